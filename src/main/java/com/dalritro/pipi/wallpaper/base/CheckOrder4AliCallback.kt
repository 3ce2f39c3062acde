/*
 * Handles the server's reply to an order check. A confirmed order shows one of two success
 * dialogs, chosen by the product's isPay4Second flag. It then dismisses progress and clears
 * PayManager's pay callback and agreement flag.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.AdRewardListener
import unnamed.AppStateManager
import unnamed.DialogDataSource
import unnamed.HttpCallbacks
import unnamed.StringDecryptor

/**
 * refHolder is read only when the reply arrives. A null element skips the dialog, but the cleanup
 * still runs.
 */
internal class CheckOrder4AliCallback(
    private val vipProduct: VipProductBean,
    private val refHolder: Ref.ObjectRef<DialogDataSource?>,
    private val listener: AdRewardListener<Int, Int>?
) : HttpCallbacks.DefaultResponseCallback {
    override fun onSuccess(`object`: JSONObject?) {
        if (`object` == null) return
        val data = `object`.optString(StringDecryptor.decrypt("VVREWQ=="))
        val bean = GsonUtils.fromJson(data, CheckOrderBean::class.java)
        // A null body, or data that parses to null, ends here without calling the listener.
        if (bean != null) {
            if (bean.checkStatus) {
                if (vipProduct.isPay4Second) {
                    refHolder.element?.let { PayManager.showAutoRenewalSuccessDialog(it, CommonSuccessAction2(listener)) }
                } else {
                    refHolder.element?.let { PayManager.showPaySuccessDialog(it, CommonSuccessAction(listener)) }
                }
                AppStateManager.dismissProgress()
                PayManager.payCallback = null
                PayManager.setPayAgreed(false)
            } else {
                // An unconfirmed check and a request failure both report 0 to the listener.
                listener?.onFailure(0)
            }
        }
    }

    override fun onFailure(`object`: JSONObject?) {
        listener?.onFailure(0)
    }
}
