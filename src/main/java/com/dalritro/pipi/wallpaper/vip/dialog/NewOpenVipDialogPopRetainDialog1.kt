/*
 * Provides a shared no-argument callback that does nothing when invoked.
 */
package com.dalritro.pipi.wallpaper.vip.dialog


object NewOpenVipDialogPopRetainDialog1 : Function0<Unit> {
    override fun invoke(): Unit {
        return Unit
    }
}
