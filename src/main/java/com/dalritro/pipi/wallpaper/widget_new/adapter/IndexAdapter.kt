/*
 * Draws a row of dot indicators, black for the selected index and gray for the rest. create builds
 * one integer item per indicator, sets a horizontal LinearLayoutManager on the given RecyclerView,
 * attaches a new adapter and fills it. The private constructor leaves create as the way to get an
 * instance. selectIndex stores the index and redraws all dots, while setSelectedPosition only
 * stores it.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class IndexAdapter private constructor() :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_widget_detail_index_adapter) {

    //当前选中的索引
    private var selectedIndex = 0

    fun setSelectedPosition(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are the Ints built by create, so the cast holds for lists it filled.
        convertIndicator(holder, item as Int)
    }

    /**
     * The dot depends only on the row position, not on the item value.
     */
    fun convertIndicator(holder: BaseViewHolder, item: Int) {
        holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(
            if (selectedIndex == holder.layoutPosition)
                R.drawable.bg_circle_black
            else
                R.drawable.bg_circle_gray
        )
    }

    fun selectIndex(position: Int) {
        selectedIndex = position
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    companion object {
        fun create(context: Context, recyclerView: RecyclerView, count: Int):IndexAdapter{
            val indicatorRes = mutableListOf<Int>()

            // For count 3 the list is [0, 1, 2], and a count of zero gives an empty list and no
            // dots.
            repeat(count) {
                indicatorRes.add(it)
            }

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val indexAdapter = IndexAdapter()
            recyclerView.adapter = indexAdapter
            indexAdapter.setList(indicatorRes)

            return indexAdapter
        }
    }
}
