/*
 * Shows a centered popup that offers a VIP product with its current price, its original price and
 * a 30-minute countdown. onCreate fills the price views, wires the close and open buttons, starts
 * the open button's animation and then the countdown. Each button reports an event through
 * EventTracker3 before control passes to its callback. The countdown runs on a java.util.Timer
 * thread that posts each tick to the main thread, and onDismiss cancels that timer.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.widget.TimerTextView
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import java.util.Timer
import java.util.TimerTask

import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 挽留开通会员弹窗：展示商品现价、原价与倒计时
 */
class RetainVipDialog(
    context: Context,
    bean: VipProductBean,  // 商品信息
    closeCallback: Function0<Unit>,
    openCallback: Function1<VipProductBean, Unit>
) : BaseCenterPopupView(context) {
    var mContext: Context = context
    var vipProductBean: VipProductBean = bean
    var closeCallback: Function0<Unit> = closeCallback
    var openCallback: Function1<VipProductBean, Unit> = openCallback
    // 倒计时
    private val timer: Timer by lazy { Timer() }
    /**
     * The value is 30 * 60 * 1000 = 1,800,000 ms. Losing 1000 per tick, it reaches 0 after 1800
     * ticks.
     */
    var startTimeLong: Long = 30 * 60 * 1000// 30min
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip_layout
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvPrice).text = vipProductBean.showAmount
        val originPrice = StringDecryptor.decrypt("") + vipProductBean.originAmount
        findViewById<TextView>(R.id.tvOriginPrice).text = originPrice

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
            ))
            // The caller is notified before dismiss() runs, which is the reverse of the open
            // button's order.
            closeCallback.invoke()
            dismiss()
        }
        findViewById<BoomTextView>(R.id.imgOpen).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
            ))
            // Dismissing first cancels the timer through onDismiss before openCallback receives
            // the product.
            dismiss()
            this.openCallback.invoke(vipProductBean)
        }
        findViewById<BoomTextView>(R.id.imgOpen).startBoom()
        startCountdown()
    }

    private fun startCountdown() {
        // A delay of 0 makes the first tick show the full starting time at once. After that it
        // ticks every 1000 ms.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Both the view update and the change to startTimeLong run on the main thread, not
                // on the Timer thread.
                runOnMainThread {
                    if (startTimeLong > 0) {
                        findViewById<TimerTextView>(R.id.ttvTimer).setTime(startTimeLong)
                        startTimeLong -= 1000
                    } else {
                        // Once the count hits 0, the task keeps firing every second and re-hides
                        // the view until onDismiss cancels the timer.
                        findViewById<TimerTextView>(R.id.ttvTimer).visibility = View.GONE
                    }
                }
            }
        }, 0, 1000)
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
        ))
    }

    override fun onDismiss() {
        super.onDismiss()
        // A cancelled Timer accepts no new tasks, so startCountdown cannot be scheduled again on
        // this instance.
        timer.cancel()
    }
}
