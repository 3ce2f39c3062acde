/*
 * Binds each wallpaper detail page. It shows the still image from wallpaperImg through Glide, sets
 * up the player view with zoom scaling and no controls, and wires the page's buttons. Every bound
 * holder is stored with its bean in the controller's item map, keyed by layout position, and
 * onPositionChanged reads that map back. The itemView tag holds a Boolean that records whether the
 * float layer is visible, and tapping flRoot toggles it.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AppStateManager
import unnamed.DetailItem
import com.bumptech.glide.Glide
import unnamed.StringDecryptor
import unnamed.WallPaperVideoController

class NatureDetail4DynamicAdapter(
    activity: AppCompatActivity,
    wallpaperType: String?,
    controller: WallPaperVideoController
) :
    BaseDetailAdapter(
        activity,
        0,
        wallpaperType,
        R.layout.layout_wallpaper_detail_4_dynamic_nature
    ) {
    /**
     * The controller passed to the constructor. It holds the position-to-item map shared by
     * convert and onPositionChanged.
     */
    var dataSource: WallPaperVideoController


    private fun resetItemState(holder: BaseViewHolder, bean: WallPaperBean) {

    }

    /**
     * A bound page always starts with its float layer visible and the still image shown.
     */
    private fun bindPreview(holder: BaseViewHolder, bean: WallPaperBean) {
        showFloatLayer(holder, bean)
        resetItemState(holder, bean)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        Glide.with(activity)
            .load(bean.wallpaperImg)
            .into(
                holder.itemView.findViewById<ImageView>(R.id.ivDetail)
            )
    }

    override fun onPositionChanged(selectedPosition: Int) {
        try {
            // If no entry is recorded for the position, the !! throws. The empty catch absorbs it,
            // so the position change then does nothing.
            val prev = dataSource.getItemMap().get(selectedPosition)!!
            resetItemState(prev.holder, prev.bean)
        } catch (e: Exception) {
        }
    }

    private fun showFloatLayer(holder: BaseViewHolder, bean: WallPaperBean) {
        // The tag is a Boolean flag that flRoot's click handler reads to decide whether to hide or
        // show the layer.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun hideFloatLayer(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<LinearLayout>(R.id.setWallpaper).setOnClickListener {
            // When the check returns false, the wallpaper is set at once. When it returns true,
            // read/write permission is requested first, and a denial only shows a toast.
            if (!AppStateManager.isVipChannelMatch()) {
                reportAndSetWallpaper(holder, bean)
                return@setOnClickListener
            }
            PermissionHelper.requestPermission4RW(
                activity,
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        reportAndSetWallpaper(holder, bean)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                    }
                })
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // Only a tag equal to true counts as visible, so a missing or non-Boolean tag leads to
            // showing the layer.
            if (holder.itemView.tag == true) hideFloatLayer(holder, bean) else showFloatLayer(
                holder,
                bean
            )
        }

        holder.itemView.findViewById<TextView>(R.id.tvApplySkin).setOnClickListener {
            openDecorate(holder, bean)
        }
    }

    init {
        // Assigned here because the property is a non-null var with no initializer.
        this.dataSource = controller
    }

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        bindPreview(holder, bean)
        bindClickListeners(holder, bean)
        // Keyed by layoutPosition, so binding again at the same position replaces the earlier
        // entry.
        dataSource.getItemMap().put(holder.layoutPosition, DetailItem(holder, bean))
    }

}
