/*
 * A centered popup that offers to add a dynamic widget. Showing it marks the first run as done and
 * records an event. The close button records an event and dismisses the popup. The add button
 * records an event, dismisses the popup, then asks Widget4DynamicWallpaperManager to add the
 * widget.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_add_dynamic_widget.view.*
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 引导添加动态小部件
 */
class AddDynamicWidgetDialog(context: Context) : BaseCenterPopupView(context) {

    /**
     * Kept so the add button can still pass the constructor's Context to addWidgetByApp after the
     * popup has been dismissed.
     */
    var mContext = context

    override fun getMaxWidth(): Int {
        // Leaves a 32dp margin in total across the width. On a 1080px-wide screen at density 3 the
        // popup is capped at 1080 - 96 = 984px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f)
    }

    override fun onShow() {
        super.onShow()
        AppStateManager.markFirstRunDone()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        )
    }

    override fun onCreate() {
        super.onCreate()
        imgClose.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            )
            dismiss()
        }
        tvAdd.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            )
            dismiss()
            Widget4DynamicWallpaperManager.addWidgetByApp(mContext)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_dynamic_widget
    }
}
