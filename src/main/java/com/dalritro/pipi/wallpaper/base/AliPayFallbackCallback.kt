/*
 * Handles the reply that supplies an Alipay product for the retention step. On success it parses a
 * product from one JSON field and stores it on the shared payArg as the helper's product and the
 * selected product, with payType ALI. It then hands payArg and fallback to
 * PayManager.popDetainUserDialog. Every failure path reports 500 to fallback.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.DialogDataSource
import unnamed.HttpCallbacks
import unnamed.StringDecryptor

/**
 * 支付宝支付回调
 */
class AliPayFallbackCallback(
    private val payArg: DialogDataSource,
    private val fallback: (Int) -> Unit
) : HttpCallbacks.DefaultResponseCallback {
    override fun onSuccess(response: JSONObject?) {
        Tag.logTag(StringDecryptor.decrypt(""))
        response?.let {
            val p =
                GsonUtils.fromJson(
                    it.optString(StringDecryptor.decrypt("")),
                    VipProductBean::class.java
                )
            // When p is non-null, run yields payArg from apply, so the elvis below fires for a
            // null response or a null parse result, and both send 500.
            p?.run {
                payArg.apply {
                    // If aliPayHelper is null, only this assignment is skipped; the rest still
                    // runs.
                    aliPayHelper?.vipProduct = p
                    selectedProduct = p
                    payType = PayType.ALI
                    PayManager.popDetainUserDialog(payArg, fallback)
                }
            }
        } ?: fallback(500)

    }

    override fun onFailure(response: JSONObject?) {
        ToastUtils.showShort(StringDecryptor.decrypt(""))
        fallback(500)
    }

}
