/*
 * Gson-kept holder of a multi-image wallpaper and its playing position.
 */
package unnamed

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 用户设置的多图动态壁纸：壁纸列表与当前播放位置
 */
@Keep
class MultiWallpaperBean {
    /**
     * Index into wallpapers. It starts at the first item.
     */
    var currentIndex = 0
    var wallpapers: ArrayList<WallPaperBean> = ArrayList()
}
