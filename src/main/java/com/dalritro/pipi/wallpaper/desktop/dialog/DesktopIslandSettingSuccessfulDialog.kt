/*
 * Centered popup confirming a successful setting. On creation it logs an exposure event, wires the
 * close icon and confirm button, and loads an ad into flAd. Each button logs a click and then
 * dismisses. Each call to dismiss() runs closListeners after the base dismissal.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import unnamed.AdSlot2
import unnamed.EventTracker3
import unnamed.SlotState
import unnamed.StringDecryptor

/**
 * 设置成功弹框
 */
class DesktopIslandSettingSuccessfulDialog(activity: Activity, private val source: String = "", private val content: String = "", private val pageId: String = "", val closListeners: () -> Unit) : BaseCenterPopupView(activity) {
    var activity: Activity = activity
    override fun getImplLayoutId(): Int = R.layout.layout_dialog_island_setting_success

    override fun onCreate() {
        trackEvent("", StringDecryptor.decrypt(""))
        initClick()
        loadAd()
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener { v ->
            trackEvent(StringDecryptor.decrypt(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener { v ->
            trackEvent(StringDecryptor.decrypt(""))
            dismiss()
        }

    }

    /**
     * The ad view goes into flAd through a SlotState and is loaded against the activity passed to
     * the constructor.
     */
    private fun loadAd() {
        AdSlot2.Builder(AdTag.AD_33033)
            .withSkipLimit() // 忽略频控
            .withContainer(SlotState().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) })
            .build()
            .loadAd(activity)
    }


    /**
     * The base dismiss runs first, so closListeners is invoked only after the popup has started
     * closing.
     */
    override fun dismiss() {
        super.dismiss()
        closListeners.invoke()
    }

    /**
     * pageId, source and content from the constructor are attached to every event. module falls
     * back to a decoded default when the caller omits it.
     */
    private fun  trackEvent(component: String, module: String = StringDecryptor.decrypt("")) {
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""), component, module, pageId, source, seventhValue = content))
    }
}
