/*
 * Sets PayManager's proxy and author-dialog texts from the first auto-renewing product that has
 * free days and a non-empty display amount.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecryptor

internal object AuthorDialogProductListAction : (ArrayList<VipProductBean>) -> Unit {
    override fun invoke(list: ArrayList<VipProductBean>) {
        list.forEach {
            if (PayManager.isAutoRenewal(it) && it.freeDay > 0 && !TextUtils.isEmpty(it.showAmount)) {
                PayManager.setProxyText("${it.showAmount}${StringDecryptor.decrypt("")}")
                PayManager.setAuthorDialogText("${it.showAmount}${StringDecryptor.decrypt("")}")
                // Returning stops at the first match; with no match, neither text changes.
                return
            }
        }
    }
}
