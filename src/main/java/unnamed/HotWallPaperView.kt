/*
 * View that receives the list of hot wallpapers.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface HotWallPaperView : BaseView {
    fun showHotWallPapers(list: ArrayList<WallPaperBean>)
}
