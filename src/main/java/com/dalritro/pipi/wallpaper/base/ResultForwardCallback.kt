/*
 * Casts each result to Number, truncates it to Int and forwards it, so 2.7 arrives as 2; any
 * result that is not a Number throws ClassCastException.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.ResultCallback2

/**
 * 转发回调
 */
class ResultForwardCallback(
    private val callback: (Int) -> Unit
) : ResultCallback2<Any> {
    override fun call(t: Any) {
        onResult((t as Number).toInt())
    }

    fun onResult(code: Int) {
        callback(code)
    }
}
