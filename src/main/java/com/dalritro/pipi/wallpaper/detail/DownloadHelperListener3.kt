package com.dalritro.pipi.wallpaper.detail

import com.liulishuo.filedownloader.BaseDownloadTask
import unnamed.DownloadCallback
import com.liulishuo.filedownloader.FileDownloadListener

class DownloadHelperListener3(
    private val callback: DownloadCallback<String>?,
    private val value: String
) : FileDownloadListener() {

    override fun completed(py: BaseDownloadTask?) {
        callback?.onSuccess(value)
    }

    override fun paused(py: BaseDownloadTask?, current: Int, total: Int) {

    }

    override fun warn(py: BaseDownloadTask?) {

    }

    override fun error(py: BaseDownloadTask?, t: Throwable?) {
        callback?.onFailed()
    }

    override fun progress(py: BaseDownloadTask?, progress: Int, downloadLength: Int) {
        callback?.onProgress(progress, downloadLength)
    }

    override fun pending(py: BaseDownloadTask?, startPos: Int, fileSize: Int) {
    }

}
