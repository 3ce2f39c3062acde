/*
 * On code 1, it shows the subscription rule dialog over payArg's activity and wires it to a
 * SubscriptionConfirmCallback. A confirmation inside that dialog then leads to payBySignType.
 * Other codes are ignored.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.pay.dialog.SubscriptionRuleDialog
import unnamed.DialogDataSource
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2

/**
 * 包月规则回调
 */
class SubscriptionRuleCallback(
    private val payArg: DialogDataSource
) : ResultCallback2<Any> {
    override fun call(t: Any) {
        showSubscriptionRule((t as Number).toInt())
    }

    /**
     * A result of 1.0 converts to 1 and opens the dialog, while 0 leaves the screen unchanged.
     */
    fun showSubscriptionRule(code: Int) {
        when (code) {
            1 -> run {
                val subscriptionRuleDialog = SubscriptionRuleDialog(payArg, SubscriptionConfirmCallback(payArg))
                // With back-press dismissal off, the dialog closes only through its own controls.
                XPopup.Builder(payArg.activity)
                    .dismissOnBackPressed(false)
                    .asCustom(subscriptionRuleDialog)
                    .show()
            }
            else -> { }
        }
    }
}
