/*
 * Bottom popup that offers a custom-icon tutorial. On creation it records a shown event, wires the
 * tutorial link and an option group, and clears a daily flag in DailyFlagStore. Each click path
 * records an event through trackEvent, reports a Boolean to listener and then dismisses. The
 * tutorial link opens the CourseDialogs custom-icon tutorial and reports false. Any view in the
 * option group reports true.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import unnamed.CourseDialogs
import unnamed.DailyFlagStore
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 自定义应用图标教程弹窗
 */
class CustomizeIconDialog(
    context: Context,
    var listener: Function1<Boolean, Unit>
) : BaseBottomPopupView(context) {

    /**
     * Kept so the tutorial click can pass a Context to CourseDialogs.showCustomIcon.
     */
    var mContext: Context = context

    override fun onCreate() {
        super.onCreate()
        setupListeners()
        DailyFlagStore.clearNewDay()
    }
    
    override fun getImplLayoutId(): Int = R.layout.dialog_customize_icon_guide
    
    private fun setupListeners() {
        trackEvent("", StringDecryptor.decrypt(""))
        
        // 使用教程
        findViewById<TextView>(R.id.customizeViewTutorial).setOnClickListener { view ->
            trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            CourseDialogs.showCustomIcon(mContext, true)
            listener.invoke(false)
            dismiss()
        }
        
        // 点击选项组中的任意视图
        val groupOfAllSelectView = findViewById<Group>(R.id.gpAllSelect)
        // Any member of gpAllSelect ends with listener(true). Only the view whose id equals
        // label_3's id also records an extra event first.
        groupOfAllSelectView.setGroupClickListener { view ->
            if (view.id == findViewById<TextView>(R.id.label_3).id) {
                trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            }
            listener.invoke(true)
            dismiss()
        }
    }
    
    private fun trackEvent(content: String, action: String) {
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                content,
                action,
            )
        )
    }

    fun interface ResultCallback {
        fun onResult(result: Boolean)
    }
}
