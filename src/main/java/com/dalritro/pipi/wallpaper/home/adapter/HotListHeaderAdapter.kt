/*
 * Binds hot tag group names into tag chips, each given one of three background drawables picked at
 * random.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

class HotListHeaderAdapter : BaseQuickAdapter<TagGroupBean, BaseViewHolder>(R.layout.item_header_wallpaper_list_for_hot_list) {
    private fun setRandomTagBackground(v: TextView) {
        // Math.random() lies in [0, 1), so the truncated product is 0, 1 or 2.
        when ((Math.random() * 3).toInt()) {
            0 -> v.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
            1 -> v.setBackgroundResource(R.drawable.bg_hot_tag2_c16)
            2 -> v.setBackgroundResource(R.drawable.bg_hot_tag3_c16)
            else -> v.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
        }
    }

    override fun convert(holder: BaseViewHolder, item: TagGroupBean) {
        holder.itemView.findViewById<TextView>(R.id.tvTag).text = item.name
        val v = holder.itemView.findViewById<TextView>(R.id.tvTag)
        // The background is picked anew on every bind, so a chip can change color when it is
        // rebound while scrolling.
        setRandomTagBackground(v)
    }

}
