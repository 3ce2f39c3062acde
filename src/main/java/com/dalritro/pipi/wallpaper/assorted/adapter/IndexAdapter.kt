/*
 * Adapter that draws one indicator dot per assorted wallpaper, where the dot at selectedPosition
 * is drawn dark and the rest faded.
 */
package com.dalritro.pipi.wallpaper.assorted.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean

class IndexAdapter : BaseQuickAdapter<AssortedWallpaperBean, BaseViewHolder>(R.layout.item_assorted_wallpaper_index) {
    //选中的位置
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, bean: AssortedWallpaperBean) {
        //设置选中指示器
        if (selectedPosition == holder.layoutPosition) {
            holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_ff000000_circle)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_4d000000_circle)
        }
    }

    /**
     * 设置选中位置
     */
    fun setSelectedPosition(position: Int) {
        // Only stores the index; the dots change only when rows are rebound through convert.
        selectedPosition = position
    }
}
