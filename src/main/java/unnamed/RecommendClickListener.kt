/*
 * View callback notified when a popular recommendation item is selected.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean

interface RecommendClickListener : BaseView {
    fun onRecommendSelected(bean: PopularRecommendBean)
}
