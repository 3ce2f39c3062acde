/*
 * Provides a string callback that ignores every value it receives.
 */
package com.dalritro.pipi.wallpaper.detail.view

import unnamed.ResultCallback2

/**
 * 空实现的 ValueCallback
 */
internal class EmptyStringCallback : ResultCallback2<String> {
    override fun call(value: String) {}
}
