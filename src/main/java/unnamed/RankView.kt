/*
 * A BaseView that also receives the ranking list of wallpapers to show.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 排行榜列表视图 */
interface RankView : BaseView {
    fun showRank(list: ArrayList<WallPaperBean>)
}
