/*
 * Runs as a no-argument action that passes code 0 to the optional listener's onSuccess and skips
 * the call when the listener is null.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.AdRewardListener

/**
 * 成功回调
 */
class CommonSuccessAction2(
    private val commonCallBack: AdRewardListener<Int, Int>?
) : (()->Unit) {
    override fun invoke() {
        commonCallBack?.onSuccess(0)
    }
}
