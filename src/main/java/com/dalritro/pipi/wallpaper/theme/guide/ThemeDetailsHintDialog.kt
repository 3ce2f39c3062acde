/*
 * Bottom popup that points users to the theme-setting tutorial. On creation it records a shown
 * event, sets click handlers and clears the first-run flag in DailyFlagStore. The tutorial link
 * opens CourseDialogs.showTheme and reports false to listener. Any view in the option group
 * reports true, and label_3 also records an extra event. Every path records through trackEvent and
 * calls listener before dismiss, so each click delivers one result.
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
 * 主题详情页面引导弹窗
 * 
 * 功能：
 * 1. 提示用户观看主题设置教程
 * 2. 跟踪用户交互事件
 */
class ThemeDetailsHintDialog(
    context: Context,
    var listener: Function1<Boolean, Unit>
) : BaseBottomPopupView(context) {

    var mContext: Context = context

    /**
     * 初始化对话框
     */
    override fun onCreate() {
        super.onCreate()
        // Listeners are set before the flag is cleared, so the shown event at the top of
        // setupListeners is recorded first.
        setupListeners()
        DailyFlagStore.clearFirstRun()
    }
    
    override fun getImplLayoutId(): Int = R.layout.dialog_theme_details_guide

    private fun setupListeners() {
        // 跟踪弹窗展示事件
        trackEvent("", StringDecryptor.decrypt(""))
        
        // 设置教程按钮点击事件
        findViewById<TextView>(R.id.themeDetailsGuideTutorial)
            .setOnClickListener { 
                // 跟踪教程点击事件
                trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                
                // 显示主题教程
                CourseDialogs.showTheme(mContext, true)
                
                // 回调结果并关闭弹窗
                listener.invoke(false)
                dismiss()
            }
        
        // 设置选项组中各视图的点击事件
        val groupOfAllSelectView = findViewById<Group>(R.id.gpAllSelect)
        groupOfAllSelectView.setGroupClickListener { view ->
            // 点击 label_3 时额外跟踪事件
            if (view.id == findViewById<TextView>(R.id.label_3).id) {
                trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            }
            
            // 回调结果并关闭弹窗
            listener.invoke(true)
            dismiss()
        }
    }
    
    /**
     * 跟踪用户交互事件
     * 
     * @param content 事件内容
     * @param action 事件动作
     */
    private fun trackEvent(content: String, action: String) {
        // All events share one event name and two fixed properties. Only content and action differ
        // between the shown, tutorial and option-group calls.
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                content,
                action,
            )
        )
    }

    /**
     * 结果回调接口
     */
    fun interface ResultCallback {
        fun onResult(result: Boolean)
    }
}
