/*
 * A full-width centered popup that offers to turn on auto-renewal. `onCreate` first fills the text
 * views from `payArg.product.freeDay`, then wires the close and open buttons. Closing only records
 * an event and dismisses. Opening records an event, and then, only if the tap passes a 1000 ms
 * debounce, calls `callback.onConfirm` and dismisses. Every time the popup is shown, an exposure
 * event is recorded. Views are looked up once and kept in `viewCache`.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.PayConfirmCallback
import unnamed.DialogDataSource
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * `payArg` and `callback` are `var`s, but the popup reads them only in its lifecycle callbacks and
 * click handlers.
 */
class OpenAutoRenewalDialog(var payArg: DialogDataSource, var callback: PayConfirmCallback) : BaseCenterPopupView(payArg.activity) {


    /**
     * Lets the popup grow to the full screen width instead of the base class's limit.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_auto_renwal
    }

    /**
     * Both handlers record their event before acting, so the event is counted on every tap,
     * including taps that the debounce later ignores.
     */
    private fun initListeners() {
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            // 点击关闭按钮
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                )
            )
            // Closing does not touch `callback`, so the caller hears nothing when the user
            // declines.
            dismiss()
        }
        (findCachedView(R.id.tvOpen) as TextView).setOnClickListener {
            // 点击开通按钮
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    payArg.product.showGoodsName ?: ""
                )
            )
            // 防止重复点击
            if(DebouncingUtils.isValid(findCachedView(R.id.tvOpen) as TextView,1000)){
                // `DebouncingUtils.isValid` returns false for a repeat tap on the same view within
                // 1000 ms. A double tap therefore calls `onConfirm` and `dismiss` only once.
                callback.onConfirm()
                dismiss()
            }
        }
    }

    /**
     * 绑定支付信息，加载相关数据
     */
    private fun bindPayInfo() {
        // `tvVipInfo` is replaced only when the product is non-null and `freeDay` is positive.
        // Otherwise the layout's own text stays.
        val vipProductBean = payArg.product

        // 返回的商品中有免费天数时，优先使用
        if (vipProductBean != null && vipProductBean.freeDay > 0) {
            // For example, with `freeDay` = 7 the text is "7" followed by the decrypted suffix.
            val freeNum = StringBuilder()
            freeNum.append(vipProductBean.freeDay)
            freeNum.append(StringDecryptor.decrypt(""))
            (findCachedView(R.id.tvVipInfo) as TextView).setText(freeNum.toString())
        }

        // Unlike the check above, this value is used whatever its sign. A `freeDay` of 0 still
        // shows 0 in `tvInfo` and `tvFreeNum`.
        val freeDay = payArg.product.freeDay
        // Builds two text segments, each with its own foreground color parsed by
        // `Color.parseColor`. `create` writes the result into `tvInfo`. A color string that cannot
        // be parsed makes `parseColor` throw.
        SpanUtils.with(findCachedView(R.id.tvInfo) as TextView)
            .append(StringDecryptor.decrypt(""))
            .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
            .append("${freeDay}" + StringDecryptor.decrypt(""))
            .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
            .create()
        // For example, with `freeDay` = 3, `tvFreeNum` shows "+3".
        val strBuilder = StringBuilder()
        strBuilder.append("+")
            .append(freeDay)
            .append("")
        (findCachedView(R.id.tvFreeNum) as TextView).text = strBuilder.toString()
    }

    /**
     * `bindPayInfo` and `initListeners` both rely on the layout views being findable by the time
     * this runs.
     */
    override fun onCreate() {
        super.onCreate()
        bindPayInfo()
        initListeners()
    }

    /**
     * This runs on each show, unlike `onCreate`, so the exposure event repeats if the popup is
     * shown again.
     */
    override fun onShow() {
        super.onShow()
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

    /**
     * On a cache miss it falls back to `findViewById` and caches the view only when one is found.
     * A missing id is searched again on every call.
     */
    fun findCachedView(passId: Int): View? {
        var view: View? = viewCache.get(passId)

        if (view == null) {
            view = findViewById<View>(passId)
            if (view != null) viewCache.put(passId, view)
        }
        return view
    }

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Nothing in this class calls this method. Afterwards, lookups fall back to `findViewById`
     * until the cache fills again.
     */
    fun clearCache() {
        this.viewCache.clear()
    }
}
