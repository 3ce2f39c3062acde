/*
 * Binds each wallpaper entry into a grid cell using the c2 item layout. The adapter's convert
 * passes every item to bindItem. bindItem paints a background colour chosen by row position, has
 * Glide load the picture into the same ImageView, and shows or hides the VIP badge. Load-more
 * support comes from LoadMoreModule on this adapter.
 */
package com.dalritro.pipi.wallpaper.nature

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.LifecycleObserver

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.ArrayList

import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

/**
 * 图片item-C2
 */

class NatureWallPaperListC2Adapter(activity: Activity, data: ArrayList<WallPaperBean>)
    :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.nature_item_home_tab_list_c2, data),
    LoadMoreModule, LifecycleObserver {

    var activity: Activity = activity;

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindItem(holder, item)
    }

    /**
     * The same ImageView gets the position colour as its background and the loaded picture as its
     * content, so the colour shows until the picture arrives.
     */
    private fun bindItem(holder: BaseViewHolder, item: WallPaperBean) {
        // 为每个图片设置颜色，使用模运算确保颜色循环使用
        holder.itemView.findViewById<ImageView>(R.id.imgHomeTabListItem).setBackgroundColor(
            getColorForPosition(holder.layoutPosition)
        )
        // Prefers reSizeImg. When that is null or empty, it falls back to the first entry of
        // imgUrls, and then to an empty string if that list is null or empty, so load always gets
        // a non-null model.
        Glide
            .with(context)
            .load(if (item.reSizeImg.isNullOrEmpty()) item.imgUrls?.firstOrNull() ?: "" else item.reSizeImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgHomeTabListItem))

        val iVipTag = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
        // Only a vipFeatures value of exactly 1 shows the badge. Any other value uses GONE, which
        // also hides a badge left visible on a recycled holder.
        if (item.vipFeatures == 1) {
            iVipTag.visibility = View.VISIBLE
            iVipTag.setImageResource(R.mipmap.ic_home_list_item_vip_tag)
        } else {
            iVipTag.visibility = View.GONE
        }
    }

    // 根据位置选择颜色
    private fun getColorForPosition(position: Int): Int {
        // Colours repeat every four positions: position 5 gives 5 % 4 = 1. A position of -1 gives
        // -1 % 4 = -1, which only the else branch catches.
        val colorIndex = position % 4
        return when (colorIndex) {
            0 -> Color.parseColor(StringDecryptor.decrypt(""))
            1 -> Color.parseColor(StringDecryptor.decrypt(""))
            2 -> Color.parseColor(StringDecryptor.decrypt(""))
            3 -> Color.parseColor(StringDecryptor.decrypt(""))
            else -> Color.parseColor(StringDecryptor.decrypt(""))
        }
    }

}
