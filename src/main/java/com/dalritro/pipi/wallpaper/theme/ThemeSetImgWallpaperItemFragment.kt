/*
 * Shows a preview of a theme's first wallpaper and, when tapped, downloads it and applies it as an
 * image wallpaper. onPageShow registers the fragment with EventBus and picks currentWallpaper, and
 * onDestroy unregisters it. initListeners loads the preview from currentWallpaper, so the preview
 * only appears if that field is already set when it runs. A ThemeMessageEvent delivered on the
 * main thread shows a short toast and moves the host activity's vpThemeSet pager to index 1.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.core.ImgWallpaperService
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DownloadCallback
import unnamed.EventTracker3
import unnamed.FilePathHelper
import com.bumptech.glide.Glide
import unnamed.StringDecryptor
import unnamed.ThemeMessageEvent

/**
 * @desc   : 主题设置图片壁纸
 */
class ThemeSetImgWallpaperItemFragment : BaseFragment() {

    /**
     * Assigned by the host; while it is null, tapping the button tracks an event but downloads
     * nothing.
     */
    var theme: ThemeBean? = null
    var label: String? = ""
    /**
     * The wallpaper that is previewed and applied; only onPageShow assigns it.
     */
    var currentWallpaper: ThemeWallpaperBean? = null

    override fun getLayoutId(): Int = R.layout.fragment_theme_set_img_wallpaper_item

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(it: ThemeMessageEvent) {
        ToastUtils.showShort(StringDecryptor.decrypt(""))
        // Any exception thrown while moving the pager is ignored, and the toast has already been
        // shown.
        try {
            // Switch the theme setup pager to its next page
            (activity?.findViewById<ViewPager2>(R.id.vpThemeSet))?.setCurrentItem(
                1,
                true
            )
        } catch (e: Exception) {
        }

    }

    override fun onPageShow() {
        super.onPageShow()
        EventBus.getDefault().register(this)
        // With wps of size 3, index 0 is chosen; an empty or null list leaves any earlier value in
        // place.
        theme?.wps?.let {
            if (it.size > 0) {
                currentWallpaper = it[0]
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Glide loads wpUrl into imgPre; nothing is loaded while currentWallpaper is null.
        currentWallpaper?.let {
            it.wpUrl?.let { wpUrl ->
                Glide.with(requireContext())
                    .load(wpUrl)
                    .into(requireView().findViewById<ImageView>(R.id.imgPre))
            }
        }


    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // The click listener is set up once, in onFirstLoad, rather than each time the page is
        // shown.
        requireView().findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener { applyWallpaper() }
    }

    private fun applyWallpaper() {

        // The event is tracked on every tap, before the null checks, so it is sent even when
        // nothing gets applied.
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

        theme?.let {
            currentWallpaper?.let { wp ->
                // 下载图片后设为图片动态壁纸，系统设置页的结果回到 ThemeSetAct（请求码 100）
                val path = FilePathHelper.buildSuffixedFilePath(requireContext(), it.id.toString(), wp.wpId.toString())
                DownloadHelper.download(wp.wpUrl, path, object : DownloadCallback<String> {
                    // result is the downloaded file path, which is wrapped with wpId in a
                    // WallPaperBean for ImgWallpaperService.
                    override fun onSuccess(result: String) = ImgWallpaperService.applyWallpaper(requireActivity(),
                        WallPaperBean().apply { id = wp.wpId; localPathBean = LocalPathBean(result) })

                    // A failed download and progress updates cause no visible change.
                    override fun onFailed() {}

                    override fun onProgress(progress: Int, total: Int) {}
                })
            }
        }
    }
}
