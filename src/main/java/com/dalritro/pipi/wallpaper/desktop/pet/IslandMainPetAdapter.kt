/*
 * Binds each pet's icon into a row and gives the row whose layout position equals selectedPosition
 * a highlighted border, and every other row a plain one.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/**
 * 宠物形象列表，高亮选中项
 */
class IslandMainPetAdapter : BaseQuickAdapter<IslandPetBean, BaseViewHolder>(R.layout.item_island_main_pet) {
    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    private var selectedPosition = 0
    override fun convert(holder: BaseViewHolder, item: IslandPetBean) {
        holder.itemView.findViewById<ImageView>(R.id.petIcon).setBackgroundResource(item.pet.petIconId)
        if (selectedPosition == holder.layoutPosition) {
            holder.itemView.findViewById<ImageView>(R.id.petLayout).setBackgroundResource(R.drawable.bg_transparent_c12_s2_ff28d4cf)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.petLayout).setBackgroundResource(R.drawable.bg_transparent_c12_s2_ffebebeb)
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinds every row, so the old row loses its highlight as the new one gains it.
        notifyDataSetChanged()
    }
}
