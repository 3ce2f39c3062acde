/*
 * Holds a category and label set through setParams and sends tracking events through EventTracker3
 * that carry the caller's item status and label, the stored category and an optional sound.
 */
package com.dalritro.pipi.wallpaper.sound.list

import androidx.lifecycle.ViewModel

import unnamed.EventTracker3
import unnamed.StringDecoder

/**
 * 描述 音频列表 ViewModel
 */
class SoundListVM : ViewModel() {

    //分类标签
    var label = ""
        private set

    //分类
    private var category = ""

    fun setParams(category: String, label: String) {
        this.category = category
        this.label = label
    }

    /**
     * 数据上报
     */
    fun trackEvent(itemStatus: String, label: String, sound: String? = null) {
        // The label argument, not the stored label property, goes into the event, and a null sound
        // is sent as an empty string.
        EventTracker3.trackEvent(StringDecoder.decode(""), EventTracker3.buildProperties(
            StringDecoder.decode(""),
            StringDecoder.decode(""), itemStatus,
            label, category, sound ?: ""))
    }
}
