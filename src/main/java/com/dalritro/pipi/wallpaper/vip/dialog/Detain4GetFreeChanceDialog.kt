/*
 * Shows a centered popup that asks the user to watch a set number of rewarded ads to earn a free
 * unlock. On create it loads the saved watch count for the bean's execId, shows one of three
 * states (none watched, some watched, all watched) and wires the unlock and close buttons. Each ad
 * reward raises the count, saves it through FreeVipHelper and redraws the view. Reaching
 * maxPercent sets dialogState to 1, after which the unlock button calls onUnlockSuccess and
 * dismisses. Every click and every redraw sends a tracking event with the current progress.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper

import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.UnlockCallback

class Detain4GetFreeChanceDialog(var activity: Activity, var eventHelper: EventHelper?, var callback: UnlockCallback?) : BaseCenterPopupView(activity) {

    /**
     * Holds the number of ads watched (playVideoCount), not a percentage; getPercent turns it into
     * one.
     */
    var curPercent = 0
    /**
     * 0 means more ads are needed. Only updateUi sets it to 1, when curPercent equals maxPercent,
     * and nothing sets it back to 0.
     */
    var dialogState = 0

    /**
     * Lazy, so the threshold is read once on first use and stays fixed while the dialog is open.
     */
    val maxPercent by lazy {
        FreeVipHelper.getAdUnlockThreshold()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_detain_for_get_free_chance
    }

    override fun onCreate() {
        super.onCreate()
        // With no eventHelper or bean, no record is loaded and updateUi is not called, so the
        // layout keeps its default texts and dialogState stays 0.
        eventHelper?.bean?.let {
            // Reads the record of type 1; a missing record counts as zero ads watched.
            curPercent = FreeVipHelper.getRecordByType(it.execId, 1)?.playVideoCount ?: 0
            updateUi()
        }
        findViewById<LinearLayout>(R.id.llUnlock).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    getButtonStr(),
                    StringDecryptor.decrypt(""),
                    getObjectId(),
                    getStateStr(),
                    maxPercent,
                    "${getPercent()}%",
                    eventHelper?.beanType ?: ""
                )
            )
            // The event above is sent before this branch, so it reports the button text and state
            // from before the click.
            if (dialogState == 0) {
                // 0:未看完广告记录
                showAd()
            } else if (dialogState == 1) {
                // 1,已看完广告记录
                callback?.onUnlockSuccess()
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    getObjectId(),
                    getStateStr(),
                    maxPercent,
                    "${getPercent()}%",
                    eventHelper?.beanType ?: ""
                )
            )
            // Once every ad has been watched, closing calls neither onDismissed nor
            // onUnlockSuccess.
            if (dialogState != 1) {
                callback?.onDismissed()
            }
            dismiss()
        }
    }

    private fun getObjectId(): String {
        // Any actionType not listed, including a null eventHelper, maps to an empty string.
        return when (eventHelper?.actionType) {
            0 -> StringDecryptor.decrypt("")
            1 -> StringDecryptor.decrypt("")
            2 -> StringDecryptor.decrypt("")
            5 -> StringDecryptor.decrypt("")
            else -> ""
        }
    }

    private fun getButtonStr(): String {
        return when {
            // The zero check comes first, so if maxPercent is 0 the "none watched" text is chosen.
            curPercent == 0 -> StringDecryptor.decrypt("")
            curPercent == maxPercent -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
    }

    private fun getStateStr(): String {
        return when {
            curPercent == 0 -> StringDecryptor.decrypt("")
            curPercent == maxPercent -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
    }

    private fun getPercent(): Int {
        // Example: 2 of 3 ads gives 2/3 = 0.667, times 100 is 66.67, truncated to 66. A zero
        // threshold or a count above it gives 100.
        if (maxPercent > 0 && curPercent <= maxPercent) {
            return (100 * (curPercent / maxPercent.toFloat())).toInt()
        }
        return 100
    }

    private fun updateUi() {
        // This uses the same three-way split as getButtonStr and getStateStr. A count above
        // maxPercent falls into the middle branch.
        if (curPercent == 0) { // 未开始看
            findViewById<TextView>(R.id.tvTips).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvTips2).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvUnlock).text = "${StringDecryptor.decrypt("")}$maxPercent)"
            findViewById<ImageView>(R.id.ivUnlock).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_1)
        } else if (curPercent == maxPercent) { // 已看完
            findViewById<TextView>(R.id.tvTips).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvTips2).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvUnlock).text = StringDecryptor.decrypt("")
            findViewById<ImageView>(R.id.ivUnlock).visibility = View.GONE
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_3)
            // This is the only place where dialogState becomes 1.
            dialogState = 1
        } else { // 中间态
            findViewById<TextView>(R.id.tvTips).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvTips2).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvUnlock).text = "${StringDecryptor.decrypt("")}$curPercent/$maxPercent)"
            findViewById<ImageView>(R.id.ivUnlock).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_2)
        }
        // 更新进度
        val percent = getPercent()
        // Both the label and the progress bar get the value from getPercent, which is in 0..100
        // for counts from 0 up to maxPercent.
        findViewById<TextView>(R.id.tvPercent).text = "$percent%"
        findViewById<ProgressBar>(R.id.progressBar).progress = percent

        // the element name is left at its default value here
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                "",
                getObjectId(),
                getStateStr(),
                maxPercent,
                "${getPercent()}%",
                eventHelper?.beanType ?: ""
            )
        )
    }

    private fun showAd() {
        // The progress indicator stays up while the ad loads. It is dismissed in onAdShown or
        // onAdClosed.
        AppStateManager.showProgress()
        AdSlot2.Builder(AdTag.AD_44030).withSkipLimit().withListener(object :
            AdListener() {
            override fun onAdRewarded(adSlot: AdSlot2) {
                // The count is raised in memory and then saved as the new total, so reopening the
                // dialog for the same execId starts from it.
                curPercent++
                recordProgress(curPercent)
                // The redraw can switch dialogState to 1, so the next unlock click grants the
                // unlock instead of loading another ad.
                updateUi()
            }

            override fun onShowFailed(adSlot: AdSlot2) {
                super.onShowFailed(adSlot)
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }

            override fun onAdClosed(adSlot: AdSlot2) {
                super.onAdClosed(adSlot)
                AppStateManager.dismissProgress()
            }

            override fun onAdShown(adSlot: AdSlot2) {
                super.onAdShown(adSlot)
                AppStateManager.dismissProgress()
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        }).build().loadAd(activity)
    }

    /**
     * Receives the watched-ad count despite its parameter name. Nothing is saved when there is no
     * bean.
     */
    private fun recordProgress(percent: Int) {
        eventHelper?.bean?.let {
            FreeVipHelper.saveVideoRecord(it.execId, percent)
        }
    }

}
