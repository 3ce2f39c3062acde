/*
 * Shows a centered popup that fills four step labels and handles two buttons. onCreate sets
 * tvStep1 as plain text and builds tvStep2 to tvStep4 with SpanUtils, mixing segments in colors
 * parsed from strings with black segments. Both buttons log an event through EventTracker3 that
 * carries the recordSource and widgetCode given to the constructor. The close button then
 * dismisses the popup, while the check button first calls CourseDialogs.showAssorted and then
 * dismisses.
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
import kotlinx.android.synthetic.main.dialog_super_widget_guide.view.*
import unnamed.CourseDialogs
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * @description 超级小组件引导弹窗
 */
@SuppressLint("ViewConstructor")
class SuperWidgetGuideDialog(
    context: Context,
    private val recordSource: String,
    private val widgetCode: String
) : BaseCenterPopupView(context) {
    /**
     * Caps the width at the screen width minus 48dp. For example, a 1080px screen at density 3
     * gives 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun onCreate() {
        super.onCreate()
        tvStep1.text =
            StringDecryptor.decrypt("")
        // Each setForegroundColor applies to the segment appended just before it, and create()
        // writes the styled text into the view. Color.parseColor throws IllegalArgumentException
        // if the decoded string is not a valid color.
        SpanUtils.with(tvStep2)
            .append(StringDecryptor.decrypt("")).setForegroundColor(
                Color.parseColor(
                    StringDecryptor.decrypt("")
                )
            )
            .append(StringDecryptor.decrypt("")).setForegroundColor(
                Color.BLACK
            ).create()
        // The second segment is the app name taken from resources, drawn in black.
        SpanUtils.with(tvStep3)
            .append(StringDecryptor.decrypt("")).setForegroundColor(
                Color.parseColor(
                    StringDecryptor.decrypt("")
                )
            )
            .append("${context.getString(R.string.app_name)}")
            .setForegroundColor(
                Color.BLACK
            ).create()
        // Three segments, in order: a parsed color, black, then a parsed color again.
        SpanUtils.with(tvStep4)
            .append(StringDecryptor.decrypt("")).setForegroundColor(
                Color.parseColor(
                    StringDecryptor.decrypt(
                        ""
                    )
                )
            )
            .append(StringDecryptor.decrypt(""))
            .setForegroundColor(
                Color.BLACK
            )
            .append(StringDecryptor.decrypt("")).setForegroundColor(
                Color.parseColor(
                    StringDecryptor.decrypt(
                        ""
                    )
                )
            ).create()
        tvClose.setOnClickListener {
            // The properties are four decoded strings followed by recordSource and widgetCode, so
            // the close event carries the constructor's values.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    recordSource,
                    widgetCode
                )
            )
            dismiss()
        }
        tvCheck.setOnClickListener {
            // Same property layout as the close event, with its own decoded event name and values.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    recordSource,
                    widgetCode
                )
            )
            // CourseDialogs.showAssorted is called with this popup's context before the popup
            // dismisses itself.
            CourseDialogs.showAssorted(context)
            dismiss()
        }
    }

    /**
     * This layout supplies tvStep1 to tvStep4, tvClose and tvCheck, which are reached through
     * synthetic view imports.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_super_widget_guide
}
