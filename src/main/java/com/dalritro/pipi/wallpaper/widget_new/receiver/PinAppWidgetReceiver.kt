/*
 * Handles the broadcast sent once a widget pin is confirmed: when the action matches PIN_ACTION
 * and both widget id and size extras are present, it stores the pair in NewAppWidgetManager, shows
 * a short toast and posts a WidgetPinEvent carrying size and id.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.greenrobot.eventbus.EventBus
import unnamed.AppLogger
import unnamed.StringDecryptor
import unnamed.WidgetPinEvent

/**
 * 确认添加小组件 广播
 */

class PinAppWidgetReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Exposes PIN_ACTION as a static field so Java callers read it without a getter.
         */
        @JvmField
        val PIN_ACTION = StringDecryptor.decrypt("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        // Any other action returns here, so only intents with exactly PIN_ACTION go further.
        if (intent.action != PIN_ACTION) return
        val appWidgetId =
            intent.getIntExtra(StringDecryptor.decrypt(""), -1)

        val widgetSize = intent.getIntExtra(StringDecryptor.decrypt(""), -1)

        // -1 marks a missing extra; e.g. id 12 without a size extra leaves widgetSize at -1, so
        // nothing is recorded, shown or posted.
        if (appWidgetId != -1 && widgetSize != -1) {
            AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + appWidgetId + StringDecryptor.decrypt("") + widgetSize)

            NewAppWidgetManager.addWidgetRecord(appWidgetId, widgetSize)

            ToastUtils.showShort(StringDecryptor.decrypt(""))
            EventBus.getDefault().post(WidgetPinEvent(widgetSize, appWidgetId))
        }


    }
}
