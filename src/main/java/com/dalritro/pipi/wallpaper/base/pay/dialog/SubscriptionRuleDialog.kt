/*
 * Shows a bottom popup with a product's subscription rule text and an agree button that stays
 * disabled during a per-second countdown. onCreate fills the rule text from the product's
 * template, wires the close and agree buttons, then starts the countdown. countdownTask and
 * updateAgreeButton reschedule each other on the agree view until the count reaches zero. Close
 * reports 0 and agree reports 1 to resultCallback, then the popup dismisses.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import unnamed.AppConfig
import unnamed.DialogDataSource
import unnamed.EventTracker3
import unnamed.ReportManager
import unnamed.ResultCallback2
import unnamed.StringDecryptor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@SuppressLint("ViewConstructor")
class SubscriptionRuleDialog(
    private val dataSource: DialogDataSource,
    private val resultCallback: ResultCallback2<Int>,
) : BottomPopupView(dataSource.activity) {

    // 按 id 缓存已查找到的视图
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Seconds before agree is enabled; taken from the ad config, or 3 when that config is absent.
     */
    private var countdown = AdManager.adConfig?.alipayRemainTime ?: 3

    /**
     * Runs one second after each post. Decrementing, then calling updateAgreeButton, re-posts the
     * task while the count is still positive, so 3 gives labels 3, 2, 1 and then the enabled
     * state.
     */
    private val countdownTask = Runnable {
        countdown--
        updateAgreeButton()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_subscription_rule

    /**
     * Looks the view up once and keeps it; a missing view returns null and is not cached, so a
     * later call tries again. The cast is unchecked, so T must match the view's real type.
     */
    fun <T : View?> getCachedView(id: Int): T? {
        if (viewCache[id] == null) {
            viewCache[id] = findViewById<View>(id) ?: return null
        }
        @Suppress("UNCHECKED_CAST")
        return viewCache[id] as T?
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreate() {
        super.onCreate()
        bindRuleContent()
        updateAgreeButton()
    }

    override fun onShow() {
        super.onShow()
        ReportManager.reportEvent(
            AppConfig.channel,
            dataSource.product.showGoodsId,
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        EventTracker3.trackEvent(
            dataSource.eventHelper?.eventName ?: "",
            EventTracker3.buildProperties(
                dataSource.eventHelper?.activityType ?: "",
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                dataSource.product.showGoodsName ?: ""
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending tick so the countdown stops once the popup is gone.
        getCachedView<TextView>(R.id.tvAgree)!!.removeCallbacks(countdownTask)
    }

    private fun bindRuleContent() {
        val sdf = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault())
        val cal = Calendar.getInstance()
        val dateNow = TimeUtils.date2String(cal.time, sdf)

        // 免费期单位：2 为小时，3 为分钟，其余按天
        when (dataSource.product.freeDayType) {
            2 -> cal.add(Calendar.HOUR_OF_DAY, dataSource.product.freeDay)
            3 -> cal.add(Calendar.MINUTE, dataSource.product.freeDay)
            else -> cal.add(Calendar.DATE, dataSource.product.freeDay)
        }

        // Example: freeDay 7 with a day-based type gives the date seven days after dateNow, in the
        // same format.
        val dateAfterFreeDay = TimeUtils.date2String(cal.time, sdf)
        val ruleTemplate = dataSource.product.commodityAttention ?: ""

        // The template takes dateNow and then dateAfterFreeDay as its two format arguments; an
        // empty template gives empty text.
        getCachedView<TextView>(R.id.tvRule)!!.text =
            if (ruleTemplate.isNotEmpty()) String.format(ruleTemplate, dateNow, dateAfterFreeDay) else ""

        getCachedView<ImageView>(R.id.ivClose)!!.setOnClickListener {
            onCloseClick()
        }

        getCachedView<TextView>(R.id.tvAgree)!!.setOnClickListener {
            onAgreeClick()
        }
    }

    private fun updateAgreeButton() {
        getCachedView<TextView>(R.id.tvAgree)!!.apply {
            // A count of zero or less from the start enables the button at once and posts nothing.
            if (countdown > 0) {
                text = StringDecryptor.decrypt("") + "$countdown" + StringDecryptor.decrypt("")
                postDelayed(countdownTask, 1000)
                isEnabled = false
            } else {
                text = StringDecryptor.decrypt("")
                isEnabled = true
            }
        }
    }

    private fun onCloseClick() {
        EventTracker3.trackEvent(
            dataSource.eventHelper?.eventName ?: "",
            EventTracker3.buildProperties(
                dataSource.eventHelper?.activityType ?: "",
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                dataSource.product.showGoodsName ?: ""
            )
        )
        // The callback runs before dismiss; onAgreeClick passes 1 instead.
        resultCallback.call(0)
        dismiss()
    }

    private fun onAgreeClick() {
        ReportManager.reportEvent(
            AppConfig.channel,
            dataSource.product.showGoodsId,
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        EventTracker3.trackEvent(
            dataSource.eventHelper?.eventName ?: "",
            EventTracker3.buildProperties(
                dataSource.eventHelper?.activityType ?: "",
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                dataSource.product.showGoodsName ?: ""
            )
        )
        resultCallback.call(1)
        dismiss()
    }
}
