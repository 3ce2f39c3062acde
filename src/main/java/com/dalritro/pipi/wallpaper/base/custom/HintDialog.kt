/*
 * Centered hint popup whose message is chosen by textType, with the chosen part drawn in its own
 * color between a fixed prefix and suffix. The close icon and left button only dismiss, while the
 * right button reports 1 through callBack and then dismisses. Its width is the screen width less
 * 64dp.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_layout_hint.view.*
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * @Description  提示弹窗
 */
class HintDialog(context: Context, var textType: Int = 0, var callBack: ResultCallback2<Int>? = null) :
    BaseCenterPopupView(context) {
    var mContext = context
    override fun getImplLayoutId() = R.layout.dialog_layout_hint

    override fun onCreate() {
        super.onCreate()
        // The span is built inside post, so it runs later on tvContext's message queue instead of
        // during onCreate.
        tvContext.post {
            val span = SpanUtils.with(tvContext)
                .append(StringDecryptor.decrypt(""))
            // Each branch returns the same SpanUtils, so the color below applies to whichever part
            // was appended; any textType other than 0, 1 or 2, such as 5, takes the else text.
            when(textType) {
                0 -> span.append(StringDecryptor.decrypt(""))
                1 -> span.append(StringDecryptor.decrypt(""))
                2 -> span.append(StringDecryptor.decrypt(""))
                else -> span.append(StringDecryptor.decrypt(""))
            }
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt(""))
                .create()
        }
        imgClose.setOnClickListener { dismiss() }
        tvLeft.setOnClickListener { dismiss() }
        // Only this button passes a result, always 1; the other two close paths call nothing.
        tvRight.setOnClickListener {
            callBack?.call(1)
            dismiss()
        }
    }

    /**
     * Both width methods give the same value; for example, a 1080px screen at density 3 gives 1080
     * - 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }
}
