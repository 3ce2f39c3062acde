/*
 * Runs once a wallpaper download finishes: it hides the adapter's progress display, then records
 * the bean as used through WallPaperModuleHelper with the adapter's activity and wallpaperType.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 下载完成 Action
 */
internal class DownloadCompleteAction(
    private val adapter: BaseDetailAdapter,
    private val bean: WallPaperBean
) : Function0<Any> {
    override fun invoke(): Any {
        adapter.hideDownloadProgress()
        WallPaperModuleHelper.recordWallpaperUse(
            adapter.activity,
            adapter.wallpaperType,
            bean
        )
        return Unit
    }
}
