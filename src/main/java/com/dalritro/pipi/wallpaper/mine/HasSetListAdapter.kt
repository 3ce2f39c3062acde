/*
 * Binds WallPaperBean rows in a multi-type list, choosing the layout by each bean's item type:
 * type 0 uses the wallpaper-item layout and type 4 uses the "more" layout. Only type-0 rows are
 * filled in, by loading the bean's wallpaperImg into imgCover with Glide. Type-4 rows show their
 * layout as it was inflated.
 */
package com.dalritro.pipi.wallpaper.mine

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.item_has_set_wallpaper_mine_list.view.*

import com.bumptech.glide.Glide

class HasSetListAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>() {
    init {
        addItemType(0, R.layout.item_has_set_wallpaper_mine_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        when (holder.itemViewType) {
            0 -> {
                holder.itemView.apply {
                    // Glide takes the adapter's context, so the image load is tied to the host's
                    // lifecycle.
                    Glide.with(this@HasSetListAdapter.context).load(item.wallpaperImg).into(imgCover)
                }
            }
        }
    }
}
