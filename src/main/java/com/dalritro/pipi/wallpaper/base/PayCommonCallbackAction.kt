/*
 * Reports success 0 to the listener the shared reference holds when invoked; if it is empty,
 * nothing happens.
 */
package com.dalritro.pipi.wallpaper.base

import kotlin.jvm.internal.Ref
import unnamed.AdRewardListener

internal class PayCommonCallbackAction(private val commonCallBack: Ref.ObjectRef<AdRewardListener<Int?, Int?>?>) :
    () -> Unit {
    override fun invoke() {
        commonCallBack.element?.onSuccess(0)
    }
}
