/*
 * Home list view: receives the wallpaper items and the day-recommend header info, which may be
 * null.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 首页列表视图：列表数据与头部日推信息 */
interface HomeHeaderView : BaseView {
    fun showHomeItems(list: ArrayList<WallPaperBean>)

    fun showHomeDayRecommendInfo(info: HomeDayRecommendInfo?)
}
