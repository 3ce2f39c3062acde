/*
 * Shows a full-screen popup with three exits: a close icon, a retry button and a double-claim
 * button. Both reward buttons run a rewarded ad through NewUserGiftManage.loadAndShowAd. They then
 * ask NewUserGiftManage.showRewardDialog for the next reward dialog before closing this one. Every
 * exit ends in the overridden dismiss, which reports a tracking event before the base dismissal.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import kotlinx.android.synthetic.main.dialog_new_user_double_reward.view.*
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 领取双倍弹窗
 */
class NewUserDoubleRewardDialog(
    var mContext: Activity
) : BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_double_reward

    override fun onCreate() {
        // A value of -1 leaves vipHint with its layout text. Any other count, for example 3, is
        // placed between a fixed prefix and suffix.
        if (NewUserGiftManage.getRemainingNum() != -1) {
            vipHint.text = StringDecryptor.decrypt("") + NewUserGiftManage.getRemainingNum() + StringDecryptor.decrypt("")
        }
        initViewEvent()
        // Reports the popup's appearance once per onCreate, passing an explicit source value
        // instead of the default one.
        sendEvent("", StringDecryptor.decrypt(""))
    }
    /**
     * 绑定点击事件
     */
    private fun initViewEvent() {
        // 关闭图标点击事件
        close.setOnClickListener {
            // Closing counts one set action before dismissing, the same increment the retry path
            // adds after its ad.
            WallPaperModuleHelper.addSetCount(1)
            dismiss()
        }
        // 再来一次按钮点击事件
        onceMore.setOnClickListener {
            sendEvent(StringDecryptor.decrypt(""))
            // The trailing true is passed here but not on the double-claim path. The callback's
            // flag picks weekVip on success and freeSetup otherwise.
            NewUserGiftManage.loadAndShowAd(
                mContext as Activity,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                loadAdMasks,
                true
            ) { success ->
                if (success) {
                    NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.weekVip)
                } else {
                    NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.freeSetup)
                }
                // The set count is bumped whatever the ad result, after the follow-up dialog has
                // been requested.
                WallPaperModuleHelper.addSetCount(1)
                dismiss()
            }
        }
        // 领取双倍按钮点击事件
        doubleReceive.setOnClickListener {
            sendEvent(StringDecryptor.decrypt(""))
            NewUserGiftManage.loadAndShowAd(
                mContext as Activity,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                loadAdMasks
            ) {
                // The callback ignores the ad result, so freeDoubleSetup is shown on either
                // outcome. Unlike the other two exits, no set count is added here.
                NewUserGiftManage.showRewardDialog(mContext as Activity, RewardType.freeDoubleSetup)
                dismiss()
            }
        }
    }

    /**
     * Each button path above ends here, so the close event is reported for every button-driven
     * close.
     */
    override fun dismiss() {
        sendEvent(StringDecryptor.decrypt(""))
        super.dismiss()
    }

    /**
     * 埋点上报
     */
    private fun sendEvent(action: String, from: String = StringDecryptor.decrypt("")) {
        // Properties are built from two fixed values followed by action and from, then tracked
        // under a single event name.
        val data = EventTracker3.buildProperties(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            action,
            from
        )
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), data)
    }
}
