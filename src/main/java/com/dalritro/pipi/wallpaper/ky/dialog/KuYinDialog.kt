/*
 * Shows a full-screen popup whose web view `kyWb` loads a URL made of a decrypted prefix plus the
 * platform and device id. A `KuYinJsInject` bridge carries calls from the page back to native
 * code. A close call from the page dismisses the popup. A `setLabel` call delivers JSON that is
 * parsed into a `ResultBean` and mapped to `complete`, `success` or `fail` on the `KuYinCallback`.
 * Showing and dismissing the popup each send a tracking event.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.ky.KuYinJsInject
import com.dalritro.pipi.wallpaper.ky.ResultBean
import kotlinx.android.synthetic.main.dialog_ku_yin.view.*
import unnamed.AppConfig
import unnamed.EventTracker3
import unnamed.KuYinCallback
import unnamed.TextSink
import unnamed.AdStatistics
import unnamed.StringDecryptor

class KuYinDialog(var activity: Activity, var kuYinCallback: KuYinCallback) :
    BaseFullScreenPopupView(activity) {

    //获取url
    val url by lazy {
        if (AppConfig.isDebug()) {
            StringDecryptor.decrypt("") + getCustomUUID()
        } else {
            StringDecryptor.decrypt("") + getCustomUUID()
        }
    }

    /**
     * 获取自定义UUID
     */
    private fun getCustomUUID(): String {
        val sb = StringBuilder()
        sb.append(AppConfig.platform())
        sb.append("_")
        sb.append(DeviceInformation.deviceId())
        return sb.toString()
    }


    override fun onCreate() {
        super.onCreate()
        Tag.logTag(StringDecryptor.decrypt("") + url)
        kyWb.loadUrl(url)
        // The bridge object is registered under a decrypted name. Both bridge callbacks switch to
        // the main thread before dismissing or parsing, because they touch the popup's views.
        kyWb.addJavascriptInterface2<KuYinJsInject>(
            KuYinJsInject().apply {
                listener = object : TextSink {
                    override fun close() {
                        runOnMainThread {
                            closeDialog()
                        }
                    }

                    override fun setLabel(json: String) {
                        Tag.logTag(StringDecryptor.decrypt("") + json)
                        runOnMainThread {
                            handleResult(json)
                        }
                    }
                }
            },
            StringDecryptor.decrypt("")
        )
        afterCreate()
    }

    /**
     * Dismisses first, then parses. Any result that matches none of the three decrypted strings
     * falls through to `fail`.
     */
    private fun handleResult(json: String) {
        dismiss()
        val readerBean = GsonUtils.fromJson(json, ResultBean::class.java)
        when (readerBean.result) {
            StringDecryptor.decrypt("") -> kuYinCallback.complete()
            StringDecryptor.decrypt("") -> kuYinCallback.success()   //成功
            StringDecryptor.decrypt("") -> kuYinCallback.fail()      //失败
            else -> {
                kuYinCallback.fail()
            }
        }
    }

    private fun closeDialog() {
        dismiss()
    }

    /**
     * Runs each time the popup appears: it records an ad show and then a tracking event with three
     * properties.
     */
    override fun onShow() {
        super.onShow()
        AdStatistics.trackShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    /**
     * Fires on every dismissal, whether it comes from the page's close call or from
     * `handleResult`, and sends a tracking event with four properties.
     */
    override fun onDismiss() {
        super.onDismiss()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    /**
     * Empty hook called as the last step of `onCreate`.
     */
    private fun afterCreate() {}

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ku_yin
    }

}
