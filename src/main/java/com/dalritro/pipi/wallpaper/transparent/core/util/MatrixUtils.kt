package com.dalritro.pipi.wallpaper.transparent.core.util

import android.opengl.Matrix

/** Matrix helpers of the GL renderers. */
object MatrixUtils {

    /** A new 4x4 identity matrix (the untransformed MVP matrix). */
    fun getOriginalMatrix(): FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
}
