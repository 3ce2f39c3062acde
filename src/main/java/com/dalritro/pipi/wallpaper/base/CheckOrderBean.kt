/*
 * Holds a sign number and whether the order check passed.
 */
package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

@Keep
data class CheckOrderBean(
    val singNo: String,
    val checkStatus: Boolean
)
