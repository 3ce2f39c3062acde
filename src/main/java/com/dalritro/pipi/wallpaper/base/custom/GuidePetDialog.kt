/*
 * Full-screen guide popup pointing the user to the pet feature. Showing it and each tap report a
 * tracking event. Tapping the background just dismisses it. Tapping the pet image opens PetAct and
 * clears showAd4GuideDismiss before dismissing, so onDismiss then skips the CloseListener. Any
 * other dismissal calls the listener, if one is set.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.pet.PetAct

import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * @Description: 引导宠物 弹窗
 */
class GuidePetDialog constructor(
    context: Context,
    var callback: CloseListener? = null
) :
    BaseFullScreenPopupView(context) {

    var mContext: Context = context
    /**
     * Controls whether onDismiss notifies callback; onPetImageClick sets it false and nothing here
     * sets it back, so later dismissals of the same instance skip the callback too.
     */
    var showAd4GuideDismiss = true

    override fun getImplLayoutId(): Int {
        return R.layout.guide_look_pet
    }

    override fun onCreate() {
        super.onCreate()
        contentView.setOnClickListener(::onDismissClick)
        findViewById<ImageView>(R.id.imgHomePet).setOnClickListener(::onPetImageClick)
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        if (showAd4GuideDismiss) {
            callback?.close()
        }
    }

    private fun onPetImageClick(v: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
            )
        )
        // The flag must be cleared before dismiss(), because dismissing leads to onDismiss, which
        // reads it.
        mContext.startActivity(Intent(mContext, PetAct::class.java))
        showAd4GuideDismiss = false
        dismiss()
    }

    private fun onDismissClick(v: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
            )
        )
        dismiss()
    }

    interface CloseListener {
        fun close()
    }
}
