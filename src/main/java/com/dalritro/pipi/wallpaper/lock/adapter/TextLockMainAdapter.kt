/*
 * Shows WallPaperBean previews in a multi-type list with load-more support, loading each item's
 * wallpaperImg into previewMinImage with Glide.
 */
package com.dalritro.pipi.wallpaper.lock.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule

class TextLockMainAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(), LoadMoreModule {

    init {
        // Only type 0 is mapped to a layout here, so items of any other type have no row layout in
        // this adapter.
        addItemType(0, R.layout.item_text_lock_main_list)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Glide cancels any earlier request on the same ImageView, so a recycled row never ends up
        // with the previous item's image.
        Glide.with(context)
            .load(item.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.previewMinImage))
    }

}
