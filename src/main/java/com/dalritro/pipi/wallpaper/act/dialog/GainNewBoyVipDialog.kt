/*
 * Centered popup for the new-user VIP grant. onCreate logs an event through EventTracker3, fills
 * tvVipName from NewPeopleVipManager.bean and calls NewPeopleVipManager.setSecondFlag. It also
 * wires tvSure and imgClose so that each logs its own event and then dismisses the dialog. Every
 * dismissal reaches onDismiss, which notifies the optional CloseCallback.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils

import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import kotlinx.android.synthetic.main.layout_dialog_gain_new_people_vip.view.*

import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.NewPeopleVipManager

/**
 * 领取新人vip
 */
class GainNewBoyVipDialog(context: Context, callBack: CloseCallback? = null) :
    BaseCenterPopupView(context) {
    var mContext: Context = context
    var callBack: CloseCallback? = callBack

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_gain_new_people_vip
    }

    override fun getMaxWidth(): Int {
        // Caps the width at 296dp, converted to pixels for the current screen density.
        return ConvertUtils.dp2px(296f)
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        var newPeopleVipBean = NewPeopleVipManager.bean
        val vipName = newPeopleVipBean?.freeVipCompleteDoc
        // Falls back to a fixed string when the bean is null or freeVipCompleteDoc is empty,
        // because TextUtils.isEmpty treats null as empty.
        tvVipName.text = if (TextUtils.isEmpty(vipName)) StringDecryptor.decrypt("") else vipName

        // setSecondFlag runs each time the dialog is created, before the user taps any button.
        NewPeopleVipManager.setSecondFlag()
        tvSure.setOnClickListener { view ->
            //领取vip
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            // Dismissing here leads to onDismiss, so the callback also fires after this button.
            dismiss()
        }

        imgClose.setOnClickListener { view ->
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            dismiss()
        }
    }

    /**
     * When callBack is null, closing the dialog notifies no one.
     */
    override fun onDismiss() {
        super.onDismiss()
        //回调
        this.callBack?.close()
    }


    /**
     * Lets the caller react after the dialog has closed, whichever button closed it.
     */
    interface CloseCallback {
        fun close()

    }


}
