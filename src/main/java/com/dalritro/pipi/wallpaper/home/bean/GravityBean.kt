/*
 * Gravity wallpaper model that plugs into a multi-type list and into BaseBean's exec members. The
 * constructor's type doubles as itemType, id is exposed as execId in string form, vipFeatures is
 * exposed as execVipFeatures, and execAuthorPhoto is always null. The image groups and the xlist
 * of floats hold the layered content, while the like, collect and download fields hold counts and
 * the current user's status.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecryptor

/**
 * 自由重力模型
 */
@Keep
class GravityBean(var type: Int = 0) : BaseBean(), MultiItemEntity {

    var id = 0
    var likeCount = 0
    var likeStatus = false
    var collectNum = 0
    var collectStatus = false
    var downloadCount = 0
    var previewImage: String? = null
    var size = 0L //大小
    var wallpaperName: String? = null //名称
    var imageGroup: ArrayList<GravityGroup>? = null
    var maskAble = false
    var sourceType = 0
    var fm = true
    var mb = false
    var xlist: ArrayList<Float>? = null
    /**
     * Readable everywhere but writable only inside this class, so callers see it through
     * execVipFeatures without changing it.
     */
    var vipFeatures = 0
        private set

    var depth = 0 //深度

    override val itemType: Int
        get() = type

    /**
     * Converts the numeric id to text, for example id 42 gives execId "42".
     */
    override val execId: String
        get() = id.toString()

    override val execAuthorPhoto: AuthorBean?
        get() = null

    override val execVipFeatures: Int
        get() = vipFeatures

    /**
     * Lists type, id, depth and the other fields in a fixed order, each after a decrypted
     * fragment, and ends with a parenthesis; imageGroup and xlist print through ArrayList's own
     * toString.
     */
    override fun toString(): String {
        return "${StringDecryptor.decrypt("")}$type" +
                "${StringDecryptor.decrypt("")}$id" +
                "${StringDecryptor.decrypt("")}$depth" +
                "${StringDecryptor.decrypt("")}$downloadCount" +
                "${StringDecryptor.decrypt("")}$likeCount" +
                "${StringDecryptor.decrypt("")}$previewImage" +
                "${StringDecryptor.decrypt("")}$size" +
                "${StringDecryptor.decrypt("")}$wallpaperName" +
                "${StringDecryptor.decrypt("")}$imageGroup" +
                "${StringDecryptor.decrypt("")}$maskAble" +
                "${StringDecryptor.decrypt("")}$sourceType" +
                "${StringDecryptor.decrypt("")}$xlist" +
                "${StringDecryptor.decrypt("")}$fm" +
                "${StringDecryptor.decrypt("")}$mb" +
                "${StringDecryptor.decrypt("")}$vipFeatures)"
    }


}
