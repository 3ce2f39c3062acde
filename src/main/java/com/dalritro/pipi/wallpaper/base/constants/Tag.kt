/*
 * Sends debug messages to Logcat at info level, and optionally to a short toast, through logTag;
 * log and print only choose a different default tag before delegating to it.
 */
package com.dalritro.pipi.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppConfig
import unnamed.StringDecryptor

object Tag {

    private val logTag = StringDecryptor.decrypt("")

    private val defaultTag = StringDecryptor.decrypt("")

    private val fallbackTag = StringDecryptor.decrypt("")

    private val secondaryTag = StringDecryptor.decrypt("")

    fun log(string: String, isToast: Boolean = false) {
        logTag(string, logTag, isToast)
    }

    fun logTag(string: String, tag: String = defaultTag, isToast: Boolean = false) {
        // Checked first, so a disabled config suppresses the toast as well as the log line.
        if (!AppConfig.isLogEnabled()) return
        Log.i(tag, string)
        if (isToast) ToastUtils.showShort(string, *arrayOf<Any>())
    }

    fun print(string: String, tag: String = fallbackTag, isToast: Boolean = false) {
        logTag(string, tag, isToast)
    }
}
