/*
 * View contract that receives daily-recommend detail data to show, extending BaseView.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

/** 每日推荐详情视图 */
interface DayRecommendContract : BaseView {
    fun showDayRecommend(data: DayRecommendListBean)
}
