/*
 * Bottom popup with one tappable text row per PollingIntervalEnum constant and a cancel button; a
 * tap reports the interval and closes the popup.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

/**
 * 照片轮播间隔选择：每个间隔一行，点选后回调 [onSelected] 并关闭
 */
@SuppressLint("ViewConstructor")
class PicturePollingIntervalDialog(
    context: Context,
    private val onSelected: (PollingIntervalEnum) -> Unit,
) : BaseBottomPopupView(context) {

    /**
     * time is in milliseconds, so FiveSecond is 5000. Rows follow declaration order, so a new
     * constant adds a row at that position.
     */
    enum class PollingIntervalEnum(val time: Long, val enumName: String) {
        ThreeSecond(3000L, "3秒"),
        FiveSecond(5000L, "5秒"),
        TenSecond(10000L, "10秒"),
        ThirtySecond(30000L, "30秒"),
        OneMinute(60000L, "1分钟")
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_picture_polling_interval

    override fun onCreate() {
        super.onCreate()
        val llIntervals = findViewById<LinearLayout>(R.id.llIntervals)
        for (interval in PollingIntervalEnum.values()) {
            val item = LayoutInflater.from(context)
                .inflate(R.layout.item_picture_polling_interval, llIntervals, false) as TextView
            item.text = interval.enumName
            item.setOnClickListener {
                onSelected(interval)
                dismiss()
            }
            llIntervals.addView(item)
        }
        // Cancel only dismisses; onSelected is not called.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
