/*
 * Binds made-wallpaper history items into a list that supports load-more paging. Each item's
 * resized image is loaded with Glide over a background colour picked from the row position.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import android.widget.ImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

/**
 * 历史制作列表
 */
class MakeHistoryAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_make_history_adapter_list),
    LoadMoreModule {

    /**
     * 获取每样的颜色
     */
    private fun getRowColor(pos: Int) =when (pos % 4) {
        // Colours cycle every four rows, so position 5 gets the same colour as position 1; the
        // else branch is reached only by negative positions, because Kotlin's % keeps the sign of
        // the dividend.
        0 -> Color.parseColor(StringDecryptor.decrypt(""))
        1 -> Color.parseColor(StringDecryptor.decrypt(""))
        2 -> Color.parseColor(StringDecryptor.decrypt(""))
        3 -> Color.parseColor(StringDecryptor.decrypt(""))
        else -> Color.parseColor(StringDecryptor.decrypt(""))
    }

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        // The colour stays as the view's background behind the image, so it also shows while the
        // image loads.
        holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage).setBackgroundColor(getRowColor(holder.layoutPosition))
        Glide.with(context)
            .load(bean.reSizeImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage))
    }
}
