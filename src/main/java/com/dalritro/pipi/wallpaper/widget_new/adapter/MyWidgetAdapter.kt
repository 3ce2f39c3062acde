/*
 * Lists saved WidgetConfig entries, choosing a row layout per item and filling normal rows with a
 * live widget preview. getDefItemViewType picks a layout resource from the item code and the
 * constructor category, and that resource id also serves as the view type that convert checks.
 * convert builds a fresh provider on each bind and hosts its root view inside the scale layout. It
 * then shows or hides the delete and install controls according to the edit flag.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetViewFactory

class MyWidgetAdapter(private val category: String) :
    BaseQuickAdapter<WidgetConfig, BaseViewHolder>(0) {

    //编辑状态
    private var editMode = false
    /**
     * Delegates to createBaseViewHolder, which inflates the layout whose id is the given viewType.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, viewType)
    }


    fun setEditMode(editMode: Boolean) {
        // Only stores the flag, and rows reflect it the next time they are bound.
        this.editMode = editMode
    }

    override fun getDefItemViewType(position: Int): Int {
        // An item whose code matches gets the "watch more" layout, while other items are sized by
        // category and fall back to the min layout.
        return if (data[position].code == StringDecryptor.decrypt("")) {
            R.layout.widget2_item_my_watch_more_adapter
        } else {
            if (category == StringDecryptor.decrypt(""))
                R.layout.widget2_item_my_middle_adapter
            else if(category == StringDecryptor.decrypt(""))
                R.layout.widget2_item_my_max_adapter
            else
                R.layout.widget2_item_my_min_adapter
        }
    }


    override fun convert(holder: BaseViewHolder, item: WidgetConfig) {
        // That layout has no name or preview, so binding stops here.
        if(holder.itemViewType == R.layout.widget2_item_my_watch_more_adapter){return}
        holder.itemView.findViewById<TextView>(com.nimble.ldbz.R.id.tvName).text = item.name
        val wsContainer = holder.itemView.findViewById<WidgetScaleLayout>(R.id.wsContainer)
        wsContainer.setCategory(item.category)
        wsContainer.setForceInterceptTouchEvent(true)
        //获取小部件视图并添加
        val widgetViewProvider = WidgetViewFactory.createEditProvider(item)
        // Clears the previous preview, because a recycled holder still holds the last item's
        // views.
        wsContainer.removeAllViews()
        if(widgetViewProvider != null){
            // createView is called first so that requireRootView has a root to return when it is
            // added below.
            widgetViewProvider.createView(holder.itemView.context, wsContainer)
            widgetViewProvider.onInitialize(holder.itemView.context)
            wsContainer.addView(widgetViewProvider.requireRootView())
        }else{
            // An empty View keeps the container filled when there is no provider for the item.
            wsContainer.addView(View(context))
        }

        val ivDelete = holder.itemView.findViewById<ImageView>(R.id.ivDelete)
        val tvInstallation = holder.itemView.findViewById<TextView>(R.id.tvInstallation)
        if(editMode){
            ivDelete.visibility = View.GONE
            tvInstallation.visibility = View.GONE
        }else{
            ivDelete.visibility = View.VISIBLE
            tvInstallation.visibility = View.VISIBLE
        }

    }


    fun getEditMode() = editMode
}
