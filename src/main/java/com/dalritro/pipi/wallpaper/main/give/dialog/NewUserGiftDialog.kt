/*
 * Shows the full-screen new-user gift popup, which opens a rewarded ad when the user taps extract.
 * Logged-out users also get the ad automatically after a configured delay. The ad result goes
 * through onAdResult to the next reward or double-reward dialog, and then the popup dismisses
 * itself. The main-thread handler holds the pending automatic claim, so both buttons clear it
 * first. Dismissal marks the gift as shown on the first close and then runs closeCallBack.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import kotlinx.android.synthetic.main.dialog_new_user_gift.view.*
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 领取奖励弹窗
 */
class NewUserGiftDialog(
    var mContext: Activity,
    val source: TriggerSource, // 传入触发来源
    var closeCallBack: Function0<Unit> // 传入关闭回调
) : BaseFullScreenPopupView(mContext) {

    /**
     * Main-looper handler whose only posted work is the delayed automatic claim;
     * removeCallbacksAndMessages(null) cancels it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_gift

    override fun onCreate() {
        // 上报
        trackEvent(
            "",
            StringDecryptor.decrypt("")
        )
        setupViews()
        bindClickListeners()
        scheduleShowExtract()
    }
    /**
     * 绑定点击事件
     */
    fun bindClickListeners() {
        // 关闭按钮点击
        close.setOnClickListener {
            // Cancelling first stops a pending automatic claim from opening an ad after the popup
            // has closed.
            handler.removeCallbacksAndMessages(null)
            dismiss()
        }
        // 领取点击
        extract.setOnClickListener {
            // Cleared so a manual tap cannot be followed by a second, automatic ad request.
            handler.removeCallbacksAndMessages(null)
            trackEvent(StringDecryptor.decrypt(""))
            showAd(autoExtract = false)
        }
    }
    /**
     * 延迟调用 自动领取
     */
    private fun scheduleShowExtract() {
        // Logged-in users never get the automatic claim.
        if (AppStateManager.isLoggedIn()) return

        if (AdManager.adConfig != null) {
            val delaySec = AdManager.adConfig?.newUserGiftShowAdTime ?: 0
            // The delay is in seconds, so 5 becomes postDelayed with 5000 ms. A missing config or
            // a value of 0 schedules nothing.
            if (delaySec > 0) {
                handler.postDelayed({
                    // 自动领取
                    trackEvent(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                    )
                    showAd(autoExtract = true)
                }, delaySec * 1000L)
            }
        }
    }

    private fun showAd(autoExtract: Boolean) {
        Tag.logTag(StringDecryptor.decrypt("") + autoExtract + " ")
        // FirstSetUpWallpaper uses its own ad unit, and every other TriggerSource shares the
        // second one.
        val adUnitId = when (source) {
            TriggerSource.FirstSetUpWallpaper -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }

        NewUserGiftManage.loadAndShowAd(
            mContext as Activity,
            adUnitId, // 根据场景切换广告 ID
            StringDecryptor.decrypt(""),
            loadAdMasks,
            true
        ) { reward ->
            Tag.logTag(StringDecryptor.decrypt("") + reward)
            // onAdResult runs before dismiss, so on the first close isGiftShown is read before
            // dismiss marks the gift.
            onAdResult(reward)
            dismiss()
        }
    }
    /**
     * 广告结果回调
     */
    private fun onAdResult(success: Boolean) {
        // 根据广告结果决定奖励类型
        if (success) {
            NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.weekVip)
        } else {
            // 未领取奖励
            if (NewUserGiftManage.isGiftShown()) {
                NewUserGiftManage.showDoubleRewardDialog(mContext as Activity)
            } else {
                NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.firstReward)
            }
        }
    }


    override fun dismiss() {
        trackEvent(StringDecryptor.decrypt(""))
        // Only the first dismissal marks the gift shown and calls NewUserGiftManage.dismiss, while
        // closeCallBack runs on every dismissal.
        if (!NewUserGiftManage.isGiftShown()) {
            NewUserGiftManage.markGiftShown()
            NewUserGiftManage.dismiss()
        }
        closeCallBack.invoke()
        super.dismiss()
    }
    /**
     * 埋点上报
     */
    private fun trackEvent(action: String, from: String = StringDecryptor.decrypt("")) {
        // Same as the double-reward tracker but with source.name appended, so each event carries
        // the trigger source.
        val data = EventTracker3.buildProperties(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            action,
            from,
            source.name
        )
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), data)
    }

    /**
     * 展示效果 初始内容
     */
    fun setupViews() {
        // Logged-in users see tvInfo and the close button at once.
        tvInfo.visibility = if (AppStateManager.isLoggedIn()) View.VISIBLE else View.GONE
        val time = AdManager.adConfig?.newUserGiftCloseViewTime ?: 0
        if (AppStateManager.isLoggedIn()) {
            close?.visibility = View.VISIBLE
        } else {
            // For other users the close button appears after newUserGiftCloseViewTime seconds. A
            // missing config gives 0, so it is posted with no delay.
            close?.postDelayed(
                {
                    close?.visibility = View.VISIBLE
                }, time * 1000L
            )

        }
    }
}
