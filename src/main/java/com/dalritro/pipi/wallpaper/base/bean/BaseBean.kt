/*
 * Abstract serializable base holding wallpaper metadata for list items; subclasses inherit these
 * mutable fields along with the ExecCardSource contract.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.ListDataHelper

import java.io.Serializable

import unnamed.ExecCardSource

@Keep
abstract class BaseBean : Serializable, ExecCardSource {
    // properties of wallpaper
    var wallpaperType = 0

    var pageNo = -1

    var wallpaperExposure: String? = ""

    var wallpaperIntentionPercent: String? = ""

    var primaryLabel: String? = ""

    var secondaryLabel: String? = ""

    var totalWpShowCntStd: String? = ""

    var totalSetWpInteRate: String? = ""

    /**
     * The type tags default to BeanType.NONE and ListAdType.NULL, so a bean that is never assigned
     * carries neither a type nor an ad cover.
     */
    var beanType = BeanType.NONE

    //封面
    var coverAdType = ListDataHelper.ListAdType.NULL

    var effectCode: String? = ""
}
