/*
 * Runs a new-user gift promotion from a singleton that holds gift progress and activity-user info
 * fetched from the server, a floating entry view, and XPopup dialogs. showFloatView stores and
 * binds the floating view. Clicking the view reopens the gift dialog, and its close button removes
 * it. As a RecyclerView scroll listener, it replays the float animation while scrolling and
 * schedules dismiss once scrolling stops. loadAndShowAd plays a rewarded ad, reports task
 * completion to its caller, and can refresh gift data afterwards. A persisted boolean flag records
 * whether the gift was shown, and it gates the dialog, the animation and isGiftPending.
 */
package com.dalritro.pipi.wallpaper.main.give

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.bean.GiftUserInfo
import com.dalritro.pipi.wallpaper.main.give.bean.NewUserGiftBean
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserDoubleRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.RewardType
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource

import java.util.ArrayList

import org.json.JSONObject

import unnamed.AdDialogHelper
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AnimationHelper
import unnamed.AppStateManager
import unnamed.CustomToast
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.HttpCallbacks
import unnamed.ReportSender
import unnamed.SlotState
import unnamed.StringDecryptor

/**
 * The object keeps a View in a static singleton field, and this suppresses the lint warning about
 * that.
 */
@SuppressLint("StaticFieldLeak")
object NewUserGiftManage : RecyclerView.OnScrollListener() {

    //礼物信息
    private var giftBean: NewUserGiftBean? = null

    //漂浮View
    private var floatView: View? = null

    //活动用户信息
    private var giftUserInfo: GiftUserInfo? = null

    //上次获取数据的时间
    private var lastFetchTime: Long = 0

    /**
     * Preference key that markGiftShown writes and isGiftShown reads in the default SPUtils store.
     */
    private val giftShownKey = StringDecryptor.decrypt("")

    /**
     * Bound to the looper of the thread that first touches this object; used only by
     * onScrollStateChanged to post and cancel the delayed dismiss.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    /**
     * 隐藏漂浮View
     */
    private fun hideFloatView() {
        // Dropping the reference makes the safe-call posts in animateFloatView and removeFloatView
        // do nothing until showFloatView binds a new view.
        floatView?.visibility = View.GONE
        floatView = null
    }

    /**
     * 显示新用户礼物弹窗
     * @param activity 当前Activity
     * @param source 触发来源
     * @param closeCallBack 弹窗关闭回调
     */
    fun showNewUserGiftDialog(
        activity: Activity,
        source: TriggerSource,
        closeCallBack: () -> Unit = {},
    ) {
        // Back presses do not close the dialog, so closeCallBack runs only through the dialog's
        // own close lambda.
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .asCustom(
                NewUserGiftDialog(
                    activity,
                    source
                ) {
                    closeCallBack()
                }
            )
            .show()
    }

    /**
     * Shows rewardView as a loading indicator, then loads a motivational ad. The callback is
     * invoked only from onAdClosed, and only when this listener's rewarded flag is set. It
     * receives isTaskDone as evaluated at that moment on whatever giftBean currently holds.
     */
    fun loadAndShowAd(activity: Activity,
        adId: String,
        des: String,
        rewardView: View? = null,
        refreshAfter: Boolean = false,
        callback: (Boolean) -> Unit
    ) {

        rewardView?.visibility = View.VISIBLE
        //展示广告
        AdSlot2.Builder(adId, des, AdType.MOTIVATIONAL)
            .withSkipLimit()
            .withContainer(SlotState())
            .withListener(object : AdListener() {

                // Kept per listener, so each ad load tracks its own reward separately.
                private var rewarded = false

                override fun onAdClosed(ad: AdSlot2) {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            des,
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("")
                        )
                    )
                    // Closing without a reward leaves the callback uncalled.
                    if (rewarded) {
                        callback.invoke(isTaskDone())
                    }
                }

                override fun onAdShown(ad: AdSlot2) {

                }

                override fun onAdRewarded(ad: AdSlot2) {
                    rewarded = true
                }

                // On failure the indicator is hidden and a toast shown; the callback is not
                // invoked.
                override fun onAdFailed(ad: AdSlot2) {
                    rewardView?.visibility = View.GONE
                    ToastUtils.showLong(StringDecryptor.decrypt(""))
                }

                override fun onAdDismissed(ad: AdSlot2) {
                    //特定渠道下额外加载广告
                    if (AdManager.isSpecialChannel()) {
                        // This local shadows the activity parameter only inside the if block; the
                        // CustomToast below still uses the caller's activity.
                        val activity = ActivityUtils.getTopActivity()
                        val iq1 = AdSlot2.Builder(AdTag.AD_22020).withAutoShow().withSkipLimit().build()
                        iq1.loadAd(activity)
                        val lq = AdDialogHelper
                        lq.loadAd(activity, AdTag.AD_11006)
                        val iq3 = AdSlot2.Builder(AdTag.AD_20004).withAutoShow().withSkipLimit().build()
                        iq3.loadAd(activity)
                    }
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            des,
                            StringDecryptor.decrypt("")
                        )
                    )
                    rewardView?.visibility = View.GONE
                    // Setting the flag here means that an onAdClosed arriving later on this
                    // listener will invoke the callback.
                    rewarded = true
                    CustomToast(
                        activity,
                        R.layout.toast_customize_ui_layout
                    )
                        .show()
                    // The refresh is asynchronous, so a callback fired right after this may still
                    // see the previous giftBean.
                    if (refreshAfter) {
                        requestGiftBean()
                    }
                }
            })
            .build()
            .loadAd(activity)
    }

    /**
     * 请求用户礼物信息接口
     */
    private fun requestGiftBean() {

        // Request body with two fields, the second fixed at 0.
        val json = JSONObject()
        json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        json.put(StringDecryptor.decrypt(""), 0)

        ReportSender()
            .post(json, object : HttpCallbacks.DefaultResponseCallback {

                override fun onSuccess(data: JSONObject?) {
                    // A nested string field is parsed into NewUserGiftBean; null data sets
                    // giftBean to null. The user-info refresh below runs either way.
                    giftBean = data?.let {
                        GsonUtils.fromJson(
                            data.optString(StringDecryptor.decrypt("VVREWQ==")),
                            NewUserGiftBean::class.java
                        )
                    }
                    AppStateManager.refreshUserInfo()
                }

                // Failure leaves the previous giftBean in place.
                override fun onFailure(data: JSONObject?) {

                }
            })
    }

    /**
     * 绑定漂浮View
     */
    private fun bindFloatView() {
        // Binds to whatever view is currently stored: the close button removes the float, and a
        // tap on the body opens the gift dialog.
        floatView?.findViewById<TextView>(R.id.freeRewardsText)?.text =
            StringDecryptor.decrypt("")
        floatView?.findViewById<ImageView>(R.id.videoImageView)?.setBackgroundResource(R.mipmap.ic_give_free_chance_vip_steer)
        floatView?.findViewById<ImageView>(R.id.freeRewardsClose)?.setOnClickListener(::closeFloatView)
        floatView?.setOnClickListener(::onFloatViewClick)
    }

    /**
     * 执行漂浮View动画
     */
    fun animateFloatView() {
        // The float only animates once the shown flag has been persisted by markGiftShown.
        if (!isGiftShown()) return
        floatView?.post { animateFloatIn() }
    }

    fun dismiss() {
    }

    private fun animateFloatIn() {
        // Slides the stored float in over 200 ms.
        AnimationHelper.animateIn(floatView!!, 200L)
    }

    /**
     * 任务是否完成
     */
    private fun isTaskDone(): Boolean {
        // Only a taskStatus of 2 counts as done; a missing giftBean gives false.
        return giftBean?.taskStatus == 2
    }

    /**
     * 点击漂浮View
     */
    private fun onFloatViewClick(it: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // Reopens the gift dialog on the current top activity, tagged as coming from the floating
        // view.
        showNewUserGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.FloatView)
    }

    /**
     * 关闭漂浮View
     */
    private fun closeFloatView(view: View) {
        removeFloatView()
    }

    /**
     * Idle schedules dismiss 1500 ms later; any other state replays the animation and clears every
     * pending handler message. Example: scrolling stops at t=0, which schedules dismiss at 1500
     * ms; scrolling resumes at 800 ms, which cancels that dismiss.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            mainHandler.postDelayed({ dismiss() }, 1500L)
        } else {
            animateFloatView()
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    fun markGiftShown() {
        SPUtils.getInstance().put(giftShownKey, true)
    }

    fun attachScrollListener(recyclerView: RecyclerView) {
        // The listener is only attached when a float view has been bound.
        if (floatView == null) return
        recyclerView.addOnScrollListener(this)
    }

    fun isGiftShown(): Boolean = SPUtils.getInstance().getBoolean(giftShownKey, false)

    fun refreshGiftInfo() {
        // Refetches when no info is loaded or more than 10,000 ms have passed. Example: a success
        // at t=0 means a call at 8 s is skipped and a call at 12 s fetches. The time is stored
        // only on success, so after failures every call retries.
        if (giftUserInfo == null || System.currentTimeMillis()
                .minus(NewUserGiftManage.lastFetchTime) > 10_000
        ) {
            ReportSender().fetch(object : HttpCallbacks.DefaultResponseCallback {
                override fun onSuccess(data: JSONObject?) {
                    NewUserGiftManage.lastFetchTime = System.currentTimeMillis()
                    // Null data clears giftUserInfo, which forces a fetch on the next call.
                    NewUserGiftManage.giftUserInfo = data?.let {
                        GsonUtils.fromJson(data.optString(StringDecryptor.decrypt("VVREWQ==")), GiftUserInfo::class.java)
                    }
                }

                override fun onFailure(data: JSONObject?) {

                }
            })
        }
    }

    /**
     * Remaining count is needNum minus completeNum, for example 5 - 2 = 3; -1 means no gift data
     * is loaded.
     */
    fun getRemainingNum() = giftBean?.let { giftBean ->
        giftBean.needNum - giftBean.completeNum
    } ?: -1

    /**
     * Shares the VIP, ad and config checks with showFloatView, and additionally requires the
     * all-wallpaper set count to be exactly 1.
     */
    fun canShowNewUserGift(): Boolean {
        return !AppStateManager.hasBasicVip()
                && AdManager.canShowAd()
                && AdManager.adConfig?.showNewUserGift != 0
             && WallPaperModuleHelper
            .getWallpaperSetCount(WallpaperEnumType.AllWallpaper) == 1
    }

    /**
     * Same first three checks, but requires that the shown flag is still unset.
     */
    fun isGiftPending(): Boolean {
        return !AppStateManager.hasBasicVip()
                && AdManager.canShowAd()
                && AdManager.adConfig?.showNewUserGift != 0
                && !isGiftShown()
    }

    /**
     * Falls back to 5600 until activity info has been loaded.
     */
    fun getActivityUserCount() = giftUserInfo?.activityUserCount ?: 5600

    /**
     * Returns a fresh empty list each call while no info is loaded.
     */
    fun getActivityUserList(): ArrayList<UserInfo> = giftUserInfo?.activityUserList ?: arrayListOf()

    /**
     * 展示漂浮View
     *
     */
    fun showFloatView(view: View) {
        // When the flag is already set, the view is bound and dismiss is called. Otherwise the
        // dialog opens with the NewUserHome source. Setting the flag is left to markGiftShown.
        if (!AppStateManager
                .hasBasicVip() && AdManager.canShowAd() && AdManager.adConfig?.showNewUserGift != 0
        ) {
            floatView = view
            bindFloatView()
            if (isGiftShown()) {
                dismiss()
            } else {
                showNewUserGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.NewUserHome)
            }
        }
    }

    /**
     * 移除漂浮View
     */
    fun removeFloatView() {
        // Posted so the hide runs on the view's own UI queue, after any pending posts such as the
        // entry animation.
        floatView?.post {
            hideFloatView()
        }
    }

    fun showRewardDialog(activity: Activity, type: RewardType) {
        // Opens the reward dialog for the given type; back presses cannot close it.
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .asCustom(NewUserRewardDialog(activity, type))
            .show()
    }

    fun showDoubleRewardDialog(activity: Activity) {
        // Same non-back-dismissable setup as the other dialogs.
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .asCustom(
                //弹窗领取翻倍奖励
                NewUserDoubleRewardDialog(activity)
            )
            .show()
    }

}
