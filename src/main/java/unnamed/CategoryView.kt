/*
 * View contract that receives a category list to show, extending BaseView.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface CategoryView : BaseView {
    fun showCategories(categories: ArrayList<CategoryBean>)
}
