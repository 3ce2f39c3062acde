/*
 * View contract that receives the main wallpaper list to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface MainView2 : BaseView {
    fun showMainList(list: ArrayList<WallPaperBean>)
}
