/*
 * Binds each WallPaperBean row of the item_magic_head_list layout by hiding the label image and
 * loading the bean's reSizeImg into the preview with Glide. LoadMoreModule adds the base adapter's
 * load-more support, and this class adds no paging logic of its own.
 */
package com.dalritro.pipi.wallpaper.recommend.day.interact

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide

class DayRecommendHeadAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_magic_head_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        val vTag = holder.itemView.findViewById<ImageView>(R.id.magictypeLabel)
        // The label is hidden on every bind, so a recycled row never shows it.
        vTag.visibility = View.GONE
        val imgView = holder.itemView.findViewById<ImageView>(R.id.magicHeadPreviewImage)
        Glide.with(context).load(bean.reSizeImg).into(imgView)
    }
}
