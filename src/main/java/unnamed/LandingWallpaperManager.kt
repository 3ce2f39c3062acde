/*
 * Tracks the chosen landing wallpaper group and wallpaper id, and resolves them for two display
 * modes. In preview mode the getters return the in-memory state set by setLandingGroup and
 * setSelectedWallpaperId. In other modes they prefer strings that saveLandingGroup and
 * saveSelectedId wrote to AppPreferences, and fall back to memory when the stored string is empty.
 * Two lookup tables give a size for each element order.
 */
package unnamed

import android.app.WallpaperManager
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingElementBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType

object LandingWallpaperManager {

    private var selectedPath: String? = null
    private var selectedWallpaperId: String? = null
    private var landingGroup: LandingElementGroupBean? = null
    /**
     * This is read once, when the object is first used. buildPath uses this alternate cache
     * directory, while selected paths use getCacheDirPath.
     */
    private val basePath = WallPaperModuleHelper.getCacheDirPathAlt()
    /**
     * Sizes repeat 100 to 500 every five orders, so order 12 gives 300f.
     */
    private val cyclicSizes = arrayOf(
        100f, 200f,300f,400f,500f,
        100f, 200f,300f,400f,500f,
        100f, 200f,300f,400f,500f,
        100f, 200f,300f,400f,500f,
    )
    /**
     * Sizes rise every five orders: orders 0 to 4 give 200f, 5 to 9 give 300f, 10 to 14 give 400f
     * and 15 to 19 give 500f.
     */
    private val groupedSizes = arrayOf(
        200f, 200f,200f,200f,200f,
        300f, 300f,300f,300f,300f,
        400f, 400f,400f,400f,400f,
        500f, 500f,500f,500f,500f)

    private fun parseGroupBean(jsonStr: String): LandingElementGroupBean {
        return GsonUtils.fromJson(jsonStr, LandingElementGroupBean::class.java)
    }

    /**
     * Preview mode, or an empty stored string, needs setLandingGroup to have run, because
     * landingGroup is force-unwrapped. A stored group JSON string is parsed again on every call.
     */
    fun getElementCount(showType: ShowType): Int {
        return if(showType == ShowType.preview) {
            landingGroup!!.elementTotal
        } else {
            val selectId = AppPreferences.preferences.getString(StringDecoder.decode(""))
            if(!TextUtils.isEmpty(selectId)) {
                val bean = parseGroupBean(selectId!!)
                bean.elementTotal
            } else {
                landingGroup!!.elementTotal
            }
        }
    }

    fun getElements2(showType: ShowType): ArrayList<LandingElementBean> {
        return if(showType == ShowType.preview) {
            landingGroup!!.elements
        } else {
            val selectJsonStr = AppPreferences.preferences.getString(StringDecoder.decode(""))
            if(!TextUtils.isEmpty(selectJsonStr)) {
                parseGroupBean(selectJsonStr!!).elements
            } else {
                landingGroup!!.elements
            }
        }
    }

    /**
     * Orders of 20 or more use the last entry, so order 25 gives 500f. A negative order throws.
     */
    fun getCyclicSize(order: Int): Float {
        if(order >= 20) {
            return cyclicSizes[19]
        }
        return cyclicSizes[order]
    }

    fun getGroupedSize(order: Int): Float {
        if(order >= 20) {
            return groupedSizes[19]
        }
        return groupedSizes[order]
    }

    /**
     * The url and a decoded suffix are appended to basePath with no separator between them.
     */
    fun buildPath(url: String): String {
        return StringBuffer(basePath).append(url).append(StringDecoder.decode("")).toString()
    }

    fun setLandingGroup(landingGroup: LandingElementGroupBean) {
        this.landingGroup = landingGroup
    }

    /**
     * This does nothing when no group has been set. Otherwise it stores the group as JSON so that
     * non-preview reads can rebuild it.
     */
    fun saveLandingGroup() {
        landingGroup?.apply {
            AppPreferences.preferences.put(StringDecoder.decode(""), GsonUtils.toJson(this))
        }
    }

    fun saveSelectedId() {
        // A null or empty id is not written, so an earlier stored value is kept.
        if(!TextUtils.isEmpty(selectedWallpaperId)) {
            AppPreferences.preferences.put(StringDecoder.decode(""), selectedWallpaperId)
        }
    }

    fun setSelectedWallpaperId(id: String) {
        selectedWallpaperId = id
        selectedPath = StringBuffer(WallPaperModuleHelper.getCacheDirPath()).append(id).append(StringDecoder.decode("")).toString()
    }

    /**
     * A stored id is turned into a path the same way as in setSelectedWallpaperId. Preview mode
     * and an empty stored id use selectedPath, which throws if it was never set.
     */
    fun getSelectedPath(showType: ShowType): String {
        return if(showType == ShowType.preview) {
            selectedPath!!
        } else {
            val selectId = AppPreferences.preferences.getString(StringDecoder.decode(""))
            if(!TextUtils.isEmpty(selectId)) {
                StringBuffer(WallPaperModuleHelper.getCacheDirPath()).append(selectId).append(StringDecoder.decode("")).toString()
            } else {
                selectedPath!!
            }
        }
    }

    fun isLiveWallpaperActive(context: Context): Boolean {
        // This is true only when a wallpaper service is active, it belongs to this app's package,
        // and its service class is LandingService.
        val systemService = context.getSystemService(StringDecoder.decode(""))
        if (systemService != null) {
            val wallpaperInfo = (systemService as WallpaperManager).wallpaperInfo
            return wallpaperInfo != null && TextUtils.equals(
                context.packageName,
                wallpaperInfo.packageName
            ) && TextUtils.equals(
                wallpaperInfo.serviceName,
                LandingService::class.java.name
            )
        } else {
            throw NullPointerException(StringDecoder.decode(""))
        }
    }

    fun clearWallpaperState(context: Context) {
        if(isLiveWallpaperActive(context)) {
            // 动态墙纸已生效，直接返回
            return
        }
        // Empty strings are stored instead of removing the entries, and the getters treat an empty
        // stored string the same as an unset one.
        AppPreferences.preferences.put(StringDecoder.decode(""), "")
        AppPreferences.preferences.put(StringDecoder.decode(""), "")
    }
}
