package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.StringDecryptor
import unnamed.WidgetRefresher

/**
 * BaseAppWidget - 桌面小组件基类
 *
 * 说明：
 * 所有桌面小组件的抽象基类，定义了小组件的生命周期管理
 *
 */
abstract class BaseAppWidget : AppWidgetProvider() {

    /**
     * 根据widgetId获取WidgetBean
     *
     * 说明：
     * - 子类需要实现此方法
     * - 返回对应widgetId的WidgetBean配置信息
     *
     * @param widgetId 小组件ID
     * @return WidgetBean配置对象
     */
    abstract fun getWidgetBean(widgetId: Int): WidgetBean

    /**
     * 小组件被删除时调用
     *
     * 说明：
     * 遍历所有被删除的小组件ID，从管理器中移除
     *
     * @param context 上下文
     * @param appWidgetIds 被删除的小组件ID数组
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { widgetId ->
            WidgetRefresher.removeWidget(context,widgetId)
        }
    }

    /**
     * 第一个小组件被添加到桌面时调用
     *
     * 说明：
     * 初始化小组件管理器
     *
     * @param context 上下文
     */
    override fun onEnabled(context: Context) {
        // 首次添加桌面小组件
        WidgetRefresher.initWidgets(context)
    }

    /**
     * 接收系统广播
     *
     * 说明：
     * 调用父类方法处理系统广播
     *
     * @param context 上下文
     * @param intent 广播Intent
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    /**
     * 更新所有小组件
     *
     *
     * @param context 上下文
     * @param appWidgetManager 小组件管理器
     * @param appWidgetIds 需要更新的小组件ID数组
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { widgetId ->
            // 刷新小组件内容
            WidgetRefresher.refreshWidget(context, getWidgetBean(widgetId))
        }
    }

    /**
     * 最后一个小组件从桌面移除时调用
     *
     *
     * @param context 上下文
     */
    override fun onDisabled(context: Context) {
        // 最后一个桌面小组件 被移除
    }
}
