/*
 * Adapts ResultCallback2 to a plain action: the result must be a Number, and its Int value is
 * ignored once callback runs.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.ResultCallback2

/**
 * 完成回调
 */
class ResultDoneCallback(
    private val callback: () -> Unit
) : ResultCallback2<Any> {
    override fun call(t: Any) {
        onDone((t as Number).toInt())
    }

    fun onDone(code: Int) {
        callback()
    }
}
