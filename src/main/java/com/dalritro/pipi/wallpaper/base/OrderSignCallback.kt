/*
 * Parses an OrderSignState from one field of the reply and branches on its signStatus. A null
 * response or a null parse result calls neither callback.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.pay.bean.OrderSignState
import org.json.JSONObject
import unnamed.HttpCallbacks
import unnamed.StringDecryptor

/**
 * 订单确认回调
 */
class OrderSignCallback(
    private val successCallback: () -> Unit,
    private val failCallback: () -> Unit
) : HttpCallbacks.DefaultResponseCallback {
    override fun onSuccess(response: JSONObject?) {
        response?.run {
            val state = GsonUtils.fromJson(optString(StringDecryptor.decrypt("VVREWQ==")), OrderSignState::class.java)
            state?.run {
                // Only status 2 leads to successCallback; any other value, for example 1, goes to
                // failCallback, the same as a failed request.
                if (signStatus == 2) {
                    successCallback()
                } else {
                    failCallback()
                }
            }

        }

    }

    override fun onFailure(response: JSONObject?) {
        failCallback()
    }

}
