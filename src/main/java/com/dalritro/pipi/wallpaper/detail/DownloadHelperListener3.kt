package com.dalritro.pipi.wallpaper.detail

import unnamed.Download
import unnamed.DownloadCallback
import unnamed.DownloadListener

class DownloadHelperListener3(
    private val callback: DownloadCallback<String>?,
    private val value: String
) : DownloadListener() {

    override fun onComplete(py: Download?) {
        callback?.onComplete(value)
    }

    override fun onRetry(py: Download?, current: Int, total: Int) {

    }

    override fun onCancel(py: Download?) {

    }

    override fun onError(py: Download?, t: Throwable?) {
        callback?.onError()
    }

    override fun onProgress(py: Download?, progress: Int, downloadLength: Int) {
        callback?.onProgress(progress, downloadLength)
    }

    override fun onStart(py: Download?, startPos: Int, fileSize: Int) {
    }

}
