/*
 * Maps a SetSuccessScene code to the WallpaperEnumType category used for wallpapers.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType

object WallpaperTypeMapper {

    /**
     * 由设置成功场景的 code 得到壁纸分类，无对应分类时归入全部
     */
    fun toWallpaperType(code: Int): WallpaperEnumType {
        // Only four scene codes have their own category, for example the DESKTOP_THEME code gives
        // ThemeWallpaper. Any other code, including unknown values, falls back to AllWallpaper.
        return when (code) {
            SetSuccessScene.DYNAMIC_WALLPAPER.code -> WallpaperEnumType.VideoWallpaper
            SetSuccessScene.DESKTOP_THEME.code -> WallpaperEnumType.ThemeWallpaper
            SetSuccessScene.CHARGE_ANIM.code -> WallpaperEnumType.ChargeWallpaper
            SetSuccessScene.DECORATE_WALLPAPER.code -> WallpaperEnumType.DecorateWallpaper
            else -> WallpaperEnumType.AllWallpaper
        }
    }
}
