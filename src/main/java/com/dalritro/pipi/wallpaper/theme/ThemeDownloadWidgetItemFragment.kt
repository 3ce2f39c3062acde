/*
 * Shows every downloadable file of a theme in a three-column grid and downloads all of them from
 * the button. createThemeTasks builds the file list once in initListeners, and that same list
 * feeds both the grid and every download. Without a theme, initListeners returns early and leaves
 * the grid empty and the button without a listener.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import unnamed.FileInfo
import com.bumptech.glide.Glide

/**
 * 主题资源下载：小组件与壁纸页，全部图片下载后存入相册
 */
class ThemeDownloadWidgetItemFragment : BaseFragment() {

    private var themeBean: ThemeBean? = null
    private val adapter = object : BaseQuickAdapter<FileInfo, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list) {
        override fun convert(holder: BaseViewHolder, item: FileInfo) {
            Glide.with(context).load(item.url).into(holder.getView<ImageView>(R.id.imgPreView))
        }
    }

    fun setThemeBean(themeBean: ThemeBean?) {
        this.themeBean = themeBean
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_download_item

    override fun initListeners() {
        super.initListeners()
        // The theme has to be set before the view is set up; setting it later changes nothing
        // here.
        val theme = themeBean ?: return
        val files = ThemeDownloadHelper.createThemeTasks(requireContext(), theme)
        val rcv = requireView().findViewById<RecyclerView>(R.id.rcvList)
        rcv.layoutManager = GridLayoutManager(requireContext(), 3)
        rcv.adapter = adapter
        adapter.setList(files)
        requireView().findViewById<TextView>(R.id.tvDownload).setOnClickListener {
            // Each tap starts a fresh download of all files; a toast appears only when the result
            // is 200.
            ThemeDownloadHelper(files) {
                if (it == 200) ToastUtils.showShort(R.string.theme_download_saved)
            }.startDownload()
        }
    }
}
