/*
 * Mutable holder of event and payment context that screens fill in and pass along; every field
 * starts with a default, so callers set only what applies.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import unnamed.ExecCardSource

import java.io.Serializable

/**
 * Serializable lets instances travel as Intent or Bundle extras, which also requires the non-null
 * values of the enum and bean fields to be serializable.
 */
class EventHelper : Serializable {
    var objectId: String = ""
    var beanType: String? = ""
    var actionType: Int = -1
    var fromPage: String? = ""
    var payScene: PayScene = PayScene.PAY_VIEW
    var eventName: String = ""
    var isDetain4DetailVip: Boolean = true
    var activityType: String = ""
    var functionScene: FunctionScene? = null
    var bean: ExecCardSource? = null
    var fromPageTag: PageTag? = null
    var payMode: PayType? = null
}
