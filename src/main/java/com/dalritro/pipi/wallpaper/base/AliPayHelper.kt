/*
 * Starts an Alipay order check each time the host activity resumes while a product is set and
 * PayManager reports the pay flag as agreed. The constructor attaches a lazily built lifecycle
 * observer, but only when the activity is an AppCompatActivity. That observer's onResume calls
 * doPay, and a success result runs successCallback while failures are ignored. Callers set
 * vipProduct, eventHelper and successCallback, then call release to clear them and detach.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONException
import unnamed.AdRewardListener
import unnamed.StringDecryptor

/**
 *  description: 支付宝支付
 */
class AliPayHelper(var activity: Activity) {
    /**
     * Built once and reused, so release removes the same instance that attachObserver added.
     */
    private val observer by lazy {
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                doPay()
            }
        }
    }
    var successCallback: () -> Unit = { }

    var eventHelper: EventHelper? = null
    var vipProduct: VipProductBean? = null

     init {
         attachObserver()
    }



    @Throws(JSONException::class)
    private fun doPay() {
        vipProduct?.let {
            val payManager = PayManager
            if (payManager.isPayAgreed()) {
                Tag.logTag(StringDecryptor.decrypt(""))
                // Cleared before the check so later resumes do nothing until the flag is set
                // again.
                payManager.setPayAgreed(false)
                payManager.checkOrder4Ali(activity, it, eventHelper,
                    listener = object : AdRewardListener<Int, Int> {
                        override fun onSuccess(code: Int) {
                            //支付成功
                            successCallback.invoke()
                        }

                        override fun onFailure(code: Int) {
                        }

                    })
            }
        }
    }



    fun release() {
        successCallback = { }
        vipProduct = null
        val currentActivity = activity
        if (currentActivity is AppCompatActivity) {
            currentActivity.lifecycle.removeObserver(observer)
        }

    }

    fun attachObserver() {
        val currentActivity = activity
        if (currentActivity is AppCompatActivity) {
            currentActivity.lifecycle.addObserver(observer)
        }
    }

}
