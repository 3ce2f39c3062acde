/*
 * Draws one numbered progress step per list item; each row compares its 1-based position with
 * completedCount to choose the completed or uncompleted circle and the connector colour.
 */
package com.dalritro.pipi.wallpaper.act.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.StringDecryptor

class NewPeopleVipSetAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_layout_new_people_vip_set_list) {
    /**
     * Count of finished steps; rows whose 1-based index is at most this value are drawn as
     * completed.
     */
    var completedCount = 0

    /**
     * Every item must be a Number, otherwise the cast throws ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindItem(holder,
            (item as Number).toInt()
        )
    }


    fun bindItem(holder: BaseViewHolder, data: Int) {
        val position = holder.layoutPosition
        val po = position + 1;
        val tvProgress = holder.itemView.findViewById<TextView>(R.id.tvProgress)
        val vLine = holder.itemView.findViewById<View>(R.id.vLine)
        // The first row has no connector line before it; every later row shows one.
        vLine.visibility = if (position == 0) View.GONE else View.VISIBLE

        // Example: with completedCount 2, rows 1 and 2 get the completed circle with empty text,
        // and row 3 gets the uncompleted circle labelled "3"; with completedCount 0 every row is
        // uncompleted.
        if (po > completedCount) {
            tvProgress.setBackgroundResource(R.mipmap.new_status_circle_uncompleted)
            tvProgress.text = po.toString()
            vLine.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")))
        } else {
            tvProgress.setBackgroundResource(R.mipmap.new_status_circle_completed)
            tvProgress.text = ""
            vLine.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")))
        }
    }


}
