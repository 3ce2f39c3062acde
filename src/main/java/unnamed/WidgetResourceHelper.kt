/*
 * Finds image resources for picture widgets. A border name and the widget's size category pick the
 * small, medium or large image of a border enum, with the widget's own picture as the fallback,
 * and the result is set on an ImageView. Resource id -1 means no image: getWidgetResId reports
 * unknown codes as 0, and getBorderResId turns that 0 into -1.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.utils.PictureBorderEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum
import android.widget.ImageView
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType

object WidgetResourceHelper {
    /**
     * 根据名字查找摇头娃娃
     */
    fun findShakeAvatar(name: String): ShakeAvatarEnum? {
        // Scans the enum values in order and returns the first whose resName equals name, or null
        // if none does.
        ShakeAvatarEnum.values().forEach {
            if (it.resName == name) return it
        }
        return null
    }

    /**
     * 设置边框图片
     */
    fun setBorderImage(imageView: ImageView, config: WidgetConfig, borderName: String) {
        val resId = getBorderResId(config, borderName)
        // -1 clears the drawable, so a reused ImageView does not keep an earlier border.
        if (resId == -1) {
            imageView.setImageDrawable(null)
        } else {
            imageView.setImageResource(resId)
        }
    }

    /**
     * 获取边框资源ID（根据边框名字和组件尺寸）
     */
    fun getBorderResId(config: WidgetConfig, borderName: String): Int {
        // One particular border name skips the enum lookup and always uses the widget's own
        // picture.
        if (borderName == StringDecoder.decrypt("")) {
            val widgetResId = getWidgetResId(config.code)
            return if (widgetResId != 0) widgetResId else -1
        }
        //获取边框资源
        val borderEnum = PictureBorderEnum.values().find { it.borderName == borderName }
        return if (borderEnum != null) {
            //根据尺寸返回对应的边框图片
            val sizeCode = config.category
            // Any category other than the two matched here, including one that is not recognised,
            // gets the small image.
            when (sizeCode) {
                StringDecoder.decrypt("") -> borderEnum.mediumResId
                StringDecoder.decrypt("") -> borderEnum.largeResId
                else -> borderEnum.smallResId
            }
        } else {
            // 未找到边框，返回 Widget 原图
            val widgetResId = getWidgetResId(config.code)
            // Border name not found: for example, a code missing from getWidgetResId gives 0 here,
            // so the result is -1 and setBorderImage clears the view.
            if (widgetResId != 0) widgetResId else -1
        }
    }

    /**
     * 获取Widget原图资源ID
     */
    fun getWidgetResId(code: String): Int {
        // Only the listed 22 and 44 picture codes map to a picture; any other code returns 0.
        return when (code) {
            WidgetType.Picture_Loving_Couple_22.code -> R.mipmap.ti5j8z
            WidgetType.Picture_Loving_Couple_44.code -> R.mipmap.tixr99
            WidgetType.Picture_Polaroid_44.code -> R.mipmap.tizspa
            WidgetType.Picture_Film_44.code -> R.mipmap.tixrb4
            WidgetType.Picture_Simple_Tv_44.code -> R.mipmap.tizslh
            WidgetType.Picture_National_Day_44.code -> R.mipmap.tizse_
            WidgetType.Picture_MidAutumn_Day_44.code -> R.mipmap.tizs1h
            WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code -> R.mipmap.tixrc9
            WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code -> R.mipmap.tixrs_
            WidgetType.Picture_Christmas_Tassel_22.code -> R.mipmap.tixryb
            WidgetType.Picture_Christmas_Tassel_44.code -> R.mipmap.tixrmb
            WidgetType.Picture_Christmas_Cute_22.code -> R.mipmap.tixrd4
            WidgetType.Picture_Christmas_Cute_44.code -> R.mipmap.tixrjh
            WidgetType.Picture_Christmas_Boy_22.code -> R.mipmap.tixrvu
            WidgetType.Picture_Christmas_Boy_44.code -> R.mipmap.tixrlh
            WidgetType.Picture_Christmas_Photos_Frame_22.code -> R.mipmap.tixro3
            WidgetType.Picture_Christmas_Photos_Frame_44.code -> R.mipmap.tixr3b
            else -> 0
        }
    }
}
