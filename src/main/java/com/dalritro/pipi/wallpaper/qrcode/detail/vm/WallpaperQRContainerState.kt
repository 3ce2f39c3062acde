/*
 * Immutable snapshot of the QR-wallpaper editor: image size, pan offset, scale, QR rectangle and
 * rotation, a loaded flag, and the image sources. Being Parcelable, it can be placed in a Bundle
 * or an Intent. The Parcel constructor and writeToParcel must read and write the fields in exactly
 * the same order, so a change to one has to be mirrored in the other.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.vm

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * 二维码壁纸编辑视图的状态：图片尺寸、偏移、缩放与二维码位置
 */
data class WallpaperQRContainerState(
    val bitmapWidth: Float,
    val bitmapHeight: Float,
    val offsetX: Float,
    val offsetY: Float,
    val scale: Float,
    val qrRect: RectF?,
    val qrRotation: Float,
    val bitmapLoaded: Boolean,
    val filePath: String?,
    val imageUrl: String?,
    val materialId: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readParcelable(RectF::class.java.classLoader),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(bitmapWidth)
        parcel.writeFloat(bitmapHeight)
        parcel.writeFloat(offsetX)
        parcel.writeFloat(offsetY)
        parcel.writeFloat(scale)
        parcel.writeParcelable(qrRect, flags)
        parcel.writeFloat(qrRotation)
        parcel.writeByte(if (bitmapLoaded) 1 else 0)
        parcel.writeString(filePath)
        parcel.writeString(imageUrl)
        parcel.writeString(materialId)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR because that is the static field Android looks up to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WallpaperQRContainerState> {
        override fun createFromParcel(parcel: Parcel): WallpaperQRContainerState = WallpaperQRContainerState(parcel)

        override fun newArray(size: Int): Array<WallpaperQRContainerState?> = arrayOfNulls(size)
    }
}
