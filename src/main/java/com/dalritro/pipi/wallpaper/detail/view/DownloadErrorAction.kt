/*
 * On a failed download, shows a short toast with a decrypted message and then hides the adapter's
 * progress display.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ToastUtils
import unnamed.StringDecryptor

/**
 * 下载错误 Action
 */
internal class DownloadErrorAction(
    private val adapter: BaseDetailAdapter
) : Function0<Any> {
    override fun invoke(): Any {
        ToastUtils.showShort(StringDecryptor.decrypt(""))
        adapter.hideDownloadProgress()
        return Unit
    }
}
