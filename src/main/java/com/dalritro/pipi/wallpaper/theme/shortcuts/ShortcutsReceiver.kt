/*
 * Broadcast receiver that, for any broadcast it gets, logs a tag and asks ShortcutsManager to
 * process its next bean. If that call returns false, it shows a short toast.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class ShortcutsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Tag.logTag(StringDecoder.decode(""))
        val m = ShortcutsManager.processNextBean()
        if (!m) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

}
