package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlin.jvm.internal.Ref

import unnamed.Download
import unnamed.DownloadListener
import unnamed.StringDecryptor

class DownloadHelperListener1(
    private val wallPaperRef: Ref.ObjectRef<WallPaperBean>
) : DownloadListener() {

    override fun onComplete(py: Download?) {
        Tag.logTag(
            StringDecryptor.decrypt("") + wallPaperRef.element.wallpaperName,
            StringDecryptor.decrypt("")
        )
        DownloadHelper.startNext()
    }

    override fun onRetry(py: Download?, current: Int, total: Int) {
    }

    override fun onCancel(py: Download?) {
    }

    override fun onError(py: Download?, t: Throwable?) {
        Tag.logTag(
            StringDecryptor.decrypt("") + wallPaperRef.element.wallpaperName + StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        // Drop the failed wallpaper from the active downloads and move on
        DownloadHelper.downloadingIds.remove(wallPaperRef.element.id)
        DownloadHelper.startNext()
    }

    override fun onProgress(py: Download?, progress: Int, downloadLength: Int) {
        Tag.logTag(
            StringDecryptor.decrypt("") + progress + "/" + downloadLength + " " + wallPaperRef.element.wallpaperName,
            StringDecryptor.decrypt("")
        )
    }

    override fun onStart(py: Download?, startPos: Int, fileSize: Int) {
        Tag.logTag(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
    }

}
