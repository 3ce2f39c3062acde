/*
 * Relays FileDownloader events to an optional DownloadCallback<String> without logging. Completion
 * hands back the fixed value given at construction, failure calls onFailed, and progress forwards
 * both counts. Paused, warn and pending are ignored, and a null callback turns every event into a
 * no-op.
 */
package com.dalritro.pipi.wallpaper.detail

import com.liulishuo.filedownloader.BaseDownloadTask
import unnamed.DownloadCallback
import com.liulishuo.filedownloader.FileDownloadListener

class DownloadHelperListener3(
    private val callback: DownloadCallback<String>?,
    private val value: String
) : FileDownloadListener() {

    override fun completed(task: BaseDownloadTask?) {
        callback?.onSuccess(value)
    }

    override fun paused(task: BaseDownloadTask?, current: Int, total: Int) {

    }

    override fun warn(task: BaseDownloadTask?) {

    }

    override fun error(task: BaseDownloadTask?, t: Throwable?) {
        callback?.onFailed()
    }

    override fun progress(task: BaseDownloadTask?, progress: Int, downloadLength: Int) {
        callback?.onProgress(progress, downloadLength)
    }

    override fun pending(task: BaseDownloadTask?, startPos: Int, fileSize: Int) {
    }

}
