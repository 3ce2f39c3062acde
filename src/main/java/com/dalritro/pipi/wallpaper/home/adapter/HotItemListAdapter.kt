/*
 * Multi-type adapter: item type 0 renders a wallpaper cover loaded by Glide, and type 4 a
 * fixed-layout "more" cell that binds nothing.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.bumptech.glide.Glide

/** 热门专题里横向的壁纸列表，itemType 4 为“更多”入口 */
class HotItemListAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>() {
    init {
        // Each item type needs a registered layout before the adapter can create rows for it.
        addItemType(0, R.layout.item_hot_tag_item_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        if (holder.itemViewType == 0) {
            Glide.with(context).load(item.wallpaperImg).into(holder.getView<ImageView>(R.id.imgCover))
        }
    }
}
