/*
 * Binds each tag string to the tvTag text of an item_detail_tag row; the list data comes from
 * whoever sets it on the adapter.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/** 详情页壁纸标签 */
class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_detail_tag) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvTag, item)
    }
}
