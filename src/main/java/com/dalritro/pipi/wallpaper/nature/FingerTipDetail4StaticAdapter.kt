/*
 * Binds static wallpaper detail pages. For each item it shows a floating panel, fills in the
 * collect icon, count and name, and configures the player view for zoom with no controls. It then
 * loads the wallpaper image through Glide as a bitmap into the image view and attaches debounced
 * click handlers. Last, it records the holder and bean in the WallPaperVideoController's item map
 * under the holder's layout position. The item view's tag holds a Boolean that says whether the
 * floating panel is visible: show and hide keep it in step, and a tap on the root toggles it.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.WallPaperVideoController

class FingerTipDetail4StaticAdapter(
    activity: AppCompatActivity,
    source: String?,
    dataSource: WallPaperVideoController
) :
    BaseDetailAdapter(
        activity, 1, source,
        R.layout.fingertip_layout_wallpaper_detail_4_static
    ) {
    var dataSource: WallPaperVideoController = dataSource
    override fun convert(helper: BaseViewHolder, bean: WallPaperBean) {
        bindMedia(helper, bean)
        bindClickListeners(helper, bean)
        // This runs after binding, so the entry is stored under the layout position the holder has
        // at bind time.
        dataSource.getItemMap().put(helper.layoutPosition, DetailItem(helper, bean))

    }
    private fun bindMedia(helper: BaseViewHolder, bean: WallPaperBean) {
        // Every bind resets the panel to visible, so a recycled holder that had it hidden starts
        // out shown again.
        showFloatPanel(helper, bean)
        bindCollectInfo(helper, bean)
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).run {
            // ZOOM fills the view by cropping instead of letterboxing.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false  // 隐藏播放控件
        }
        // Set to visible before the load starts, so a holder reused from elsewhere does not keep
        // an earlier visibility while the bitmap arrives.
        helper.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        Glide.with(activity)
            .asBitmap()
            .load(bean.wallpaperImg)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    helper.itemView.findViewById<ImageView>(R.id.ivDetail)
                        .setImageBitmap(resource)
                    // After the bitmap is set, the base adapter's loadFirstImage receives the same
                    // image view and bean.
                    loadFirstImage(
                        helper.itemView.findViewById<ImageView>(R.id.ivDetail),
                        bean
                    )
                }

                // Left empty: the image view is not reset when Glide clears this target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * 绑定收藏信息
     */
    private fun bindCollectInfo(helper: BaseViewHolder, bean: WallPaperBean) {
        setCollectIcon(helper.itemView.findViewById<ImageView>(R.id.ivCollect), bean.collectStatus)
        setDownloadCount(helper.itemView.findViewById<TextView>(R.id.tvCollect), bean.collectNum)
        helper.itemView.findViewById<TextView>(R.id.tvDesc).text = bean.wallpaperName
    }

    /**
     * 显示悬浮面板
     */
    private fun showFloatPanel(helper: BaseViewHolder, bean: WallPaperBean) {
        // The Boolean tag is the only record of panel state; the root click handler reads it to
        // choose between hiding and showing.
        helper.itemView.setTag(true)
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun hideFloatPanel(helper: BaseViewHolder, bean: WallPaperBean) {
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        helper.itemView.setTag(false)
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners(helper: BaseViewHolder, bean: WallPaperBean) {
        with(helper) {
            itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { v ->
                if(!DebouncingUtils.isValid(v,1000)){
                    return@setOnClickListener
                }
                reportAndSetWallpaper(helper, bean)
            }
            itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
                // The view is looked up again to serve as the debounce key; this icon runs
                // setWallpaperWithAd.
                if(!DebouncingUtils.isValid(helper.itemView.findViewById<ImageView>(R.id.ivDownload),1000)){
                    return@setOnClickListener
                }
                setWallpaperWithAd(helper,bean)
            }
            itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
                // A missing or non-Boolean tag counts as hidden, so a tap on an untagged view
                // shows the panel.
                if (helper.itemView.getTag() as? Boolean == true) {
                    hideFloatPanel(helper, bean)
                } else {
                    showFloatPanel(helper, bean)
                }
            }
            itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
                // Collect taps use the same 1000 ms window; the toggle receives only the bean, not
                // the holder.
                if(!DebouncingUtils.isValid(helper.itemView.findViewById<ImageView>(R.id.ivCollect),1000)){
                    return@setOnClickListener
                }
                toggleCollect(bean)
            }
        }
    }

    /**
     * Left empty; a position change triggers no work in this adapter.
     */
    override fun onPositionChanged(position: Int) {

    }

}
