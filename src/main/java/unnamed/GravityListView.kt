/*
 * View for the set 3D (gravity) wallpapers: the loaded list, or an error number.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** 已设置的 3D（重力）壁纸列表视图 */
interface GravityListView : BaseView {
    fun onWallpapersLoaded(wallPaperList: ArrayList<GravityBean>)

    fun onLoadError(errorNo: Int)
}
