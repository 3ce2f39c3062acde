/*
 * Builds a full-screen popup that offers a new-user reward and grants it when the popup closes.
 * The constructor's rewardType picks the layout setup in onCreate and the reward applied in
 * dismiss. For weekVip, dismiss removes the gift float view. Every other type adds rewardAmount to
 * the wallpaper set count. Only freeDoubleSetup randomises rewardAmount, so onCreate must run
 * before dismiss for that amount to apply. Both the close and confirm buttons go through dismiss,
 * so the reward is granted whichever one the user taps.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import java.util.Random

import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 文件名: NewUserRewardDialog
 * 功能描述: 新用户礼包弹窗
 */
@SuppressLint("SetTextI18n", "CheckResult")
class NewUserRewardDialog(
    var mContext: Activity, // 上下文类
    var rewardType: RewardType
) : BaseFullScreenPopupView(mContext) {
    /**
     * Set count granted on dismiss for non-weekVip types. It stays 1 unless showFreeDoubleReward
     * replaces it.
     */
    private var rewardAmount = 1


    /**
     * nextInt(2) yields 0 or 1, so the result is 2 or 3. For example, 1 + 2 = 3.
     */
    private fun randomRewardAmount(): Int {//随机数量2-3
        return Random().nextInt(2) + 2
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_reward
    }

    override fun onCreate() {
        // Records the show event before any views are filled. The tracked properties also carry
        // rewardType.name.
        trackEvent("", StringDecryptor.decrypt(""))
        if (rewardType == RewardType.weekVip) {
            setupWeekVipReward()
        }
        // freeSetup and firstReward take the same setup path and keep rewardAmount at 1.
        if (rewardType == RewardType.freeSetup) {
            showFreeSetup()
        }
        if (rewardType == RewardType.firstReward){
            showFreeSetup()
        }

        if (rewardType == RewardType.freeDoubleSetup){
            showFreeDoubleReward()
        }
        // Listeners are bound after the type-specific setup, so a tap always sees the final
        // rewardAmount.
        bindClickListeners()
    }

    override fun dismiss() {
        trackEvent(StringDecryptor.decrypt(""))

        // weekVip grants no set count here. Any other type, including firstReward and
        // freeDoubleSetup, adds rewardAmount. For example, a freeDoubleSetup popup that drew 3
        // adds 3, and a freeSetup popup adds 1.
        when (rewardType) {
            RewardType.weekVip -> {
                NewUserGiftManage.removeFloatView()
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        "", StringDecryptor.decrypt("")
                    )
                )
            }

            RewardType.freeSetup -> WallPaperModuleHelper.addSetCount(rewardAmount)
            RewardType.firstReward -> WallPaperModuleHelper.addSetCount(rewardAmount)
            else -> WallPaperModuleHelper.addSetCount(rewardAmount)
        }
        // Runs last, so tracking and the reward are applied before the base popup closes.
        super.dismiss()
    }

    private fun setupWeekVipReward() {
        (findViewById<View>(R.id.rewardTitle) as TextView).text =
            StringDecryptor.decrypt("")
        (findViewById<View>(R.id.rewardDetail) as TextView).text =
            StringDecryptor.decrypt("")
        (findViewById<View>(R.id.rewardImage) as ImageView).setBackgroundResource(
            R.mipmap.new_user_reward_week_vip
        )
    }

    private fun showFreeSetup() {

    }

    private fun showFreeDoubleReward() {
        // The drawn amount is stored as well as shown, so the title, the detail text and the later
        // addSetCount all use the same number.
        rewardAmount = randomRewardAmount()
        (findViewById<View>(R.id.rewardTitle) as TextView).text = "$rewardAmount${StringDecryptor.decrypt("")}"
        (findViewById<View>(R.id.rewardDetail) as TextView).text = "${StringDecryptor.decrypt("")}$rewardAmount"
    }

    private fun bindClickListeners() {
        (findViewById<View>(R.id.close) as ImageView).setOnClickListener { //onCloseClick
            this.dismiss()
        }
        (findViewById<View>(R.id.confirm) as ConstraintLayout).setOnClickListener { //onConfirmClick
            // Confirm logs its own event and then takes the same dismiss path as close, so the
            // confirm tap is tracked twice: once here and once in dismiss.
            trackEvent(StringDecryptor.decrypt(""))
            this.dismiss()
        }
    }

    /**
     * Shared tracking helper for the popup's own events. The second value falls back to a default
     * when the caller omits it.
     */
    private fun trackEvent(
        type: String,
        sourceValue: String = StringDecryptor.decrypt(""),
    ) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                type,
                sourceValue,
                rewardType.name
            )
        )
    }
}
