/*
 * Feeds a theme's preview carousel: setCarousels replaces the whole list, and each bind uses Glide
 * to load the item's url into the cell's preview image.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.bumptech.glide.Glide

/** 主题详情的预览轮播图列表 */
class ThemeDetailHeaderListAdapter :
    BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list) {

    fun setCarousels(carousels: ArrayList<PreImgBean>?) {
        setList(carousels)
    }

    override fun convert(holder: BaseViewHolder, item: PreImgBean) {
        Glide.with(context).load(item.url).into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
    }
}
