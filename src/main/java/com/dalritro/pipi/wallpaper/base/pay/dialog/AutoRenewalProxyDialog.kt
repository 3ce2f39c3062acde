/*
 * A bottom-sheet popup that shows a web page and an agree button. It reports the user's choice
 * through `callback`: 0 when the close icon is tapped and 1 when agree is tapped. Each tap records
 * a tracking event first and then dismisses the popup. Every time the popup is shown, it sends a
 * report through `ReportManager` and records an exposure event. View lookups go through
 * `findCachedView`, which keeps each view it finds in `viewCache`.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SmartWebView
import unnamed.AppConfig
import unnamed.AppStateManager
import unnamed.DialogDataSource
import unnamed.EventTracker3
import unnamed.ReportManager
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * `payArg` supplies the host activity, the product whose id and name are reported, and an optional
 * `eventHelper` whose null fields fall back to empty strings. `callback` only ever receives 0 or
 * 1.
 */
class AutoRenewalProxyDialog(
    private val payArg: DialogDataSource,
    private val callback: ResultCallback2<Int>
) : BottomPopupView(payArg.activity) {



    /**
     * `initListeners` casts the results of `findCachedView` to non-null view types, so a view
     * missing from the layout makes the cast throw here.
     */
    override fun onCreate() {
        super.onCreate()
        initListeners()
    }

    private fun initListeners() {
        (findCachedView(R.id.webView) as SmartWebView<*>).let { webView ->
            val prefixLabel = AppStateManager.buildPrefixLabel()
            // The string returned by `buildPrefixLabel` is passed to `loadUrl` as the page
            // address.
            webView.loadUrl(prefixLabel)
        }

        (findCachedView(R.id.ivClose) as ImageView).setOnClickListener {
            // 上报事件
            EventTracker3.trackEvent(
                payArg.eventHelper?.eventName ?: "",
                EventTracker3.buildProperties(
                    payArg.eventHelper?.activityType ?: "",
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    payArg.product.showGoodsName ?: ""
                )
            )
            // 关闭
            callback.call(0)
            // The callback runs before `dismiss`, so the caller gets the result while the popup is
            // still attached.
            dismiss()
        }
        (findCachedView(R.id.btnAgree) as TextView).setOnClickListener {
            // 上报事件
            EventTracker3.trackEvent(
                payArg.eventHelper?.eventName ?: "",
                EventTracker3.buildProperties(
                    payArg.eventHelper?.activityType ?: "",
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    payArg.product.showGoodsName ?: ""
                )
            )
            // 开通
            callback.call(1)
            dismiss()
        }
    }

    /**
     * This runs on every show, so a popup that is shown again reports and tracks again.
     */
    override fun onShow() {
        super.onShow()
        ReportManager.reportEvent(
            AppConfig.channel,
            payArg.product.showGoodsId,
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        EventTracker3.trackEvent(
            payArg.eventHelper?.eventName ?: "",
            EventTracker3.buildProperties(
                payArg.eventHelper?.activityType ?: "",
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                payArg.product.showGoodsName ?: ""
            )
        )
    }

    /**
     * This layout must contain the views with ids `webView`, `ivClose` and `btnAgree` that
     * `initListeners` looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_auto_renewal_proxy
    }

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Returns the cached view if there is one. Otherwise it calls `findViewById` and caches only a
     * non-null result, so an id that is not found is looked up again on the next call.
     */
    fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View>(resId)?.also { viewCache[resId] = it }
    }

    /**
     * Nothing in this class calls this method. After it runs, the next lookups fall back to
     * `findViewById`.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
