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

internal class CheckOrder4AliCallback(
    private val vipProduct: VipProductBean,
    private val refHolder: Ref.ObjectRef<DialogDataSource?>,
    private val listener: AdRewardListener<Int?, Int?>?
) : HttpCallbacks.DefaultResponseCallback {
    override fun onSuccess(`object`: JSONObject?) {
        if (`object` == null) return
        val data = `object`.optString(StringDecryptor.decrypt("VVREWQ=="))
        val bean = GsonUtils.fromJson(data, CheckOrderBean::class.java)
        if (bean != null) {
            if (bean.checkStatus) {
                if (vipProduct.isPay4Second) {
                    PayManager.payOnSecondTerm(refHolder.element, SecondTermSuccessCallback(listener))
                } else {
                    PayManager.payOnFirstTerm(refHolder.element, FirstTermSuccessCallback(listener))
                }
                AppStateManager.dismissProgress()
                PayManager.setPendingOrder(null)
                PayManager.setProcessing(false)
            } else {
                listener?.onFailure(0)
            }
        }
    }

    override fun onFailure(`object`: JSONObject?) {
        listener?.onFailure(0)
    }
}
