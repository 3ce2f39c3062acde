package com.dalritro.pipi.wallpaper.detail

import android.content.Context

/** 壁纸下载：应用启动时保存 Application Context 供下载使用 */
object DownloadHelper {
    lateinit var appContext: Context
        private set

    fun init(context: Context) {
        appContext = context.applicationContext
    }
}
