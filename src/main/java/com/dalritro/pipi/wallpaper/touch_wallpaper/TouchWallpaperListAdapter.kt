/*
 * Binds each TouchWallpaperBean to a grid cell by setting its name and loading its preview image
 * with Glide, and supports paged loading through LoadMoreModule.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide

// 触摸壁纸列表的adapter
class TouchWallpaperListAdapter: BaseQuickAdapter<TouchWallpaperBean, BaseViewHolder>(R.layout.item_touch_wallpaper_list_adapter),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: TouchWallpaperBean) {
        holder.itemView.findViewById<TextView>(R.id.tvWallpaperName).text = bean.wallpaperName
        val imgPreView = holder.itemView.findViewById<ImageView>(R.id.imgPreView)
        // The drawable is set before Glide starts, so a recycled holder shows it, not the previous
        // bean's picture, until the new image arrives.
        imgPreView.setImageResource(R.drawable.bg_99f5da3e_c15)
        Glide
            .with(context)
            .load(bean.previewImage)
            .into(imgPreView)
    }
}
