/*
 * Replaces a view in its parent with a PageRefreshLayout that wraps it, giving the wrapper the
 * view's id, child index and layout params so lookups and layout see the same slot. The view must
 * already have a ViewGroup parent, otherwise the cast fails.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.drake.brv.PageRefreshLayout

/**
 * 顶部加下拉刷新的布局修饰器
 */
object RefreshLayoutWrapper {
  @JvmStatic
  fun View.wrapInRefreshLayout(enableLoadMore: Boolean = true, stateEnabled: Boolean = true): PageRefreshLayout {
    return PageRefreshLayout(this.context).apply {
      this.id = this@wrapInRefreshLayout.id //给PageRefreshLayout设置和加载内容一样的ID
      val recyclerViewParent = this@wrapInRefreshLayout.parent as ViewGroup
      val index = recyclerViewParent.indexOfChild(this@wrapInRefreshLayout) //记录ID所在位置的索引
      val oldLp = this@wrapInRefreshLayout.layoutParams
      recyclerViewParent.removeView(this@wrapInRefreshLayout) //先移除掉加载内容的View
      this.setRefreshContent(this@wrapInRefreshLayout) //将要加载的内容设为上拉刷新和下拉加载的内容
      recyclerViewParent.addView(this, index, oldLp) //把PageRefreshLayout填充会指定位置内
      this.setEnableLoadMore(enableLoadMore)
      this.setStateEnabled(stateEnabled)
      this.onFinishInflate()
    }
  }
}
