/*
 * Runs as a no-argument callback that starts payment for the selected product on the held
 * NewOpenVipDialog.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.detail.elment.NewOpenVipDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean


class NewOpenVipDialogInitEvent21(val dialog : NewOpenVipDialog, val bean: VipProductBean) : Function0<Unit> {
    override fun invoke(): Unit {
        dialog.payForSelectedProduct()
        return Unit
    }
}
