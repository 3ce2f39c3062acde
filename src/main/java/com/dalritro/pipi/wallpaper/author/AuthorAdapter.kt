/*
 * Shows wallpaper items in a grid, each cell in the layout's preview image. Every cell first gets
 * a background color chosen by its position, then Glide loads the item's resized image into that
 * same view on top of the color. The load-more module is mixed in so a host fragment can page in
 * more items.
 */
package com.dalritro.pipi.wallpaper.author

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

class AuthorAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_make_history_adapter_list),
    LoadMoreModule {

    // Placeholder background cycling through four colors by position
    private fun getColorForPosition(position: Int): Int {
        // The position modulo 4 cycles the colors, so position 6 takes branch 2. The else arm is
        // reached only for a negative position.
        return when (position % 4) {
            0 -> Color.parseColor(StringDecryptor.decrypt(""))
            1 -> Color.parseColor(StringDecryptor.decrypt(""))
            2 -> Color.parseColor(StringDecryptor.decrypt(""))
            3 -> Color.parseColor(StringDecryptor.decrypt(""))

            else -> Color.parseColor(StringDecryptor.decrypt(""))
        }
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage).setBackgroundColor(getColorForPosition(holder.layoutPosition))
        Glide.with(context).load(item.reSizeImg).into(holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage))
    }
}
