/*
 * Switches a load-more footer between four states. A subclass supplies the footer view and the
 * four per-state child views, and updateLoadMoreView shows one of them for the given
 * LoadMoreStatus while hiding the other three. Hidden views use GONE, so they take no layout space
 * in the footer.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseLoadMoreAdapter  {

    abstract fun createLoadView(parent: ViewGroup) : View

    abstract fun getLoadCompleteView(holder: BaseViewHolder): View

    abstract fun getLoadingView(holder: BaseViewHolder): View

    abstract fun getLoadFailView(holder: BaseViewHolder): View

    abstract fun getLoadEndView(holder: BaseViewHolder): View

    /**
     * Each handled status sets all four views, so no view from an earlier status stays on screen.
     * Any other status leaves every visibility as it was. The position argument is not read here.
     */
    open fun updateLoadMoreView(
        holder: BaseViewHolder,
        position: Int,
        loadMoreStatus: LoadMoreStatus
    ) {
        when (loadMoreStatus) {
            LoadMoreStatus.Complete -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), true)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)

            }
            LoadMoreStatus.Loading -> {
                setViewVisible(getLoadingView(holder), true)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)

            }
            LoadMoreStatus.Fail -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), true)
                setViewVisible(getLoadEndView(holder), false)

            }
            LoadMoreStatus.End -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), true)

            }
            else -> {}
        }
    }

    /**
     * True maps to VISIBLE and false to GONE; INVISIBLE is never used, so a hidden view gives up
     * its space.
     */
    private fun setViewVisible(view: View, isVisible: Boolean) {
        if (isVisible) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE

        }

    }

}
