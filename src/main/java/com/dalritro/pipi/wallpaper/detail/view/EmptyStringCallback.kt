package com.dalritro.pipi.wallpaper.detail.view

import unnamed.ValueCallback

/**
 * 空实现的 ValueCallback
 */
internal class EmptyStringCallback : ValueCallback<String> {
    override fun onValue(value: String) {}
}
