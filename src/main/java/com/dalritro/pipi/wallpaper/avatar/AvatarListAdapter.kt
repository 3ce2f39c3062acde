/*
 * Binds AvatarBean items into card rows: each row takes its CardView corner radius from
 * cornerStyle and loads previewImage as a bitmap with Glide, and LoadMoreModule adds the adapter
 * library's load-more support.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * @Desc 头像列表适配器
 */
class AvatarListAdapter : BaseQuickAdapter<AvatarBean, BaseViewHolder>(R.layout.item_list_avatar_personalized),
    LoadMoreModule {

    /**
     * A value of 0 gives 12dp corners and any other value gives 178dp; the setter rebinds every
     * row so visible cards pick up the change.
     */
    var cornerStyle = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: AvatarBean) {
        val cdAvatar = holder.itemView.findViewById<CardView>(R.id.cdAvatar)
        cdAvatar.radius = if (cornerStyle == 0) {
            context.resDimenPixelSize(R.dimen.pipi_dp_12).toFloat()
        } else {
            context.resDimenPixelSize(R.dimen.pipi_dp_178).toFloat()
        }
        val ivAvatar = holder.itemView.findViewById<ImageView>(R.id.ivAvatar)
        Glide.with(context)
            .asBitmap()
            .load(item.previewImage ?: "")
            .placeholder(R.color.textGray)
            .into(ivAvatar)
    }
}
