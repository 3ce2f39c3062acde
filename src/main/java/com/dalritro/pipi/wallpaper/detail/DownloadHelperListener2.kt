package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlin.jvm.internal.Ref

import unnamed.Download
import unnamed.DownloadCallback
import unnamed.DownloadListener
import unnamed.StringDecryptor

class DownloadHelperListener2(
    private val messageRef: Ref.ObjectRef<String>,
    private val wallPaper: WallPaperBean,
    private val callback: DownloadCallback<WallPaperBean>?
) : DownloadListener() {

    override fun onComplete(py: Download?) {
        Tag.logTag(
            messageRef.element + StringDecryptor.decrypt("") + wallPaper.wallpaperName,
            StringDecryptor.decrypt("")
        )
        callback?.onComplete(wallPaper)
    }

    override fun onRetry(py: Download?, current: Int, total: Int) {
    }

    override fun onCancel(py: Download?) {
    }

    override fun onError(py: Download?, t: Throwable?) {
        Tag.logTag(
            messageRef.element + StringDecryptor.decrypt("") + wallPaper.wallpaperName + " ",
            StringDecryptor.decrypt("")
        )
        callback?.onError()
    }

    override fun onProgress(py: Download?, progress: Int, downloadLength: Int) {
        Tag.logTag(
            messageRef.element + StringDecryptor.decrypt("") + progress + "/" + downloadLength +
                    StringDecryptor.decrypt("") + wallPaper.wallpaperName,
            StringDecryptor.decrypt("")
        )
        callback?.onProgress(progress, downloadLength)
    }

    override fun onStart(py: Download?, startPos: Int, fileSize: Int) {
        Tag.logTag(
            messageRef.element + StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
    }

}
