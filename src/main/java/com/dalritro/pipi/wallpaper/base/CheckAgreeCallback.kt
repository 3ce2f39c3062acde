/*
 * Acts only on code 1: it ticks the agreement check box held in the ObjectRef, then starts payment
 * through PayManager.payBySignType; every other code is ignored.
 */
package com.dalritro.pipi.wallpaper.base

import android.widget.CheckBox
import kotlin.jvm.internal.Ref
import unnamed.DialogDataSource

/**
 * 检查是否同意回调
 */
class CheckAgreeCallback(
    private val cbAgree: Ref.ObjectRef<CheckBox>,
    private val payArg: DialogDataSource
) : ((Int)->Unit) {
    override fun invoke(p1: Int) {
        when (p1) {
            1 -> run {
                cbAgree.element.isChecked = true
                PayManager.payBySignType(payArg)
            }
        }
    }
}
