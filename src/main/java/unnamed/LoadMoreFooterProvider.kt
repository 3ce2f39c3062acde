/*
 * Footer for a load-more list built on BaseLoadMoreView, inflating one layout and returning a
 * child view for each loading state by id. The load-end view also gets a feedback row whose click
 * opens SuggestAct from the stored context.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.home.act.SuggestAct

class LoadMoreFooterProvider(var context: Context) : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.layout_home_tab_list_foot)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        val loadEndView = holder.getView<LinearLayout>(R.id.load_more_load_end_view)
        // The row id comes from a different R class than the other ids; the listener is set again
        // on each call, replacing the previous one.
        loadEndView.findViewById<LinearLayout>(com.dalritro.pipi.wallpaper.R.id.rlListFootFeedback).setOnClickListener { view: View? ->
            context.startActivity(
                Intent(context, SuggestAct::class.java))
        }
        return loadEndView
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

}
