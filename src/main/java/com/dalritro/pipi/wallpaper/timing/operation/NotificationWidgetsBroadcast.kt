/*
 * Receives a broadcast carrying an integer operation id and sends it to the matching
 * OperationLauncher open call, logging a tag first. The id is checked against four OperationType
 * ids in order, and the first match wins. An id that matches none of them does nothing.
 */
package com.dalritro.pipi.wallpaper.timing.operation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.OperationLauncher
import unnamed.StringDecoder

class NotificationWidgetsBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1, which matches no branch unless one of the OperationType ids is
        // also -1.
        val pI = intent.getIntExtra(StringDecoder.decode(""), -1)
        if (pI == OperationType.brandNewWallpapers.id) {//最新壁纸
            Tag.logTag(StringDecoder.decode(""))
            OperationLauncher.openBrandNewWallpapers()
        } else if (pI == OperationType.dailyRecommendation.id) {//每日推荐
            Tag.logTag(StringDecoder.decode(""))
            OperationLauncher.openDailyRecommendation()
        } else if (pI == OperationType.timeWidgets.id) {//时间小组件
            Tag.logTag(StringDecoder.decode(""))
            OperationLauncher.openTimeWidgets()
        } else if (pI == OperationType.iconTimeWidgets.id) {//图标时间小组件
            Tag.logTag(StringDecoder.decode(""))
            OperationLauncher.openIconTimeWidgets()
        }
    }
}
