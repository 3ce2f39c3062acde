/*
 * Footer for a list adapter's load-more state, inflated from one layout that holds four state
 * views. The base class shows the view that matches the current state, and the end view also shows
 * the caller's text.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/** 列表上拉加载更多的底部视图，加载到底时显示 [endText] */
class CustomLoadMoreView(private val context: Context, private val endText: String) : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        // attachToRoot is false because the adapter adds the root to the parent itself.
        return LayoutInflater.from(context).inflate(R.layout.layout_custom_load_more_view, parent, false)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        // The end text is set each time the end view is fetched, not once when the layout is
        // inflated.
        return holder.getView<TextView>(R.id.tvLoadMoreEnd).apply { text = endText }
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }
}
