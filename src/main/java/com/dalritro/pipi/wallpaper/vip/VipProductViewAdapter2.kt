/*
 * A function object that builds a new VipProductAdapter on each call.
 */
package com.dalritro.pipi.wallpaper.vip

object VipProductViewAdapter2: () -> VipProductAdapter {
    override fun invoke(): VipProductAdapter {
        return VipProductAdapter()
    }
}
