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

import unnamed.AdapterModuleProvider
import unnamed.BaseThemeHeaderView
import unnamed.cj
import unnamed.ej0
import unnamed.ri
import unnamed.u73a9u8f6cu7545u73a9u60f3u8f6cu8f6cu73a9u73a9

class ThemeDetailHeaderView(
    var activity: AppCompatActivity,
    var rootView: View,
    var themeBean: ThemeBean
) : BaseThemeHeaderView() {

    private val exoPlayer: ri by lazy {
        val exoPlayer: ri =
            ri.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c(activity).想想想想畅转转玩玩转()
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
        exoPlayer.转玩转转畅玩想畅(true)
        exoPlayer.畅转转想转畅想玩想畅(0f)
        exoPlayer
    }
    private val adapter: Adapter by lazy { Adapter() }
    private val indexAdapter: IndexAdapter by lazy { IndexAdapter() }

    init {
        execute()
    }

    override fun initView() {
        exoPlayer.畅转玩想转畅转想玩玩(rootView.findViewById<TextureView>(R.id.playerView))

        PagerSnapHelper().attachToRecyclerView(rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList))
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).adapter = adapter
        adapter.转想想畅畅畅玩().转想想畅畅(3)
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    override fun initListener() {
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val index =
                            (rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager as LinearLayoutManager)
                                .findFirstCompletelyVisibleItemPosition()
                        indexAdapter.setSelectedIndex(index)
                        indexAdapter.notifyDataSetChanged()
                    }
                }
            })
        exoPlayer.想转玩玩玩转转玩转(object : Player.u60f3u7545u7545u7545u8f6c {
            override fun 玩想想想玩玩想想(videoSize: ej0) {
                super.玩想想想玩玩想想(videoSize)
                val texture = rootView.findViewById<TextureView>(R.id.playerView)
                texture?.let {
                    updateVideoTransform(
                        it,
                        it.measuredWidth.toFloat(),
                        it.measuredHeight.toFloat(),
                        videoSize.玩想想玩畅转.toFloat(),
                        videoSize.转畅玩玩想想玩畅.toFloat()
                    )
                }
            }
        })

    }


    private fun updateVideoTransform(
        textureView: TextureView,
        width: Float,
        height: Float,
        w: Float,
        h: Float
    ) {
        try {
            val matrix = Matrix()
            val scaleW = width / w
            val scaleH = height / h
            // 缩放到原尺寸大小
            matrix.postScale(w / width, h / height)
            // 然后在放大到合适的大小
            if (scaleW < scaleH) {
                matrix.preScale(scaleH, scaleH)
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
        themeBean.carousels?.let {
            adapter.玩畅玩玩畅畅玩想(it)
            indexAdapter.玩畅玩玩畅畅玩想(it)
        }
    }

    fun showWallpaper(themeWallpaperBean: ThemeWallpaperBean) {
        if (themeWallpaperBean.wpType == 0) {
            // 视频
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.GONE
            val item = cj.想畅畅畅转(themeWallpaperBean.wpUrl)
            exoPlayer.玩畅畅畅玩畅转畅畅(item)
            exoPlayer.prepare()
            exoPlayer.play()
        } else {
            exoPlayer.pause()
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.VISIBLE
            val url = themeWallpaperBean.wpUrl
            if (themeWallpaperBean.isCustom) {
                u73a9u8f6cu7545u73a9u60f3u8f6cu8f6cu73a9u73a9.转玩畅转玩玩玩玩(activity).玩玩玩畅转想想想转玩(Uri.parse(url))
                    .玩畅想想(rootView.findViewById<ImageView>(R.id.imgStatic))
            } else {
                u73a9u8f6cu7545u73a9u60f3u8f6cu8f6cu73a9u73a9.转玩畅转玩玩玩玩(activity).load(url)
                    .玩畅想想(rootView.findViewById<ImageView>(R.id.imgStatic))
            }
        }
    }

    fun releasePlayer() {
        exoPlayer.release()
    }

    inner class Adapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list),
        AdapterModuleProvider {
        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            u73a9u8f6cu7545u73a9u60f3u8f6cu8f6cu73a9u73a9.转想畅转想想想(畅转畅转想想转玩转()).load(item.url)
                .玩畅想想(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        }

    }

    inner class IndexAdapter :
        BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_header_index) {
        private var selectedIndex = 0

        fun setSelectedIndex(index: Int) {
            this.selectedIndex = index
        }

        fun getSelectedIndex(): Int {
            return selectedIndex
        }

        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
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

    override fun onDestroy() {
    }

}
