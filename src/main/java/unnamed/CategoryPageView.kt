/*
 * Page view that takes the loaded category list, on top of BaseView.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** 分类页（tab）视图 */
interface CategoryPageView : BaseView {
    fun onCategoriesLoaded(categories: ArrayList<CategoryBean>)
}
