/*
 * A product callback that ignores its VipProductBean, for callers that need a (VipProductBean) ->
 * Unit.
 */
package com.dalritro.pipi.wallpaper.vip

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

object VipProductViewOpenCallBack1: (VipProductBean) -> Unit {
    override fun invoke(bean: VipProductBean) {
        // Default callback: does nothing
    }
}
