/*
 * Centered popup shown after a successful payment of an auto-renewing product. onCreate puts the
 * free-day count into the info text when it is positive and wires the confirm and close buttons,
 * each of which records a tracking event and dismisses. onShow records a show event, and every
 * dismissal calls the callback's close. Views are looked up once and kept in viewCache through
 * findCachedView.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogDataSource
import unnamed.EventTracker3
import unnamed.PaySuccessCallback
import unnamed.StringDecryptor

class PaySuccessful4AutoRenewalDialog(
    dataSource: DialogDataSource,
    callback: PaySuccessCallback
) : BaseCenterPopupView(dataSource.activity) {

    override fun getImplLayoutId(): Int {

        return R.layout.dialog_pay_successful_for_auto_renewal
    }

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Maps a view id to the view found for it; clearCache empties it so lookups search the layout
     * again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    var payArg: DialogDataSource = dataSource
    var callback: PaySuccessCallback = callback

    /**
     * Lets the popup take up to the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }


    override fun onCreate() {
        super.onCreate()
        val data = payArg.product
        // With zero or negative freeDay the info view keeps the text from its layout.
        if (data.freeDay > 0) {
            // The free-day count sits between two decrypted pieces of text.
            val info = "${StringDecryptor.decrypt("")}${data.freeDay}${StringDecryptor.decrypt("")}"
            (findCachedView(R.id.tvInfo) as TextView).text = info
        }

        // 设置点击事件
        findCachedView(R.id.tvSure)!!.setOnClickListener {
            // Dismissing leads to onDismiss, so confirming also ends in callback.close.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            dismiss()
        }

        // Same path as tvSure; the two buttons differ only in the event they record.
        findCachedView(R.id.imgClose)!!.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()

        // Records a show event carrying the product's showGoodsName, or an empty string when it is
        // null.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                payArg.product.showGoodsName ?: ""
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Called on every dismissal, whether it comes from either button or from another way of
        // closing the popup.
        callback.close()
    }


    /**
     * Returns a cached view when present; otherwise searches with findViewById. A null result is
     * not cached, so later calls search again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache[id] != null) {
            return viewCache[id]
        }
        val fViewById = findViewById<View>(id)
        if (fViewById == null) {
            return fViewById
        }
        viewCache[id] = fViewById!!
        return viewCache[id]
    }

}
