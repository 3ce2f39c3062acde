/*
 * Shows a centered exit prompt where the close icon and cancel button only dismiss it. The exit
 * button finishes every activity through ActivityUtils. When isShowAd is true, which is the
 * default, it also loads a flow ad into the flAd container.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import unnamed.AdSlot2
import unnamed.SlotState
import unnamed.StringDecryptor

class ExitDialog : BaseCenterPopupView {
    var activity: Activity
    /**
     * False skips ad loading, so the ad container stays empty.
     */
    var isShowAd: Boolean = true

    constructor(context: Activity, isShowAd: Boolean = true) : super(context) {
        activity = context
        this.isShowAd = isShowAd
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }

    override fun onCreate() {
        super.onCreate()

        val imgClose = findViewById<ImageView>(R.id.imgClose)
        imgClose.setOnClickListener {
            dismiss()
        }
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener {
            dismiss()
        }
        val tvExit = findViewById<TextView>(R.id.tvExit)
        tvExit.setOnClickListener {
            // Closes the whole activity stack rather than just this popup.
            ActivityUtils.finishAllActivities()
        }

        // Checked only in onCreate, so changing isShowAd afterwards does not affect an already
        // created popup.
        if (isShowAd) {
            //初始化广告

            val builder = AdSlot2.Builder(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                AdType.FLOW
            )
                .withSkipLimit()
            // Binding flAd through SlotState before build makes the ad render inside this popup,
            // loaded with the constructor's activity.
            val slotState = SlotState()
            val flAd = findViewById<FrameLayout>(R.id.flAd)
            slotState.setContainer(flAd)
            val adSlot2 = builder.withContainer(slotState).build()
            adSlot2.loadAd(activity)
        }
    }

    override fun getMaxWidth(): Int {
        // Width is screen width less 64dp. For example, a 1440px screen at density 3.5 gives 1440
        // - 224 = 1216px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }
}
