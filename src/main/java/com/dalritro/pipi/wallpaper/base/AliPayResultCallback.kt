/*
 * Parses the Alipay product from the reply and starts payment with it through PayManager.pay, with
 * payType set to ALI. A null response, a null parse result or a failed request does nothing, so no
 * fallback is reported.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject
import unnamed.DialogDataSource
import unnamed.HttpCallbacks
import unnamed.StringDecryptor

/**
 * 支付宝支付结果回调
 */
class AliPayResultCallback(
    private val payArg: DialogDataSource
) : HttpCallbacks.DefaultResponseCallback {
    override fun onSuccess(response: JSONObject?) {
        response?.let {
            val p =
                GsonUtils.fromJson(
                    it.optString(StringDecryptor.decrypt("")),
                    VipProductBean::class.java
                )
            p?.run {
                Tag.logTag(StringDecryptor.decrypt(""))
                payArg.apply {
                    // This reads payArg's current product before selectedProduct is replaced, so
                    // the product the dialog started with is kept.
                    originalProduct = product
                    aliPayHelper?.vipProduct = p
                    payType = PayType.ALI
                    selectedProduct = p
                    PayManager.pay(payArg)
                }
            }
        }

    }

    override fun onFailure(response: JSONObject?) {
    }

}
