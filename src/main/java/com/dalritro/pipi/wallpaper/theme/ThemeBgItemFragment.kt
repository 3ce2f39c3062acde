/*
 * Lists a theme's wallpapers in a three-column grid and reports the tapped one through the
 * callback. Type, theme and callback must be set before initListeners runs, because the list is
 * filled there once. In type 1 the first cell is an add cell that opens the picker; each picked
 * image or video is inserted at position 1 and selected at once. The selection is one index that
 * convert compares with each holder's position.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.bumptech.glide.Glide
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import unnamed.PictureHelper
import unnamed.ResultCallback2

/**
 * 主题详情的背景壁纸列表：type 0 为主题自带壁纸，type 1 为从相册自选的壁纸（首格为添加）
 */
class ThemeBgItemFragment : BaseFragment() {

    private var type = 0
    private var themeBean: ThemeBean? = null
    private var callback: ResultCallback2<ThemeWallpaperBean>? = null
    /**
     * -1 matches no position, so no cell is drawn as selected.
     */
    private var selectedIndex = -1
    private val adapter = Adapter()

    fun setType(type: Int) {
        this.type = type
    }

    fun setThemeBean(bean: ThemeBean) {
        themeBean = bean
    }

    fun setCallback(callback: ResultCallback2<ThemeWallpaperBean>) {
        this.callback = callback
    }

    fun clearSelection() {
        selectedIndex = -1
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_bg_item

    override fun initListeners() {
        super.initListeners()
        val rcv = requireView().findViewById<RecyclerView>(R.id.rcvList)
        rcv.layoutManager = GridLayoutManager(requireContext(), 3)
        rcv.adapter = adapter
        if (type == 0) {
            adapter.setList(themeBean?.wps ?: arrayListOf())
        } else {
            // A blank bean fills position 0 as the add cell; convert draws an icon there instead
            // of loading an image.
            adapter.setList(arrayListOf(ThemeWallpaperBean()))
        }
        // In type 1, position 0 opens the picker and every other tap selects; in type 0, all taps
        // select.
        adapter.setOnItemClickListener { _, _, position ->
            if (type == 1 && position == 0) pickCustom() else select(position)
        }
    }

    private fun pickCustom() {
        PictureHelper.pickImages(requireActivity(), object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // Only the first picked item is used; a null or empty result adds nothing.
                val media = result?.firstOrNull() ?: return
                // A video gets wpType 0 and anything else gets 1.
                val wpType = if (PictureMimeType.isHasVideo(media.mimeType)) 0 else 1
                // Inserted just after the add cell, so the newest pick comes first; isCustom makes
                // convert load wpUrl.
                adapter.addData(1, ThemeWallpaperBean(wpType = wpType, wpUrl = media.path).apply { isCustom = true })
                select(1)
            }

            override fun onCancel() {
            }
        })
    }

    private fun select(position: Int) {
        selectedIndex = position
        // Refreshes everything, because both the old and the new selected cells must redraw.
        adapter.notifyDataSetChanged()
        callback?.call(adapter.getItem(position))
    }

    inner class Adapter : BaseQuickAdapter<ThemeWallpaperBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list) {
        override fun convert(holder: BaseViewHolder, item: ThemeWallpaperBean) {
            val img = holder.getView<ImageView>(R.id.imgPreView)
            // The add cell is recognised by its position, not by its bean.
            if (type == 1 && holder.layoutPosition == 0) {
                img.setImageResource(R.mipmap.customize_quick_original_app_icon)
            } else {
                // Custom items show their own wpUrl; other items use coverUrl and fall back to
                // wpUrl when it is null.
                Glide.with(context).load(if (item.isCustom) item.wpUrl else item.coverUrl ?: item.wpUrl).into(img)
            }
            holder.itemView.isSelected = holder.layoutPosition == selectedIndex
        }
    }
}
