/*
 * Shows a centered success popup: it fills tv2 with three colored text pieces, hides tv3, records
 * an exposure event, and makes two controls each report a click and then dismiss. onCreate runs
 * initViews before bindClicks. Every tracked event carries object_id.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * object_id is passed to every event this dialog tracks.
 */
class AssortedSettingSuccessfulDialog(
    //正在操作的 Activity
    var activity: Activity, var object_id: String
) :
    BaseCenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_setting_callback_for_decorate
    }

    /**
     * The exposure event is sent at the end of bindClicks, so it fires each time onCreate runs.
     */
    override fun onCreate() {
        initViews()
        bindClicks()
    }


    /**
     * 点击事件
     */
    private fun bindClicks() {
        val thiz = this
       // Reports the click before dismiss, while the dialog is still showing.
       findViewById<TextView>(R.id.tvSure).setOnClickListener {
            thiz.reportEvent(StringDecryptor.decrypt(""))
            thiz.dismiss()
        }


        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
            thiz.reportEvent(StringDecryptor.decrypt(""))
            thiz.dismiss()
        }
        //曝光埋点
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                object_id
            )
        )
    }

    /**
     * 初始化一些 视图
     */
    private fun initViews() {
        val thiz = this
        // Posting defers the span build until tv2 is attached. Each setForegroundColor colors the
        // piece appended just before it, and create() sets the result as tv2's text.
        // Color.parseColor throws IllegalArgumentException on an unparseable color string.
        findViewById<TextView>(R.id.tv2).post {
            SpanUtils.with(thiz.findViewById(R.id.tv2))
                .append(StringDecryptor.decrypt(""))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt(""))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt(""))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt(""))).create()
        }
        // GONE removes tv3 from layout, so it takes no space.
        findViewById<TextView>(R.id.tv3).visibility = View.GONE


    }

    /**
     * 上报事件
     */
    private fun reportEvent(btnName: String) {
        // btnName is the third of five properties, telling which control closed the dialog.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                btnName,
                StringDecryptor.decrypt(""),
                object_id
            )
        )
    }
}
