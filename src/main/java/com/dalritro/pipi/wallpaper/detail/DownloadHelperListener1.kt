package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlin.jvm.internal.Ref

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import unnamed.StringDecryptor

class DownloadHelperListener1(
    private val wallPaperRef: Ref.ObjectRef<WallPaperBean>
) : FileDownloadListener() {

    override fun completed(py: BaseDownloadTask?) {
        Tag.logTag(
            StringDecryptor.decrypt("") + wallPaperRef.element.wallpaperName,
            StringDecryptor.decrypt("")
        )
        DownloadHelper.startNext()
    }

    override fun paused(py: BaseDownloadTask?, current: Int, total: Int) {
    }

    override fun warn(py: BaseDownloadTask?) {
    }

    override fun error(py: BaseDownloadTask?, t: Throwable?) {
        Tag.logTag(
            StringDecryptor.decrypt("") + wallPaperRef.element.wallpaperName + StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        // Drop the failed wallpaper from the active downloads and move on
        DownloadHelper.downloadingIds.remove(wallPaperRef.element.id)
        DownloadHelper.startNext()
    }

    override fun progress(py: BaseDownloadTask?, progress: Int, downloadLength: Int) {
        Tag.logTag(
            StringDecryptor.decrypt("") + progress + "/" + downloadLength + " " + wallPaperRef.element.wallpaperName,
            StringDecryptor.decrypt("")
        )
    }

    override fun pending(py: BaseDownloadTask?, startPos: Int, fileSize: Int) {
        Tag.logTag(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
    }

}
