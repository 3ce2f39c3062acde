/*
 * In-memory quick-start app entry that can hold a Bitmap; toDbBean turns it into the stored form.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Bitmap

import androidx.annotation.Keep

@Keep
data class QuickStartAppBean(
    val appPackName: String,
    val appName: String,
    var bitmap: Bitmap? = null,
    var fileUrl: String = "",
    var resId: Int = 0,
    var horizontalResId: Int = 0,
    var verticalResId: Int = 0,
) {
    /**
     * Only package, name, fileUrl and resId carry over; the bitmap and the horizontal and vertical
     * ids are dropped.
     */
    fun toDbBean(): QuickStartApp4DbBean {
        return QuickStartApp4DbBean(
            appPackName = appPackName,
            appName = appName,
            fileUrl = fileUrl,
            resId = resId
        )
    }
}
