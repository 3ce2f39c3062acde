/*
 * A chained builder sets title, content, emphasis and callback, and onCreate applies them to the
 * layout, so setters must run before the dialog is created; either button calls its callback, if
 * any, then dismisses.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * 通用确认弹窗：标题、内容，左（取消）右（确认）两个按钮；mode 为突出显示的按钮
 */
class GeneralDialog(context: Context) : BaseCenterPopupView(context) {
    enum class Mode { LEFT, RIGHT }

    abstract class OnDialogClickListener {
        abstract fun leftClick()
        abstract fun rightClick()
    }

    private var title = ""
    private var content = ""
    /**
     * Stored as text: setMode with anything other than "LEFT" bolds the right button.
     */
    private var mode = Mode.RIGHT.name
    private var callback: OnDialogClickListener? = null

    fun setTitle(title: String) = apply { this.title = title }

    fun setContent(content: String) = apply { this.content = content }

    fun setMode(mode: String) = apply { this.mode = mode }

    fun setCallback(callback: OnDialogClickListener) = apply { this.callback = callback }

    override fun getImplLayoutId() = R.layout.dialog_general

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        val left = findViewById<TextView>(R.id.tvLeft)
        val right = findViewById<TextView>(R.id.tvRight)
        (if (mode == Mode.LEFT.name) left else right).typeface = Typeface.DEFAULT_BOLD
        // With no callback a click only dismisses.
        left.setOnClickListener {
            callback?.leftClick()
            dismiss()
        }
        right.setOnClickListener {
            callback?.rightClick()
            dismiss()
        }
    }
}
