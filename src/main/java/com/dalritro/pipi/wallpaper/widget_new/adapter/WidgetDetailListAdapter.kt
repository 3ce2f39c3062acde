/*
 * Binds a list of widget presenters into cards and picks one of three item layouts from each
 * presenter's host category. The layout resource id doubles as the view type, so the id from
 * getDefItemViewType goes straight into view holder creation. On bind, the card's side margins are
 * set first. Then the presenter builds and initializes its view, which is detached from any
 * earlier parent and placed into the item's scaling container. Finally, the container's
 * window-visibility callback is wired to the presenter's onHide.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.BaseWidgetPresenter
import unnamed.StringDecryptor

class WidgetDetailListAdapter : BaseQuickAdapter<BaseWidgetPresenter, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType 即布局资源 id
        return super.createBaseViewHolder(parent, viewType)
    }

    private fun applyItemMargins(holder: BaseViewHolder, cardView: CardView, item: BaseWidgetPresenter) {
        // Cards whose params are not MarginLayoutParams keep their margins unchanged.
        val layoutParams = cardView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val currentPosition = holder.layoutPosition
        when {
            // The first item gets a centering inset on the left, and the last item mirrors it on
            // the right; with a single item, position 0 matches first, so only the left side gets
            // the inset.
            currentPosition == 0 -> {
                layoutParams.setMargins(
                    getCardInset(item),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),
                    0
                )
            }
            currentPosition == data.size - 1 -> {
                layoutParams.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),
                    0,
                    getCardInset(item),
                    0
                )
            }
            else -> {
                layoutParams.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),
                    0
                )
            }
        }
        // Reassigning the params makes the card pick up the changed margins.
        cardView.layoutParams = layoutParams
    }

    /**
     * The inset is half of the screen width left over after the card width dimension, truncated by
     * integer division; for example, a 1080 px screen and pipi_dp_274 at 822 px give (1080 - 822)
     * / 2 = 129.
     */
    private fun getCardInset(item: BaseWidgetPresenter):Int {
        val category = item.host.category
        return when {
            category == StringDecryptor.decrypt("") -> {
                (ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_274)) / 2
            }
            category == StringDecryptor.decrypt("") -> {
                (ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_276)) / 2
            }
            else -> {
                (ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_130)) / 2
            }
        }
    }

    /**
     * The category checks run in the same order as in getCardInset, and anything unmatched falls
     * back to item_widget_detail_list_22.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        val category = item.host.category
        return when(category){
            StringDecryptor.decrypt("")->{
                R.layout.item_widget_detail_list_42
            }
            StringDecryptor.decrypt("")->{
                R.layout.item_widget_detail_list_44
            }
            else -> {
                R.layout.item_widget_detail_list_22
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: BaseWidgetPresenter) {
        val cardView = holder.itemView.findViewById<CardView>(R.id.cdRootView)
        applyItemMargins(holder, cardView, item)

        val container = holder.itemView.findViewById<WidgetScaleLayout>(R.id.container)
        // requireRootView is read only after createView and onInitialize have run on this
        // container.
        item.createView(context, container)
        item.onInitialize(context)
        val rootView = item.requireRootView()
        container.setCategory(item.host.category)
        // A view can have only one parent, so the container is emptied and the root view's old
        // parent is cleared before addView; note that this also removes any siblings in that old
        // parent.
        container.removeAllViews()
        if(rootView.parent is ViewGroup){
            (rootView.parent as ViewGroup).removeAllViews()
        }
        container.addView(rootView)
        // The listener is replaced on every bind, so a recycled container calls onHide on the item
        // it currently shows.
        container.onWindowVisibilityChangedListener = object : WidgetScaleLayout.OnWindowVisibilityChangedListener{
            override fun onWindowVisibilityChanged(visibility: Int) {
                item.onHide()
            }

        }
    }
}
