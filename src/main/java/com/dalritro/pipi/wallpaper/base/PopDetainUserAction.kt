package com.dalritro.pipi.wallpaper.base

internal object PopDetainUserAction : (Int) -> Unit {
    // The result of the detain dialog needs no handling here.
    override fun invoke(param: Int) {
    }
}
