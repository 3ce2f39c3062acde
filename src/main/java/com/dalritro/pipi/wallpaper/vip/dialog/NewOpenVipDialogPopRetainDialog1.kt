package com.dalritro.pipi.wallpaper.vip.dialog

import unnamed.ZeroArgFunction
import unnamed.UnitValue

object NewOpenVipDialogPopRetainDialog1 : ZeroArgFunction<UnitValue> {
    override fun invoke(): UnitValue {
        return UnitValue
    }
}
