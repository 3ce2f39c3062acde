/*
 * Guest-mode detail page: binds the same zoomed, controller-less player view and Glide cover image
 * as the other detail pages, and shows a group of overlay views. Tapping flRoot toggles that
 * group, using the item view's tag as the shown flag. Setting the wallpaper does not run the base
 * behaviour. Instead it relaunches the launcher through AppStateManager with the activity. Each
 * bound holder is recorded with its bean in the controller's item map, keyed by layout position.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AppStateManager
import unnamed.DetailItem
import com.bumptech.glide.Glide
import unnamed.StringDecryptor
import unnamed.WallPaperVideoController

/**
 * @desc : 游客模式的详情适配器
 */
class Detail4GuestAdapter(
    activity: AppCompatActivity,
    private var cache: WallPaperVideoController
) : BaseDetailAdapter(activity, 0, StringDecryptor.decrypt(""), R.layout.layout_wallpaper_detail_4_guest) {


    private fun bindContent(holder: BaseViewHolder, bean: WallPaperBean) {
        // The group is shown before any other setup, so every bind resets the tag to true and a
        // recycled view starts with its overlay visible.
        showGroup(holder, bean)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .useController = false

        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        Glide.with(context).load(bean.wallpaperImg).into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))

    }

    private fun bindClicks(holder: BaseViewHolder, bean: WallPaperBean) {

        // This lambda goes through the override below, so the tap relaunches the launcher instead
        // of setting a wallpaper.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
            reportAndSetWallpaper(holder, bean)
        }

        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // A null or non-Boolean tag is treated as hidden, so that tap shows the group.
            if (holder.itemView.tag == true) {
                hideGroup(holder, bean)
            } else {
                showGroup(holder, bean)
            }
        }
    }

    private fun showGroup(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = true
        // A Group sets the visibility of all the views it references, so this one call shows the
        // whole overlay.
        holder.itemView.findViewById<Group>(R.id.group).visibility = View.VISIBLE
    }

    private fun hideGroup(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<Group>(R.id.group).visibility = View.GONE
    }

    /**
     * The holder, bean and report flag are not used, and super is not called.
     */
    override fun reportAndSetWallpaper(holder: BaseViewHolder, bean: WallPaperBean, report: Boolean) {
        AppStateManager.relaunchLauncher(activity)
    }

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        bindContent(holder, bean)
        bindClicks(holder, bean)
        // The entry is stored under the holder's layout position, so rebinding a position replaces
        // its earlier entry.
        cache.getItemMap().put(holder.layoutPosition, DetailItem(holder, bean))
    }

    /**
     * Replacing the controller leaves entries from earlier binds in the old map.
     */
    fun setCache(cache: WallPaperVideoController) {
        this.cache = cache
    }

    fun getCache(): WallPaperVideoController {
        return cache
    }


}
