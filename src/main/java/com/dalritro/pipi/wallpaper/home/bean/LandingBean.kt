/*
 * Landing-animation wallpaper item for multi-type list adapters. The constructor argument type
 * becomes the adapter item type, and the id and vipFeatures values supply the exec overrides.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 落地页壁纸
 */
@Keep
class LandingBean(var type: Int = 0) : BaseBean(), MultiItemEntity {

    var id = 0
    var previewImage: String? = null
    var sourceImage: String? = null
    var elementGroup = ArrayList<LandingElementGroupBean>() // 分组集合
    var vipFeatures = 0
    var userMake = false // 是否是用户制作
    var make = false // 制作过程中标识

    override val itemType: Int
        get() = type

    /**
     * The numeric id rendered as a string, so an id of 42 gives "42".
     */
    override val execId: String
        get() = id.toString()

    override val execVipFeatures: Int
        get() = vipFeatures
}
