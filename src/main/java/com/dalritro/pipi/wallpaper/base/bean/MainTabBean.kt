/*
 * Holds the main tab list and two boolean switches that default to true.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.StringDecryptor

@Keep
class MainTabBean {
    var tabList: ArrayList<MainTab>? = null

    //是否走自然
    var naturalStatus = true
    var controlAppStyle = true

    override fun toString(): String {
        // tabList starts as null and then prints as "null".
        return StringDecryptor.decrypt("") + tabList + ")"
    }
}
