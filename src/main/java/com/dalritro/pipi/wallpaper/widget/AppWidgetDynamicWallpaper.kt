package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * AppWidgetDynamicWallpaper - 动态壁纸桌面小组件提供者
 *
 * 功能：
 * 1. 响应系统广播（创建/删除/更新/启用/禁用）
 * 2. 管理动态壁纸widget的生命周期
 * 3. 统计埋点（widget删除事件）
 * 4. 日志记录
 *
 * 设计思路：
 * - 继承 AppWidgetProvider
 * - 通过重写各个回调方法处理事件
 * - 使用 Widget4DynamicWallpaperManager 管理widget实例
 *
 */
class AppWidgetDynamicWallpaper : AppWidgetProvider() {
    /**
     * Widget被删除时的回调
     *
     * 说明：
     * - appWidgetIds: 被删除widget的ID列表
     * - 遍历所有被删除的widget ID
     * - 获取widget名称用于埋点
     * - 从Widget4DynamicWallpaperManager中移除
     * - 发送统计事件（名称取最后一个被删除的widget）
     *
     * @param context 上下文
     * @param appWidgetIds 被删除的widget ID数组
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Tag.logTag(StringDecryptor.decrypt(""))
        var widgetNameV: String? = ""
        appWidgetIds.forEach {
            widgetNameV = Widget4DynamicWallpaperManager.getWidgetName(it)
            Widget4DynamicWallpaperManager.removeWidget(it)
        }
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                widgetNameV.toString()
            )
        )
    }

    /**
     * 最后一个Widget被移除时的回调
     *
     * 说明：
     * - 当桌面上的所有widget都被删除时触发
     * - 当前实现：仅记录日志
     *
     * @param context 上下文
     */
    override fun onDisabled(context: Context) {
        Tag.logTag(StringDecryptor.decrypt(""))
    }

    /**
     * 第一个Widget被创建时的回调
     *
     * 说明：
     * - 当第一个widget被添加到桌面时触发
     * - 当前实现：仅记录日志
     *
     * @param context 上下文
     */
    override fun onEnabled(context: Context) {
        Tag.logTag(StringDecryptor.decrypt(""))
    }

    /**
     * 接收广播消息
     *
     * 说明：
     * - 记录日志后调用父类实现进行默认处理
     *
     * @param context 上下文
     * @param intent 广播Intent
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        Tag.logTag(
            StringDecryptor.decrypt(""),
        )
        super.onReceive(context, intent)
    }

    /**
     * Widget更新时的回调
     *
     * 说明：
     * - appWidgetIds: 需要更新的widget ID列表
     * - 遍历所有需要更新的widget
     * - 将每个widget添加到 Widget4DynamicWallpaperManager 中
     *
     * @param context 上下文
     * @param appWidgetManager widget管理器
     * @param appWidgetIds 需要更新的widget ID数组
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        Tag.logTag(
            StringDecryptor.decrypt(""),
        )
        appWidgetIds.forEach {
            Tag.logTag(StringDecryptor.decrypt("") + it)
            Widget4DynamicWallpaperManager.addWidget(context, it)
        }
    }

}
