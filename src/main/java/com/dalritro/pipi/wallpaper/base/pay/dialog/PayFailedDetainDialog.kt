/*
 * Bottom popup shown after a failed payment that offers the product again under a three-minute
 * countdown. onCreate fills the price and info text, starts a one-second timer that updates the
 * countdown label, and wires the close and open buttons. onDismiss stops the timer and calls the
 * callback's close unless the open button first set state to 1, so each dismissal sends either
 * onConfirm or close. Views are looked up once and kept in viewCache through findCachedView.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import java.util.Timer
import java.util.TimerTask
import unnamed.DialogDataSource
import unnamed.EventTracker3
import unnamed.PayFailedCallback
import unnamed.StringDecryptor

/**
 * The data source's activity hosts the popup, and its product supplies the shown price, free days
 * and goods name.
 */
class PayFailedDetainDialog(
    dataSource: DialogDataSource,
    callback: PayFailedCallback
) : BaseBottomPopupView(dataSource.activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed_detain
    }

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Maps a view id to the view found for it; clearCache empties it so the next findCachedView
     * searches the layout again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // 状态（0：取消 1：支付中）
    var state = 0
    var payArg = dataSource
    var payFailedDetainDialogCallback = callback
    /**
     * Cancelled in onDismiss; a cancelled java.util.Timer accepts no new tasks, so this instance
     * serves one countdown.
     */
    var timer = Timer()

    // 倒计时剩余秒数
    var count = 180 //3分钟

    /**
     * Lets the popup span the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }


    /**
     * Both steps look up views in the layout that super.onCreate has set up.
     */
    override fun onCreate() {
        super.onCreate()

        initView()
        initClickListeners()
    }

    /**
     * Records a show event carrying the product's showGoodsName, or an empty string when it is
     * null.
     */
    override fun onShow() {
        super.beforeShow()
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
     * Cancelling the timer stops further ticks once the dialog is gone; state 0 means no confirm
     * happened, so close is reported.
     */
    override fun onDismiss() {
        super.onDismiss()
        timer.cancel()
        if (state == 0) {
            payFailedDetainDialogCallback.close()
        }
    }

    private fun initClickListeners() {
        // Dismissing here leaves state at 0, so onDismiss reports close.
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

        findCachedView(R.id.tvOpen)!!.setOnClickListener {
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
            // The event is recorded on every tap, but confirming needs at least 1000 ms since the
            // last accepted click; state is set to 1 before dismiss so onDismiss skips close.
            if (DebouncingUtils.isValid(findCachedView(R.id.tvOpen)!!, 1000)) {
                payFailedDetainDialogCallback.onConfirm()
                state = 1
                dismiss()
            }
        }
    }

    private fun initView() {
        val data = payArg.product
        val priceText = data.showAmount

        (findCachedView(R.id.tvPrice) as TextView).text = priceText
        (findCachedView(R.id.tvInfo) as TextView).text = "${data.freeDay}${StringDecryptor.decrypt("")}"

        // 启动定时器
        timer.schedule(object : TimerTask() {
            // Runs on the timer thread, first at once and then every 1000 ms; the first tick takes
            // count from 180 to 179, which formatCountdown splits into 2 minutes and 59 seconds.
            override fun run() {
                try {
                    count--
                    if (count <= 0) {
                        // Reached on the 180th tick, when count hits 0; the countdown label is
                        // then hidden.
                        timer.cancel()
                        findCachedView(R.id.tvCountInfo)!!.visibility = View.GONE
                    } else {
                        findCachedView(R.id.tvCountInfo)!!.visibility = View.VISIBLE
                        // Built on the timer thread, then assigned to the label through
                        // runOnMainThread.
                        val countStr =
                            "${StringDecryptor.decrypt("")}${formatCountdown(count)}"
                        runOnMainThread {
                            (findCachedView(R.id.tvCountInfo) as TextView).text = countStr
                        }
                    }
                } catch (e: Exception) {
                    // Catching here keeps an exception from leaving run, which would end the
                    // Timer's thread.
                    e.printStackTrace()
                }
            }
        }, 0, 1000)
    }

    // 格式化倒计时
    private fun formatCountdown(second: Int): String {
        // For example, 179 gives minutes 2 and remainingSeconds 59.
        val minutes = second / 60
        val remainingSeconds = second % 60

        // Values below 10 get the decrypted prefix; 10 and above are used as they are.
        val minutesStr = if (minutes < 10) {
            StringDecryptor.decrypt("") + minutes.toString()
        } else {
            minutes.toString()
        }

        val secondsStr = if (remainingSeconds < 10) {
            StringDecryptor.decrypt("") + remainingSeconds.toString()
        } else {
            remainingSeconds.toString()
        }

        return "$minutesStr:$secondsStr"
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
