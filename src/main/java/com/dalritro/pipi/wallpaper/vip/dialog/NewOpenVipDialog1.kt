package com.dalritro.pipi.wallpaper.vip.dialog

import unnamed.StatsCallback
import unnamed.ZeroArgFunction
import unnamed.UnitValue

class NewOpenVipDialog1(val callback: ZeroArgFunction<UnitValue>) : StatsCallback {
    override fun onSuccess(any: Any?) {
        callback.invoke()
    }

    override fun onFailed() {
    }
}
