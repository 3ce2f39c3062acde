/*
 * Shows a pageable list of gravity wallpapers. Each row only loads its bean's preview image into
 * the item's ImageView through Glide, using the adapter's context, and LoadMoreModule adds the
 * library's load-more paging.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide

class GravityWallpaperListAdapter :
    BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_wallpaper_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        Glide.with(context).load(item.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.gravityPreviewImage))
    }

}
