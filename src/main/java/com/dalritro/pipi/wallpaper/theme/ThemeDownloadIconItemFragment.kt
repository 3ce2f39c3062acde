/*
 * Shows a theme's app icons in a four-column grid and downloads the checked ones when the download
 * button is tapped. The theme must be set before initListeners, which reads apps once. A tap does
 * nothing without a theme or with nothing checked. ThemeDownloadHelper runs the tasks, and a toast
 * appears only on a result of 200.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment

/**
 * 主题资源下载：图标页，勾选的图标下载后存入相册
 */
class ThemeDownloadIconItemFragment : BaseFragment() {

    private var themeBean: ThemeBean? = null
    private val adapter = DownLoadIconListAdapter()

    fun setThemeBean(themeBean: ThemeBean?) {
        this.themeBean = themeBean
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_download_item

    override fun initListeners() {
        super.initListeners()
        val rcv = requireView().findViewById<RecyclerView>(R.id.rcvList)
        rcv.layoutManager = GridLayoutManager(requireContext(), 4)
        rcv.adapter = adapter
        adapter.setList(themeBean?.apps ?: arrayListOf())
        requireView().findViewById<TextView>(R.id.tvDownload).setOnClickListener {
            val theme = themeBean ?: return@setOnClickListener
            // Collects the checked items into a new ArrayList, which is the type createAppTasks
            // takes.
            val selected = ArrayList(adapter.data.filter { it.select })
            if (selected.isEmpty()) return@setOnClickListener
            ThemeDownloadHelper(ThemeDownloadHelper.createAppTasks(requireContext(), selected, theme)) {
                if (it == 200) ToastUtils.showShort(R.string.theme_download_saved)
            }.startDownload()
        }
    }
}
