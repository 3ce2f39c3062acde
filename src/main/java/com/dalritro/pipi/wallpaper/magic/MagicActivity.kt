/*
 * Shows wallpaper categories as tabs, where every category, selected or not, gets a
 * MagicItemFragment. initTitle asks HomePresenter for category page 3, and the presenter answers
 * through onCategoriesLoaded or showError, the latter switching to the no-network view.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategoryPageView
import unnamed.StringDecryptor

class MagicActivity : BaseTabActivity(), CategoryPageView {

    val homePresenter: HomePresenter by lazy { HomePresenter(this) }

    override fun createFragment(bean: CategoryBean): BaseFragment {
        return MagicItemFragment(bean)
    }

    override fun initViews() {
        super.initViews()
        (findCachedView(R.id.tvTitle) as TextView).text = StringDecryptor.decrypt("")
    }

    override fun createSelectedFragment(bean: CategoryBean): BaseFragment {
        return MagicItemFragment(bean)
    }

    override fun showError(position: Int) {
        showNoNet()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_magic2
    }

    override fun initTitle() {
        homePresenter.loadCategoryPage(3)
    }

    override fun onCategoriesLoaded(data: ArrayList<CategoryBean>) {
        updateCategories(data)
        // The check runs after updateCategories, so categories already holds the new data; with
        // four or fewer tabs the more-options icon is hidden.
        if (categories.size <= 4) {
            (findCachedView(R.id.baseTabMoreOptionsIcon) as ImageView).visibility = View.GONE
        }
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The non-local return inside getOrPut means a failed lookup returns null and is not cached.
     */
    override fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }
}
