/*
 * Keeps the app's shared ad state in one singleton. loadAds asks the server whether ads are on,
 * sets adEnabled and posts the result on EventBus. Once startRefreshTimer has run, a main-looper
 * handler repeats that call every refreshInterval. requestAd stores platform data that
 * isSpecialChannel matches against the build's channel. consumeChance rations a daily allowance
 * kept as JSON in SharedPreferences, and showAdView swaps the top activity's progress view for the
 * ad layout.
 */
package com.dalritro.pipi.wallpaper.base.ad

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdDelegate
import unnamed.AppConfig
import unnamed.AppStateManager
import unnamed.HttpCallbacks
import unnamed.MessageEvent
import unnamed.ReportSender
import unnamed.StringDecryptor

object AdManager {
    /**
     * Set on each requestAd success and read by isSpecialChannel, which returns false while it is
     * null.
     */
    var platformInfo: PlatformInfo? = null
    var adConfig: InnerAdConfigBean? = null
    var adDelegate: AdDelegate? = null

    //广告刷新频率
    var refreshInterval = 3600000L
    const val MSG_REFRESH: Int = 4096
    var adEnabled = true

    /**
     * Each refresh message reloads the ad switch and queues the next one. Removing pending
     * messages first keeps a single refresh scheduled, so with the default 3600000 ms interval the
     * reload runs once an hour.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            loadAds()
            removeMessages(MSG_REFRESH)
            sendEmptyMessageDelayed(MSG_REFRESH, refreshInterval)
        }
    }

    fun enableAd() {
        adEnabled = true
    }

    fun loadAds() {
        ReportSender().sendWithCallback(object : HttpCallbacks.DefaultResponseCallback {
            override fun onFailure(json: JSONObject?) {
                Tag.logTag(StringDecryptor.decrypt(""))
            }

            override fun onSuccess(json: JSONObject?) {
                val adBean = if (json != null) GsonUtils.fromJson(
                    json.optString(StringDecryptor.decrypt("")), AdBean::class.java
                ) else null
                // A null response or bean counts as state 1, so ads stay on by default. State 0
                // disables ads and posts MessageEvent(false), state 1 enables them and posts
                // MessageEvent(true), and any other value changes nothing and posts no event.
                val adOpenState = if (adBean == null) 1 else adBean.adOpenState
                Tag.logTag(StringDecryptor.decrypt("") + adOpenState)
                if (adOpenState == 0) {
                    disableAd()
                    EventBus.getDefault().post(MessageEvent(false))
                } else if (adOpenState == 1) {
                    enableAd()
                    EventBus.getDefault().post(MessageEvent(true))
                }
            }
        })
    }

    /**
     * checkSwitch returns true as written, so the result follows adEnabled alone.
     */
    fun canShowAd(): Boolean = adEnabled && checkSwitch()


    /**
     * Returns true only for a user past the first day who still has a chance left. With no user
     * info, or on the first day, it returns false and stores nothing.
     */
    fun consumeChance(): Boolean {
        var res = false
        val userInfo = AppStateManager.getUserInfo()
        userInfo?.let {
            Tag.logTag(StringDecryptor.decrypt("") + it.firstDay + " ")
            if (!it.firstDay) {
                val content = SPUtils.getInstance().getString(StringDecryptor.decrypt(""))
                if (!TextUtils.isEmpty(content)) {
                    val fromJson = GsonUtils.fromJson(content, DailyChance::class.java)
                    val currentDate = currentDate()
                    // A record already dated today yields false and leaves the count unchanged, so
                    // at most one chance is granted per calendar day.
                    if (fromJson.curDate == currentDate) {
                        Tag.logTag(StringDecryptor.decrypt(""))
                    } else {
                        val chanceNum = fromJson.chanceNum
                        Tag.logTag(StringDecryptor.decrypt("") + chanceNum)
                        res = chanceNum > 0
                        // The count drops by one but never goes below zero. A stored 2 from an
                        // earlier day gives true and saves 1 dated today. Next day 1 gives true
                        // and saves 0, and after that 0 gives false and keeps 0.
                        saveChance(if (chanceNum - 1 > 0) chanceNum - 1 else 0)
                    }
                } else {
                    Tag.logTag(StringDecryptor.decrypt(""))
                    // With no stored record the allowance starts at 2 and this call counts as
                    // granted. The record is dated today, so further calls today return false.
                    saveChance(2)
                    res = true
                }
            }
        }
        return res
    }

    /**
     * Always stamps today's date, which the same-day check in consumeChance compares against.
     */
    private fun saveChance(times: Int) {
        val currentDate = currentDate()
        val bean = DailyChance(times, currentDate)
        SPUtils.getInstance().put(StringDecryptor.decrypt(""), GsonUtils.toJson(bean))
    }

    /**
     * Uses the default time zone, so the allowance's day boundary follows the device's zone.
     */
    private fun currentDate(): String {
        return SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA).format(Date())
    }

    fun disableAd() {
        adEnabled = false
    }

    fun showAdView() {
        val activity = ActivityUtils.getTopActivity() ?: return
        val decorView = activity.window.decorView as ViewGroup
        val progressRoot = decorView.findViewById<ViewGroup>(R.id.clProgressRoot)
        // Removing any existing progress overlay first makes the ad layout replace it instead of
        // stacking on top.
        if (null != progressRoot) {
            decorView.removeView(progressRoot)
        }
        val addRoot = LayoutInflater.from(activity).inflate(R.layout.layout_ad_view, null)
        val adVipEntry = addRoot.findViewById<ConstraintLayout>(R.id.adVipEntry)
        adVipEntry.setOnClickListener { view: View -> this.onVipEntryClick(view) }
        decorView.addView(addRoot)
    }

    private fun onVipEntryClick(view: View) {

    }

    private fun checkSwitch(): Boolean {
        val disableAdSwitch = true
        return disableAdSwitch
    }

    /**
     * The callback runs on both failure and success, so callers go on either way. On success
     * platformInfo is replaced, and becomes null when the response is null.
     */
    fun requestAd(callback: Function0<Unit>) {
        ReportSender().sendWithFallback(object : HttpCallbacks.DefaultResponseCallback {
            override fun onFailure(json: JSONObject?) {
                callback.invoke()
            }

            override fun onSuccess(json: JSONObject?) {
                Tag.logTag(StringDecryptor.decrypt("") + json?.toString())
                platformInfo = if (json != null) GsonUtils.fromJson(
                    json.optString(StringDecryptor.decrypt("")), PlatformInfo::class.java
                ) else null
                callback.invoke()
            }

        })
    }

    /**
     * Replaces any pending refresh and schedules the first one after refreshInterval. Later
     * refreshes are chained by the handler.
     */
    fun startRefreshTimer() {
        handler.removeMessages(MSG_REFRESH)
        handler.sendEmptyMessageDelayed(MSG_REFRESH, refreshInterval)
        Tag.logTag(StringDecryptor.decrypt("") + refreshInterval + StringDecryptor.decrypt(""))
    }

    @Keep
    data class PlatformInfo(var specialChannelPromotionPlatform: String)

    /**
     * Persisted as JSON. curDate holds the day of the last save, in currentDate's format.
     */
    data class DailyChance(var chanceNum: Int = 0, var curDate: String = "")

    fun isSpecialChannel(): Boolean {
        val channel = AppConfig.channel
        val platform = platformInfo?.specialChannelPromotionPlatform
        //channel is null,非推广渠道
        if (channel == null) return false
        //当前渠道是否某个渠道，
        if (platform == null) return false
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(platform)) return false
        /**
         * The platform value is split into entries, and the channel must equal one entry exactly.
         * A partial match returns false.
         */
        return platform.split(StringDecryptor.decrypt("")).indexOf(channel) >= 0
    }
}
