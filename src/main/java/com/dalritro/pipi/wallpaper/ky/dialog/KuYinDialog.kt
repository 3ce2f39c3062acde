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
import unnamed.KuYinResultListener
import unnamed.PageTracker
import unnamed.StringDecryptor

class KuYinDialog(var activity: Activity, var kuYinCallback: KuYinCallback) :
    BaseFullScreenPopupView(activity) {

    //获取url
    val url by lazy {
        if (AppConfig.isTestEnv()) {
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
        sb.append(AppConfig.getIdPrefix())
        sb.append("_")
        sb.append(DeviceInformation.deviceId())
        return sb.toString()
    }


    override fun onCreate() {
        super.onCreate()
        Tag.logTag(StringDecryptor.decrypt("") + url)
        kyWb.loadPage(url)
        kyWb.addJavascriptInterface2(
            KuYinJsInject().apply {
                listener = object : KuYinResultListener {
                    override fun close() {
                        runOnMainThread {
                            closeDialog()
                        }
                    }

                    override fun subscribeResult(json: String) {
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

    private fun handleResult(json: String) {
        dismissSelf()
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
        dismissSelf()
    }

    override fun onShow() {
        super.onShow()
        PageTracker.trackShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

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

    private fun afterCreate() {}

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ku_yin
    }

}
