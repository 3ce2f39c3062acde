/*
 * BaseView extension that receives a list of wallpaper beans to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 壁纸列表视图 */
interface WallPaperListView : BaseView {
    fun showWallPapers(list: ArrayList<WallPaperBean>)
}
