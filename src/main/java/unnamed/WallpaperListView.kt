/*
 * BaseView extension that is told of a loaded wallpaper list or of an integer error.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 已设置壁纸列表视图 */
interface WallpaperListView : BaseView {
    fun onListLoaded(list: ArrayList<WallPaperBean>)

    fun onLoadError(i: Int)
}
