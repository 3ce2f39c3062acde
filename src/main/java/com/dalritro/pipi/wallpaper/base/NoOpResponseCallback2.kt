/*
 * Implements both response methods with empty bodies, so any result of the request, success or
 * failure, is dropped.
 */
package com.dalritro.pipi.wallpaper.base

import org.json.JSONObject
import unnamed.HttpCallbacks

/**
 * 空的回调
 */
class NoOpResponseCallback2 : HttpCallbacks.DefaultResponseCallback {
    override fun onSuccess(response: JSONObject?) {
    }

    override fun onFailure(response: JSONObject?) {
    }

}
