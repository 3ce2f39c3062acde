/*
 * QR layer geometry (x, y, w, h and t) that is both kotlinx-serializable and Parcelable. The
 * Parcel constructor reads four floats and then an int in the same order writeToParcel writes
 * them, so a field change must be applied to both.
 */
package com.dalritro.pipi.wallpaper.qrcode.list.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 二维码壁纸的图层信息
 */
@Keep
@Serializable
class LayerInfo(
    // 二维码中心点、宽高与旋转角度
    var x: Float = 0f,
    var y: Float = 0f,
    var w: Float = 0f,
    var h: Float = 0f,
    var t: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeInt(t)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LayerInfo> {
        override fun createFromParcel(parcel: Parcel): LayerInfo = LayerInfo(parcel)

        override fun newArray(size: Int): Array<LayerInfo?> = arrayOfNulls(size)
    }
}
