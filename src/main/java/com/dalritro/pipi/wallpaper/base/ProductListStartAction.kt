/*
 * A no-argument callback whose invocation does nothing.
 */
package com.dalritro.pipi.wallpaper.base

internal object ProductListStartAction : () -> Unit {
    override fun invoke() {
    }
}
