package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.UnitValue
import unnamed.ZeroArgFunction

/**
 * 下载完成 Action
 */
internal class DownloadCompleteAction(
    private val adapter: BaseDetailAdapter,
    private val bean: WallPaperBean
) : ZeroArgFunction<Any> {
    override fun invoke(): Any {
        adapter.hideDownloadProgress()
        WallPaperModuleHelper.recordWallpaperUse(
            adapter.activity,
            adapter.wallpaperType,
            bean
        )
        return UnitValue
    }
}
