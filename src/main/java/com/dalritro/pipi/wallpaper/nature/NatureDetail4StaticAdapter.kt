/*
 * Binds full-screen wallpaper detail pages that show a static image inside a player layout, and
 * records each bound holder with its bean in the controller's item map, keyed by layout position.
 * convert binds the visuals first, then the click listeners, then writes the cache entry that
 * onPositionChanged later looks up. The item view's tag holds whether the floating layer is shown,
 * and the show, hide and root-tap handlers share it.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.WallPaperVideoController

class NatureDetail4StaticAdapter(
    activity: AppCompatActivity,
    chanelCode: String?,
    var cache: WallPaperVideoController
) : BaseDetailAdapter(
    activity, 1, chanelCode,
    R.layout.layout_wallpaper_detail_4_static_nature
) {

    override fun onPositionChanged(position: Int) {
        try {
            // A position that has not yet passed through convert has no entry, so the let block is
            // skipped; any exception from the lookup or the rebinding is swallowed.
            val item = cache.getItemMap()[position]
            item?.let { bindPlaceholder(it.holder, it.bean) }
        } catch (_: Exception) {
            // 容错
        }
    }

    override fun convert(holder: BaseViewHolder, data: WallPaperBean) {
        bindDetail(holder, data)
        // Listeners are set on every bind, replacing the ones from the holder's previous bean, so
        // each tap acts on the current data.
        bindClickListeners(holder, data)
        // 缓存
        cache.getItemMap()[holder.layoutPosition] = DetailItem(holder, data)
    }

    private fun bindDetail(holder: BaseViewHolder, data: WallPaperBean) {
        showFloatLayout(holder, data)
        bindPlaceholder(holder, data)
        // Zoom mode fills the view and crops the excess instead of letterboxing, and the
        // controller is turned off so no playback controls appear.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        // The bitmap arrives asynchronously, so the image view is looked up again inside the
        // callback, and loadFirstImage runs only after the bitmap is set.
        Glide.with(activity).asBitmap().load(data.wallpaperImg)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(resource)
                    loadFirstImage(holder.itemView.findViewById<ImageView>(R.id.ivDetail), data)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun showFloatLayout(holder: BaseViewHolder, data: WallPaperBean) {
        // True marks the layer as visible; the flRoot tap handler reads it to decide which way to
        // toggle.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun hideFloatLayout(holder: BaseViewHolder, data: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        holder.itemView.tag = false
    }

    private fun bindClickListeners(holder: BaseViewHolder, data: WallPaperBean) {
        // 设为壁纸
        holder.itemView.findViewById<LinearLayout>(R.id.setWallpaper).setOnClickListener {
            // Repeat taps on this view within 1000 ms are dropped.
            if (!DebouncingUtils.isValid(it, 1000)) return@setOnClickListener
            reportAndSetWallpaper(holder, data)
        }
        // 根容器点击展示/隐藏浮层
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // Comparing with true treats a null or non-Boolean tag as hidden, so such a tap shows
            // the layer.
            if (holder.itemView.tag == true) {
                hideFloatLayout(holder, data)
            } else {
                showFloatLayout(holder, data)
            }
        }
    }

    private fun bindPlaceholder(holder: BaseViewHolder, data: WallPaperBean) {

    }
}
