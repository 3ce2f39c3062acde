/*
 * Shows a centered dialog after a widget is saved, with a two-segment coloured message and three
 * tappable views. Close, message and check each report an EventTracker3 event tagged with the
 * widget source and code before acting. Check opens MyAppWidgetAct and dismisses, close only
 * dismisses, and message opens CourseDialogs.showAssorted while leaving this dialog open. The
 * companion isShown flag is set in onShow and cleared in onDismiss, so other code can tell whether
 * the dialog is up.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import unnamed.CourseDialogs
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetSource

@SuppressLint("ViewConstructor")
class SaveWidgetSuccessAndGuideDialog(
    context: Context,
    private val widgetSource: WidgetSource,
) : BaseCenterPopupView(context) {

    /**
     * Leaves 24dp on each side; on a 1080px-wide screen at density 3, this gives 1080 - 144 =
     * 936px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)

    override fun onCreate() {
        super.onCreate()
        // Each setForegroundColor colours only the segment appended just before it, and create()
        // writes the finished text into tvMessage.
        SpanUtils.with(findViewById<TextView>(R.id.tvMessage))
            .append(StringDecryptor.decrypt(""))
            .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
            .append(StringDecryptor.decrypt(""))
            .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
            .create()
        // The handlers are attached through function references and ignore the View they receive.
        findViewById<TextView>(R.id.tvClose).setOnClickListener(::onCloseClick)
        findViewById<TextView>(R.id.tvMessage).setOnClickListener(::onMessageClick)
        findViewById<TextView>(R.id.tvCheck).setOnClickListener(::onCheckClick)
    }

    override fun onShow() {
        super.onShow()
        SaveWidgetSuccessAndGuideDialog.isShown = true
    }

    private fun onCheckClick(v: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                widgetSource.source,
                widgetSource.widgetCode,
            )
        )
        MyAppWidgetAct.start(context)
        dismiss()
    }

    private fun onCloseClick(v: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                widgetSource.source,
                widgetSource.widgetCode,
            )
        )
        dismiss()
    }

    private fun onMessageClick(v: View) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                widgetSource.source,
                widgetSource.widgetCode,
            )
        )
        // The dialog is not dismissed here, so it remains behind the course dialog.
        CourseDialogs.showAssorted(context)
    }

    override fun onDismiss() {
        super.onDismiss()
        SaveWidgetSuccessAndGuideDialog.isShown = false
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_widget_success_and_guide

    companion object {

        /**
         * This single flag is shared by every instance, so if two instances overlap, the first
         * dismiss sets it to false.
         */
        var isShown = false
    }
}
