/*
 * Bottom popup that builds one tappable row per ExemptDisturbTime value, reports the chosen value
 * through callBack and then closes itself.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

/**
 * 文字锁免打扰时长选择弹窗：解锁后多久内不再要求输入
 */
class TextLockExemptDisturbTimeDialog(
    context: Context,
    var callBack: (ExemptDisturbTime) -> Unit
) : BaseBottomPopupView(context) {

    /**
     * time is in milliseconds: FIVE_MINUTES is 5 × 60,000 = 300,000, and NONE is 0.
     */
    enum class ExemptDisturbTime(val enumName: String, val time: Long) {
        NONE("立即", 0L),
        ONE_MINUTE("1分钟", 60_000L),
        FIVE_MINUTES("5分钟", 300_000L),
        THIRTY_MINUTES("30分钟", 1_800_000L)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_exempt_disturb_time

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<LinearLayout>(R.id.llDisturbTimes)
        // Rows follow enum declaration order, so a new constant adds a row at its declared
        // position.
        for (time in ExemptDisturbTime.values()) {
            list.addView(TextView(context).apply {
                text = time.enumName
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.textBlack))
                // 14dp of vertical padding, converted to pixels for the current screen density.
                setPadding(0, ConvertUtils.dp2px(14f), 0, ConvertUtils.dp2px(14f))
                setOnClickListener {
                    // The callback runs before dismiss is requested.
                    callBack(time)
                    dismiss()
                }
            })
        }
    }
}
