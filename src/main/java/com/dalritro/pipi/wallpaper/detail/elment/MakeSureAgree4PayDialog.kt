/*
 * A centered pay-consent popup whose agree button stays disabled during a one-second-step
 * countdown. The countdown length comes from the ad config, or 3 when that yields null. onCreate
 * starts the countdown and binds four buttons. Cancel and agree each track an event and dismiss,
 * and agree then passes 1 to the callback. The other two buttons open web pages built around
 * AppStateManager labels. onDismiss removes the pending tick.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager

import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WebNavigator

/**
 * 确认同意支付对话框
 * @param context 上下文
 */
class MakeSureAgree4PayDialog(
    context: Context,
    var callback: Function1<in Int, Unit>,
) : BaseCenterPopupView(context) {

    /**
     * 配置对话框最大宽度，确保不占满屏幕
     * @return 对话框最大宽度（像素）
     */
    override fun getMaxWidth(): Int {
        val screenWidth = ScreenUtils.getScreenWidth()
        // A wider margin than the multiclass dialog: 64 dp in total, 32 dp per side. At density 3
        // a 1080 px screen gives 1080 - 192 = 888 px.
        val marginPx = ConvertUtils.dp2px(64f)
        val availableWidth = screenWidth - marginPx
        return availableWidth
    }

    /**
     * Read once when the dialog is constructed. A null adConfig gives 3.
     */
    private var remainTime = AdManager.adConfig?.alipayRemainTime ?: 3
    /**
     * Each tick lowers remainTime and calls updateAgreeButton, which posts the next tick. The
     * runnable keeps rescheduling itself this way until remainTime reaches 0.
     */
    private val countdownRunnable = Runnable {
        remainTime-- // 每秒减一
        updateAgreeButton()
    }

    /**
     * 返回对话框布局资源ID
     * @return 布局资源ID
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_make_sure_agree_for_pay_dialog

    override fun onCreate() {
        super.onCreate()

        //开始倒计时
        startCountdown()
        bindButtons()
    }

    override fun onShow() {
        super.onShow()
        // Tracks an event each time the popup is shown, separate from the button events.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Drops the queued tick so the self-posting loop stops after the dialog closes. It must
        // use the same view the runnable was posted on.
        findViewById<TextView>(R.id.tvAgree).removeCallbacks(countdownRunnable)
    }

    private fun bindButtons() {
        //取消按钮
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { handleCancelClick(it) }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener { handleAgreeClick(it) }
        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener { handleVipClick(it) }
        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener { handleAutoClick(it) }
    }

    private fun handleAutoClick(it: View?) {
        // The URL is joined from StringDecryptor pieces around the tag label and urlParam. The
        // dialog stays open while the page is opened.
        val urlParam: String = StringDecryptor.decrypt("")
        val lemon = AppStateManager.buildTagLabel()
        val mango = StringDecryptor.decrypt("") + lemon +
            StringDecryptor.decrypt("") + urlParam + StringDecryptor.decrypt("")
        WebNavigator.openUrl(context, mango)
    }

    private fun handleVipClick(it: View?) {
        val urlParam: String = StringDecryptor.decrypt("")
        // Same pattern as handleAutoClick, but built around the prefix label.
        val ginger = AppStateManager.buildPrefixLabel()
        val poppy = StringDecryptor.decrypt("") + ginger +
            StringDecryptor.decrypt("") + urlParam + StringDecryptor.decrypt("")
        WebNavigator.openUrl(context, poppy)
    }

    private fun handleAgreeClick(it: View?) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
            )
        )
        // Dismiss runs before the callback, and 1 is the only value this dialog ever passes.
        dismiss()
        callback.invoke(1)
    }

    private fun handleCancelClick(it: View?) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
            )
        )
        // Cancel closes the dialog without invoking the callback.
        dismiss()
    }

    private fun startCountdown() {
        // 初始化按钮文字
        updateAgreeButton()
    }

    /**
     * Example with remainTime 3: the button shows 3, then 2, then 1, one second apart. The next
     * tick lowers it to 0, and the else branch enables the button about 3 seconds after creation.
     * A config value of 0 or less enables it immediately.
     */
    private fun updateAgreeButton() {
        if (remainTime > 0) {
            findViewById<TextView>(R.id.tvAgree).text =
                StringDecryptor.decrypt("") + remainTime + StringDecryptor.decrypt("")
            // Posted on tvAgree so that onDismiss can cancel it through the same view.
            findViewById<TextView>(R.id.tvAgree).postDelayed(countdownRunnable, 1000) // 每秒执行一次
            findViewById<TextView>(R.id.tvAgree).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tvAgree).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvAgree).isEnabled = true
        }
    }


}
