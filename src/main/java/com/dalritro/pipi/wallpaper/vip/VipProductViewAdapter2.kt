package com.dalritro.pipi.wallpaper.vip

object VipProductViewAdapter2: () -> VipProductView.VipProductAdapter {
    override fun invoke(): VipProductView.VipProductAdapter {
        return VipProductView.VipProductAdapter()
    }
}
