/*
 * Shows a centered popup after a successful payment and reports its display and dismissal through
 * EventTracker3. The tracking name and activity type come from the optional EventHelper when they
 * are non-empty, and otherwise keep the field defaults. Both the finish button and the close icon
 * pass 0 to callBack before dismissing, so the result does not say which one was tapped. Only the
 * tracked events differ, since the finish event adds the pay mode code.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringDecryptor

class PaySuccessfulDialog(context: Context, callBack: ResultCallback2<Int>, bean:VipProductBean?, helper: EventHelper?) :
    BaseCenterPopupView(context) {
    var callBack: ResultCallback2<Int> = callBack
    var vipProductBean=bean
    var eventHelper=helper
    var eventName: String = StringDecryptor.decrypt("")
    var activityType: String = StringDecryptor.decrypt("")
    init {
        // The helper's values replace the defaults only when they are set
        if (!TextUtils.isEmpty(eventHelper?.eventName?:"")){
            // A null helper or a null field becomes "" here and is skipped, so the default stays
            // in place.
            eventName = eventHelper?.eventName?:""
        }
        if (!TextUtils.isEmpty(eventHelper?.activityType?:"")){
            activityType =eventHelper?.activityType?:""
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful
    }
    override fun getMaxWidth(): Int {
        // The side margins total 64 dp. For example, a 720 px wide screen at density 2 gives 720 -
        // 128 = 592 px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            // The finish event sends the source page and the pay mode code, which defaults to 1
            // when there is no helper or payMode.
            EventTracker3.trackEvent(eventName, EventTracker3.buildProperties(
                activityType,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventHelper?.fromPage?:"",
                intValue = eventHelper?.payMode?.code?:1
            ))
            // This is the same value the close icon sends.
            callBack.call(0)
            dismiss()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.trackEvent(eventName, EventTracker3.buildProperties(
                activityType,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventHelper?.fromPage?:""
            ))
            callBack.call(0)
            dismiss()
        }
    }
    override fun onShow() {
        super.onShow()
        // Unlike the failed-payment popup, this display event also includes the pay scene info
        // (empty when missing), and it moves fromPage to seventhValue.
        EventTracker3.trackEvent(eventName, EventTracker3.buildProperties(
            activityType,
            StringDecryptor.decrypt(""),
            vipProductBean?.showGoodsName?:"",
            StringDecryptor.decrypt(""),
            eventHelper?.bean?.execId?:"",
            eventHelper?.payScene?.info?:"",
            seventhValue = eventHelper?.fromPage?:"",
            intValue = eventHelper?.payMode?.code?:1
        ))
    }
}
