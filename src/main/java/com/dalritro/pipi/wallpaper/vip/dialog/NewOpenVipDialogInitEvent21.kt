package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.detail.elment.NewOpenVipDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.ZeroArgFunction
import unnamed.UnitValue

class NewOpenVipDialogInitEvent21(val dialog : NewOpenVipDialog, val bean: VipProductBean) : ZeroArgFunction<UnitValue> {
    override fun invoke(): UnitValue {
        dialog.payForSelectedProduct()
        return UnitValue
    }
}
