/*
 * Picks a tutorial CourseType for the device ROM and shows it in a CourseVideoDialog through
 * XPopup. Most show methods test RomUtils brands in a fixed order: Huawei, then a ROM-name match,
 * Oppo, Vivo and Xiaomi. The first match wins, and the chosen type goes to showCourseDialog. The
 * when-based show methods fall back to the Huawei variant for unknown ROMs. Only
 * permissionCourseType can yield null, and then showPermissionForDecorate logs and shows nothing.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.RomUtils
import com.lxj.xpopup.XPopup
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog
import com.dalritro.pipi.wallpaper.base.constants.Tag

object CourseDialogs {

    /**
     * Null for any ROM that matches none of the five branches. Because the Huawei check comes
     * first, the ROM-name comparison runs only when isHuawei() is false.
     */
    val permissionCourseType: CourseType?
        get() = when {
            RomUtils.isHuawei() -> CourseType.PERMISSION_FOR_DECORATE_HW
            StringDecoder.decode("") == RomUtils.getRomInfo().name -> CourseType.PERMISSION_FOR_DECORATE_HONOR
            RomUtils.isOppo() -> CourseType.PERMISSION_FOR_DECORATE_OPPO
            RomUtils.isVivo() -> CourseType.PERMISSION_FOR_DECORATE_VIVO
            RomUtils.isXiaomi() -> CourseType.PERMISSION_FOR_DECORATE_XM
            else -> null
        }

    /**
     * A new dialog is built on every call. Touching outside never dismisses it, and back-press
     * dismisses it only when cancelable is true.
     */
    private fun showCourseDialog(context: Context, courseType: CourseType, cancelable: Boolean) {
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(cancelable)
            .asCustom(CourseVideoDialog(context, courseType))
            .show()
    }

    /**
     * Unknown ROMs fall back to the Huawei course. Honor gets no separate branch here, unlike
     * showAccessible and showFloat.
     */
    fun showNewWidget(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, when {
            RomUtils.isHuawei() -> CourseType.NEW_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_WIDGET_FOR_XM
            else -> CourseType.NEW_WIDGET_FOR_HW
        }, cancelable)
    }

    fun showWidget(context: Context, cancelable: Boolean = false) {
        // Only Vivo has its own type; every other ROM, Huawei included, uses the generic WIDGET
        // course.
        showCourseDialog(context, if (RomUtils.isVivo()) CourseType.WIDGET_FOR_VIVO else CourseType.WIDGET, cancelable)
    }

    fun showNewBluetooth(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, when {
            RomUtils.isHuawei() -> CourseType.NEW_BLUETOOTH_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_BLUETOOTH_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_BLUETOOTH_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_BLUETOOTH_FOR_XM
            else -> CourseType.NEW_BLUETOOTH_FOR_HW
        }, cancelable)
    }

    fun showTheme(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.THEME, cancelable)
    }

    fun showAccessible(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, when {
            RomUtils.isHuawei() -> CourseType.ACCESSIBLE_FOR_HW
            // Uses the same branch order as permissionCourseType, but an unmatched ROM gets the
            // Huawei course instead of null.
            StringDecoder.decode("") == RomUtils.getRomInfo().name -> CourseType.ACCESSIBLE_FOR_HONOR
            RomUtils.isOppo() -> CourseType.ACCESSIBLE_FOR_OPPO
            RomUtils.isVivo() -> CourseType.ACCESSIBLE_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.ACCESSIBLE_FOR_XM
            else -> CourseType.ACCESSIBLE_FOR_HW
        }, cancelable)
    }

    fun showCustomIcon(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.CUSTOM_ICON, cancelable)
    }

    fun showMulticlassWallpaper(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.MULTICLASS_WALLPAPER, cancelable)
    }

    /**
     * The getter is read once into a local, so the logged url and the shown dialog use the same
     * type even though the getter re-queries RomUtils on each access.
     */
    fun showPermissionForDecorate(context: Context, cancelable: Boolean = false) {
        val courseType = permissionCourseType
        if (courseType == null) {
            Tag.log(StringDecoder.decode(""))
        } else {
            // The log message ends with the chosen course's url.
            Tag.log(StringDecoder.decode("") + courseType.url)
            showCourseDialog(context, courseType, cancelable)
        }
    }

    fun showPushWidget(context: Context, cancelable: Boolean = false) {
        // Any non-Vivo ROM, including Huawei or Oppo, gets the Xiaomi push-widget course.
        showCourseDialog(context, if (RomUtils.isVivo()) CourseType.PUSH_WIDGET_FOR_VIVO else CourseType.PUSH_WIDGET_FOR_XM, cancelable)
    }

    fun showNewSuperWidget(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, when {
            RomUtils.isHuawei() -> CourseType.NEW_SUPER_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_SUPER_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_SUPER_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_SUPER_WIDGET_FOR_XM
            else -> CourseType.NEW_SUPER_WIDGET_FOR_HW
        }, cancelable)
    }

    fun showTextLock(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.TEXT_LOCK, cancelable)
    }

    fun showAssorted(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.ASSORTED, cancelable)
    }

    fun showFloat(context: Context, cancelable: Boolean = false) {
        // Uses the same five-branch order as showAccessible, with unmatched ROMs falling back to
        // FLOAT_FOR_HW.
        showCourseDialog(context, when {
            RomUtils.isHuawei() -> CourseType.FLOAT_FOR_HW
            StringDecoder.decode("") == RomUtils.getRomInfo().name -> CourseType.FLOAT_FOR_HONOR
            RomUtils.isOppo() -> CourseType.FLOAT_FOR_OPPO
            RomUtils.isVivo() -> CourseType.FLOAT_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.FLOAT_FOR_XM
            else -> CourseType.FLOAT_FOR_HW
        }, cancelable)
    }
}
