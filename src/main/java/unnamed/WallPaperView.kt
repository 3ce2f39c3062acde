/*
 * Paged wallpaper callbacks: one receives a page of beans, the other signals a failed load.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 壁纸分页列表的视图回调 */
interface WallPaperView {
    fun showWallPaperPage(list: ArrayList<WallPaperBean>)
    fun showError()
}
