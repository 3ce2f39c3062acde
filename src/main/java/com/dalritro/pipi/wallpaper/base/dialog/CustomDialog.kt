/*
 * Centered confirmation popup showing a title, an optional message and two buttons whose labels
 * can be overridden. Each button reports a fixed code to the callback and then closes the popup.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ResultCallback2

@SuppressLint("ViewConstructor")
class CustomDialog(
    activity: Activity,
    private val title: String,
    private val message: String,
    private val cancelText: String = "",
    private val exitText: String = "",
    private val callback: ResultCallback2<Int>
) : BaseCenterPopupView(activity) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).text = title
        //设置为""不显示
        if (message.isEmpty()) {
            findViewById<TextView>(R.id.tvMessage).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvMessage).text = message
        }

        //为""使用默认值
        if (cancelText.isNotEmpty()) {
            findViewById<TextView>(R.id.tvCancel).text = cancelText
        }
        // Cancel reports 1 to the callback, then dismisses.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            callback.call(1)
            dismiss()
        }

        //为""使用默认值
        if (exitText.isNotEmpty()) {
            findViewById<TextView>(R.id.tvExit).text = exitText
        }
        // Exit reports 0, so callers tell the buttons apart only by this code.
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            callback.call(0)
            dismiss()
        }
    }


    /**
     * Caps width at screen width minus 64dp; e.g. a 1080px screen at density 3 gives 1080 - 192 =
     * 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * This layout must contain tvTitle, tvMessage, tvCancel and tvExit, which onCreate looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_custom_dialog
    }
}
