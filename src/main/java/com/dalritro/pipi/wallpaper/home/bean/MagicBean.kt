/*
 * Magic album wallpaper model for multi-type lists and BaseBean's exec members. Its type becomes
 * itemType, id becomes execId, vipFeatures becomes execVipFeatures, and execAuthorPhoto is always
 * null. It carries the preview and source images, an element list, counts and flags for content
 * the user made.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.magic.element.ElementBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecryptor

/**
 * 魔法相册
 */
@Keep
class MagicBean(var type: Int = 0) : BaseBean(), MultiItemEntity {

    var id = 0
    var auhor: String? = null//作者
    var likeCount = 0
    var downloadCount = 0
    var wallpaperName: String? = null //名称
    var previewImage: String? = null
    var elementGroup = ArrayList<ElementBean>() // 树叶图集合
    var sourceImage: String? = null
    var vipFeatures = 0
    var size = 0
    var userMake = false // 是否是用户制作
    /**
     * Has a private setter, so it can be read anywhere but changed only inside this class.
     */
    var make = false // 制作过程中标识
        private set


    override val itemType: Int
        get() = type

    override val execId: String
        get() = id.toString()

    override val execAuthorPhoto: AuthorBean?
        get() = null

    override val execVipFeatures: Int
        get() = vipFeatures

    /**
     * Prints type, auhor, downloadCount, elementGroup, id and the remaining fields, each after a
     * decrypted fragment, and ends with a parenthesis.
     */
    override fun toString(): String {
        return "${StringDecryptor.decrypt("")}$type${StringDecryptor.decrypt("")}$auhor${StringDecryptor.decrypt("")}$downloadCount${StringDecryptor.decrypt("")}$elementGroup${StringDecryptor.decrypt("")}$id${StringDecryptor.decrypt("")}$likeCount${StringDecryptor.decrypt("")}$previewImage${StringDecryptor.decrypt("")}$sourceImage${StringDecryptor.decrypt("")}$size${StringDecryptor.decrypt("")}$vipFeatures${StringDecryptor.decrypt("")}$wallpaperName${StringDecryptor.decrypt("")}$userMake${StringDecryptor.decrypt("")}$make)"
    }
}
