/*
 * A centred popup whose width is the screen width minus 64dp. It fills the tv2 text with three
 * coloured segments, and its close and confirm buttons each log an event and then dismiss. Showing
 * it logs an event and decrements the set count in WallPaperModuleHelper. Every dismissal reports
 * 200 to callback unless closeState has been set to something other than 0.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker3
import unnamed.ExecCardSource
import unnamed.StringDecryptor

class SettingSuccessful4DecorateDialog(
    var activity: Activity,
    var sceneType: SetSuccessScene,
    var bean: ExecCardSource? = null,
    var callback: (Int) -> Unit = {},
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_layout_setting_callback_for_decorate

    // While 0, dismissing the dialog reports 200 to the callback
    var closeState = 0

    // Width is the screen width minus 64dp. For example, on a 1080px-wide screen at density 3,
    // 64dp is 192px, so the popup is capped at 888px.
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    // This uses the same formula as getMaxWidth, so the popup is exactly as wide as its cap.
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    // The base dismissal runs first, and only then is the callback invoked. Both buttons end here,
    // so both report 200 while closeState is 0.
    override fun dismiss() {
        super.dismiss()
        if (closeState == 0) {
            callback.invoke(200)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Posting defers the span building until after onCreate returns, running it on the view's
        // message queue.
        findViewById<TextView>(R.id.tv2).post {
            // Each setForegroundColor applies to the segment appended just before it. create()
            // then sets the built text on tv2. Color.parseColor throws if a decrypted value is not
            // a valid colour string.
            SpanUtils.with(findViewById<TextView>(R.id.tv2))
                .append(StringDecryptor.decrypt(""))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt(""))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt(""))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .create()
        }

        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                )
            )
            // This goes through the overridden dismiss, so closing also triggers the callback.
            dismiss()
        }
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                )
            )
            // Confirming dismisses the same way as closing, so the callback cannot tell the two
            // buttons apart.
            dismiss()
        }
    }


    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // This runs on every show, so showing the same dialog twice decrements the count twice.
        WallPaperModuleHelper.decrementSetCount()
    }
}
