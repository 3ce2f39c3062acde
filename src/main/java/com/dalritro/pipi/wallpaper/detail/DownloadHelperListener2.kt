/*
 * Forwards FileDownloader events for one wallpaper to an optional DownloadCallback and prefixes
 * each log line with a message held in a shared Ref. Completion passes the wallpaper to onSuccess,
 * and failure calls onFailed. Progress logs and then reports the two counts through onProgress.
 * Pending only logs, while paused and warn are ignored. With a null callback, only the logging
 * remains.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlin.jvm.internal.Ref

import com.liulishuo.filedownloader.BaseDownloadTask
import unnamed.DownloadCallback
import com.liulishuo.filedownloader.FileDownloadListener
import unnamed.StringDecryptor

/**
 * messageRef is read again at each event, so a value set after construction still shows up in
 * later log lines.
 */
class DownloadHelperListener2(
    private val messageRef: Ref.ObjectRef<String>,
    private val wallPaper: WallPaperBean,
    private val callback: DownloadCallback<WallPaperBean>?
) : FileDownloadListener() {

    override fun completed(task: BaseDownloadTask?) {
        Tag.logTag(
            messageRef.element + StringDecryptor.decrypt("") + wallPaper.wallpaperName,
            StringDecryptor.decrypt("")
        )
        callback?.onSuccess(wallPaper)
    }

    override fun paused(task: BaseDownloadTask?, current: Int, total: Int) {
    }

    override fun warn(task: BaseDownloadTask?) {
    }

    override fun error(task: BaseDownloadTask?, t: Throwable?) {
        Tag.logTag(
            messageRef.element + StringDecryptor.decrypt("") + wallPaper.wallpaperName + " ",
            StringDecryptor.decrypt("")
        )
        callback?.onFailed()
    }

    override fun progress(task: BaseDownloadTask?, progress: Int, downloadLength: Int) {
        Tag.logTag(
            messageRef.element + StringDecryptor.decrypt("") + progress + "/" + downloadLength +
                    StringDecryptor.decrypt("") + wallPaper.wallpaperName,
            StringDecryptor.decrypt("")
        )
        // The counts go to the callback exactly as the download library reports them, after the
        // log line is written.
        callback?.onProgress(progress, downloadLength)
    }

    override fun pending(task: BaseDownloadTask?, startPos: Int, fileSize: Int) {
        Tag.logTag(
            messageRef.element + StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
    }

}
