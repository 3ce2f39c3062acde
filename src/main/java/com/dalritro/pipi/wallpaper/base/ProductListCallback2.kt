/*
 * Decodes a product list from one field of a successful reply and passes it to successCallback. If
 * the response is null or the parse gives null, or the request fails, failCallback runs instead.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.HttpCallbacks
import unnamed.StringDecryptor

/**
 * 产品列表回调
 */
class ProductListCallback2(
    private val successCallback: (ArrayList<VipProductBean>) -> Unit,
    private val failCallback: () -> Unit
) : HttpCallbacks.DefaultResponseCallback {
    override fun onSuccess(response: JSONObject?) {
        val list = response?.run {
            GsonUtils.fromJson<ArrayList<VipProductBean>>(
                optString(StringDecryptor.decrypt("")),
                GsonUtils.getListType(VipProductBean::class.java)
            )
        }
        // Only null fails here; a list with no items is still passed to successCallback unchanged.
        if (list != null) {
            // 解析的数据不为空
            successCallback(list)
        } else {
            // 解析的数据为空
            failCallback()
        }
    }

    override fun onFailure(response: JSONObject?) {
        failCallback()
    }

}
