/*
 * Shows a centered, screen-wide popup with promotional text for a trial VIP offer. It reports to
 * closeCall how the popup ended. beforeShow registers it on the default EventBus, and onDismiss
 * unregisters it. In between, a LoginEvent2 sets closeState to 1 and closes the popup. onDismiss
 * then passes closeState to closeCall: 1 after a login, otherwise 0. Tapping the animated layout
 * logs a click and starts an action through ActionLauncher without closing the popup. Only the
 * close icon or a login dismisses it.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomConstraintLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActionLauncher
import unnamed.EventTracker3
import unnamed.LoginEvent2
import unnamed.StringDecryptor

/**
 * 文件名: OnTrialVipDialog
 */

class OnTrialVipDialog(context: Context,var closeCall: Function1<in Int,Unit>) : BaseCenterPopupView(context) {

    /**
     * Lets the popup span the full screen width instead of the base class limit.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * Because the subscription is sticky, a LoginEvent2 posted before registration is still
     * delivered as soon as beforeShow registers, so the popup may close right after showing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event : LoginEvent2){
        closeState = 1
        dismiss()
    }
    var mContext:Context = context

    override fun getImplLayoutId(): Int {
        return  R.layout.dialog_on_trial_vip
    }

    override fun onCreate() {
        super.onCreate()

        (findViewById<View>(R.id.clOnTrialVip) as BoomConstraintLayout).startBoom()

        // Falls back to a built-in text when PayManager returns null or an empty string.
        var  text = PayManager.getAuthorDialogText()
        if (TextUtils.isEmpty(text)){
            text = StringDecryptor.decrypt("")
        }
        (findViewById<View>(R.id.tvOnTrialVip) as TextView).text = text


        (findViewById<View>(R.id.imgClose) as ImageView).setOnClickListener {

            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                )
            )

            // Closing by the icon leaves closeState at 0, so closeCall receives 0.
            dismiss()
        }
       (findViewById<View>(R.id.clOnTrialVip) as BoomConstraintLayout).setOnClickListener {
           EventTracker3.trackEvent(
               StringDecryptor.decrypt(""),
               EventTracker3.buildProperties(
                   StringDecryptor.decrypt(""),
                   StringDecryptor.decrypt(""),
                   StringDecryptor.decrypt(""),
                   StringDecryptor.decrypt(""),
               )
           )
           // fromPage tags the launch with its source. The popup stays open after this tap.
           ActionLauncher.launch(mContext, EventHelper().apply {
               this.fromPage = StringDecryptor.decrypt("")
           })
       }
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),EventTracker3.buildProperties(
            StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),
        ))
    }

    override fun onDismiss() {
        super.onDismiss()
        // Unregisters before notifying, so no further login event can change closeState once
        // closeCall has run.
        EventBus.getDefault().unregister(this)
        closeCall?.invoke(closeState)
    }
    override fun beforeShow() {
        super.beforeShow()
        // Registration happens here rather than in onCreate, so each showing pairs with the
        // unregister in onDismiss.
        EventBus.getDefault().register(this)
    }
    /**
     * 0 means a normal close and 1 means a close caused by LoginEvent2. It is read only in
     * onDismiss.
     */
    var closeState = 0

}
