/*
 * Binds one wallpaper detail page per item: a player view set to zoom with no on-screen controls,
 * the cover image loaded by Glide, and click handlers for the decorate, charge and set-wallpaper
 * buttons. The item view's tag is the only record of whether the floating layer clFloat is shown,
 * and tapping flRoot flips it. Each bound holder is stored with its bean in the controller's item
 * map, keyed by layout position, and onPositionChanged reads that map back.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import com.bumptech.glide.Glide
import unnamed.WallPaperVideoController

/**
 * 动态制作详情适配器 (Detail4DynamicMakeAdapter)
 *
 * 功能概述：
 * 1. **内容绑定**：配置视频播放视图并加载封面图。
 * 2. **UI 交互**：处理"设置壁纸"、"装饰"、"充电"等按钮的点击事件。
 * 3. **视图控制**：点击根布局可切换浮层的显示/隐藏状态。
 */
class Detail4DynamicMakeAdapter(
    activity: AppCompatActivity,
    title: String?,
    private var cache: WallPaperVideoController
) : BaseDetailAdapter(
    activity,
    0,
    title,
    R.layout.layout_wallpaper_detail_4_dynamic_make
) {

    /**
     * Listeners are set again on every bind, so a recycled holder's buttons act on the bean bound
     * most recently.
     */
    private fun bindClicks(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clDecorate).setOnClickListener { view ->
            this.openDecorate(holder, bean)
        }

        holder.itemView.findViewById<ConstraintLayout>(R.id.clCharge).setOnClickListener { view ->
            this.setWallpaperViaAd(holder, bean)
        }

        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener { view ->
            this.reportAndSetWallpaper(holder, bean)
        }

        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { view ->
            if (holder.itemView.tag == true) {
                this.hideFloat(holder, bean)
            } else {
                this.showFloat(holder, bean)
            }
        }
    }

    private fun bindPlaceholder(holder: BaseViewHolder, bean: WallPaperBean) {
        // 占位符绑定逻辑，目前为空
    }

    /**
     * Swapping the controller does not move entries already stored, so later position lookups use
     * only what is bound after the swap.
     */
    fun setCache(cache: WallPaperVideoController) {
        this.cache = cache
    }

    /**
     * Setting the tag together with the visibility keeps the flRoot toggle in step with what is on
     * screen.
     */
    private fun showFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun hideFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    fun getCache(): WallPaperVideoController {
        return cache
    }

    override fun onPositionChanged(position: Int) {
        try {
            // A position that has no stored entry yields null and nothing is bound; any exception
            // raised here is caught and the call returns without action.
            val cacheData = cache.getItemMap()[position]
            if (cacheData != null) {
                val holder = cacheData.holder
                val bean = cacheData.bean
                this.bindPlaceholder(holder, bean)
            }
        } catch (e: Exception) {
        }
    }

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        this.bindItem(holder, bean)
        this.bindClicks(holder, bean)
        // The key is the holder's current layout position, so a recycled holder bound at position
        // 7 overwrites whatever entry was stored under 7.
        cache.getItemMap().put(holder.layoutPosition, DetailItem(holder, bean))
    }

    private fun bindItem(holder: BaseViewHolder, bean: WallPaperBean) {
        // Each bind starts with the layer shown, which resets a recycled view whose tag was left
        // false.
        this.showFloat(holder, bean)
        this.bindPlaceholder(holder, bean)

        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .useController = false

        // The cover is made visible before Glide loads into it, so a view that was hidden earlier
        // shows the new image.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE

        Glide.with(this.context)
            .load(bean.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }
}
