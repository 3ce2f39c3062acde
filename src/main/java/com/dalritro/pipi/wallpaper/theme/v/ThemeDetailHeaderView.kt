/*
 * Shows a theme's wallpaper as either a muted, looping video or a still image, above a
 * horizontally paging carousel of preview images with a matching row of indicator dots. The
 * constructor calls execute() from the base class. initView attaches the player to the TextureView
 * and sets up both lists, initListener keeps the dots in step with the snapped page and crops
 * video frames when their size is reported, and bindData fills both lists from the theme. A single
 * lazily built player is shared by the view wiring, the size listener and showWallpaper until
 * releasePlayer frees it.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.PreImgBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean

import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.BaseThemeHeaderView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.ExoPlayer
import com.bumptech.glide.Glide

class ThemeDetailHeaderView(
    var activity: AppCompatActivity,
    var rootView: View,
    var themeBean: ThemeBean
) : BaseThemeHeaderView() {

    /**
     * Built on first access: REPEAT_MODE_ONE loops the single media item, playWhenReady starts it
     * as soon as it is prepared, and volume 0 mutes it.
     */
    private val exoPlayer: ExoPlayer by lazy {
        val exoPlayer: ExoPlayer =
            ExoPlayer.Builder(activity).build()
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
        exoPlayer.setPlayWhenReady(true)
        exoPlayer.setVolume(0f)
        exoPlayer
    }
    private val adapter: Adapter by lazy { Adapter() }
    private val indexAdapter: IndexAdapter by lazy { IndexAdapter() }

    /**
     * Runs after the constructor properties are assigned, so the hooks can use activity, rootView
     * and themeBean.
     */
    init {
        execute()
    }

    override fun initView() {
        exoPlayer.setVideoTextureView(rootView.findViewById<TextureView>(R.id.playerView))

        // Snapping makes each fling settle on exactly one page, so the first completely visible
        // position read in the scroll listener is the current page.
        PagerSnapHelper().attachToRecyclerView(rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList))
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).adapter = adapter
        adapter.loadMoreModule.preLoadNumber = 3
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    override fun initListener() {
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The position is read only when scrolling stops, after snapping has finished.
                    // If no item is fully visible, the call returns -1 and no dot is highlighted.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val index =
                            (rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager as LinearLayoutManager)
                                .findFirstCompletelyVisibleItemPosition()
                        indexAdapter.setSelectedIndex(index)
                        // A full rebind is needed because both the old and the new dot change
                        // their image.
                        indexAdapter.notifyDataSetChanged()
                    }
                }
            })
        exoPlayer.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                val texture = rootView.findViewById<TextureView>(R.id.playerView)
                texture?.let {
                    updateVideoTransform(
                        it,
                        it.measuredWidth.toFloat(),
                        it.measuredHeight.toFloat(),
                        videoSize.width.toFloat(),
                        videoSize.height.toFloat()
                    )
                }
            }
        })

    }


    /**
     * By default a TextureView stretches video to fill the view. The first scale undoes that
     * stretch, and the uniform scale by the larger fit ratio then gives a centre crop. For
     * example, a 1080x1920 view with 1920x1080 video gives scaleW 0.5625 and scaleH about 1.778,
     * so the video is drawn about 3413 wide and shifted left by about 1167 to centre it.
     */
    private fun updateVideoTransform(
        textureView: TextureView,
        width: Float,
        height: Float,
        w: Float,
        h: Float
    ) {
        // Any exception raised while building or applying the matrix is swallowed, and the
        // previous transform stays in place.
        try {
            val matrix = Matrix()
            val scaleW = width / w
            val scaleH = height / h
            // 缩放到原尺寸大小
            matrix.postScale(w / width, h / height)
            // 然后在放大到合适的大小
            if (scaleW < scaleH) {
                matrix.preScale(scaleH, scaleH)
                // The excess width is negative here, so this moves the image left by half the
                // overflow. The else branch does the same vertically.
                matrix.postTranslate((width - w * scaleH) / 2, 0f)
            } else {
                matrix.preScale(scaleW, scaleW)
                matrix.postTranslate(0f, (height - h * scaleW) / 2)
            }
            textureView.setTransform(matrix)
            textureView.postInvalidate()
        } catch (e: Exception) {
        }
    }


    override fun bindData() {
        // Both adapters get the same list, so dot i matches page i. If carousels is null, both
        // lists are left unchanged.
        themeBean.carousels?.let {
            adapter.setList(it)
            indexAdapter.setList(it)
        }
    }

    fun showWallpaper(themeWallpaperBean: ThemeWallpaperBean) {
        // A wpType of 0 plays a video, and every other value shows a still image.
        if (themeWallpaperBean.wpType == 0) {
            // 视频
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.GONE
            // setMediaItem replaces whatever was loaded, and prepare must come before play for the
            // new item to start.
            val item = MediaItem.fromUri(themeWallpaperBean.wpUrl)
            exoPlayer.setMediaItem(item)
            exoPlayer.prepare()
            exoPlayer.play()
        } else {
            // The player is only paused, not cleared, so a later video call simply replaces its
            // item.
            exoPlayer.pause()
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.VISIBLE
            val url = themeWallpaperBean.wpUrl
            // Custom wallpapers have their URL parsed into a Uri before loading, while others are
            // passed to Glide as a string.
            if (themeWallpaperBean.isCustom) {
                Glide.with(activity).load(Uri.parse(url))
                    .into(rootView.findViewById<ImageView>(R.id.imgStatic))
            } else {
                Glide.with(activity).load(url)
                    .into(rootView.findViewById<ImageView>(R.id.imgStatic))
            }
        }
    }

    /**
     * A released ExoPlayer cannot be used again, and the lazy property keeps returning the same
     * instance, so this must be the last player call.
     */
    fun releasePlayer() {
        exoPlayer.release()
    }

    /**
     * Each page loads its preview URL into imgPreView using the adapter's context.
     */
    inner class Adapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            Glide.with(context).load(item.url)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        }

    }

    inner class IndexAdapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_header_index) {
        /**
         * Starts at 0, so the first dot is lit before any scroll.
         */
        private var selectedIndex = 0

        fun setSelectedIndex(index: Int) {
            this.selectedIndex = index
        }

        fun getSelectedIndex(): Int {
            return selectedIndex
        }

        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            // The dot whose layout position equals selectedIndex gets bg_ffffff_circle, and all
            // others get bg_80ffffff_circle.
            val position = holder.layoutPosition
            if (selectedIndex == position) {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex)
                    .setImageResource(R.drawable.bg_ffffff_circle)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex)
                    .setImageResource(R.drawable.bg_80ffffff_circle)
            }
        }
    }

    /**
     * Does not release the player, so releasePlayer has to be called separately.
     */
    override fun onDestroy() {
    }

}
