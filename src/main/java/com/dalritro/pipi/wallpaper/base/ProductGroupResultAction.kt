/*
 * Accepts a product group list and ignores it; invoking it has no effect.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

internal object ProductGroupResultAction : (ArrayList<VipProductBean>) -> Unit {
    override fun invoke(list: ArrayList<VipProductBean>) {
    }
}
