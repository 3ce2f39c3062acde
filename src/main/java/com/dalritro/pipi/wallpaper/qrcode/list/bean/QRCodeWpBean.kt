/*
 * Holds one QR-code wallpaper entry with eight properties. It can be serialized with
 * kotlinx.serialization or passed through an Android Parcel. As an ExecCardSource it reports its
 * id as a string and a fixed VIP feature value of 1. The Parcel constructor reads the fields back
 * in the same order writeToParcel writes them. A null string becomes empty and a missing layerInfo
 * becomes a default LayerInfo.
 */
package com.dalritro.pipi.wallpaper.qrcode.list.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import unnamed.ExecCardSource
import unnamed.StringDecryptor

/**
 * Description:二维码类型壁纸对象
 */
@Keep
@Serializable
data class QRCodeWpBean(

    //id
    var id: Int = 0,
    //作者
    var auhor: String = "",
    var effectCode: String = "",
    var layerInfo: LayerInfo = LayerInfo(),
    //pageno
    var pageNo: Int = 0,
    //预览图
    var previewImage: String = "",
    //壁纸名称
    var wallpaperName: String = "",
    //wallpaperType
    var wallpaperType: Int = 0
) : Parcelable, ExecCardSource {

    /**
     * 获取卡片所需的壁纸 id
     */
    override val execId: String
        get() = id.toString()

    /**
     * 设置该卡片的vip功能
     */
    override val execVipFeatures: Int
        get() = 1


    //----------------------------下为parcelable内容---------------------------

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(LayerInfo::class.java.classLoader) ?: LayerInfo(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    /**
     * The write order is int, two strings, nested parcelable, int, two strings, int, and the
     * Parcel constructor reads in exactly this order. Adding or reordering a field means changing
     * both, or every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(auhor)
        parcel.writeString(effectCode)
        parcel.writeParcelable(layerInfo, flags)
        parcel.writeInt(pageNo)
        parcel.writeString(previewImage)
        parcel.writeString(wallpaperName)
        parcel.writeInt(wallpaperType)
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Concatenates every field in declaration order, each preceded by a decrypted label, and
     * closes with ")".
     */
    override fun toString(): String {
        return StringDecryptor.decrypt("") + id +
                StringDecryptor.decrypt("") + auhor +
                StringDecryptor.decrypt("") + effectCode +
                StringDecryptor.decrypt("") + layerInfo +
                StringDecryptor.decrypt("") + pageNo +
                StringDecryptor.decrypt("") + previewImage +
                StringDecryptor.decrypt("") + wallpaperName +
                StringDecryptor.decrypt("") + wallpaperType + ")"
    }

    /**
     * Two beans are equal only when all eight properties match, and the layerInfo check depends on
     * LayerInfo's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QRCodeWpBean) return false
        if (id != other.id) return false
        if (auhor != other.auhor) return false
        if (effectCode != other.effectCode) return false
        if (layerInfo != other.layerInfo) return false
        if (pageNo != other.pageNo) return false
        if (previewImage != other.previewImage) return false
        if (wallpaperName != other.wallpaperName) return false
        if (wallpaperType != other.wallpaperType) return false
        return true
    }

    /**
     * Folds the same eight properties with multiplier 31, so equal beans hash alike. For example,
     * the second step yields 31 * id + auhor.hashCode(), and overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + auhor.hashCode()
        result = 31 * result + effectCode.hashCode()
        result = 31 * result + layerInfo.hashCode()
        result = 31 * result + pageNo
        result = 31 * result + previewImage.hashCode()
        result = 31 * result + wallpaperName.hashCode()
        result = 31 * result + wallpaperType
        return result
    }

    /**
     * Android looks up this CREATOR to rebuild instances, and newArray returns a null-filled array
     * of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<QRCodeWpBean> {
        override fun createFromParcel(parcel: Parcel): QRCodeWpBean {
            return QRCodeWpBean(parcel)
        }

        override fun newArray(size: Int): Array<QRCodeWpBean?> {
            return arrayOfNulls<QRCodeWpBean?>(size)
        }
    }
}
