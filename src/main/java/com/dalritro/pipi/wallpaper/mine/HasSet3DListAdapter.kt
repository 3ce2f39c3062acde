/*
 * Binds GravityBean items to two row layouts picked by item type: for type 0, Glide loads
 * previewImage into the row's cover image, and type 4 rows get the other layout with no data
 * bound.
 */
package com.dalritro.pipi.wallpaper.mine

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.bumptech.glide.Glide

class HasSet3DListAdapter : BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_has_set_wallpaper_mine_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }


    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        // Item types without a case in the when, including 4, keep their inflated layout as is.
        when (holder.itemViewType) {
            0 -> {
                Glide.with(context)
                    .load(item.previewImage)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
            }


            else -> {}
        }
    }


}
