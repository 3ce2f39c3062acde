/*
 * Ringtone targets that can be set, each pairing the type value from the server with its display
 * name.
 */
package com.dalritro.pipi.wallpaper.sound.enums

/**
 * 铃声可设置的类型：value 为接口返回的类型值，typeName 为显示名称
 */
enum class SoundType(val value: String, val typeName: String) {
    charging("charging", "充电提示音"),
    chargeDisconnect("chargeDisconnect", "断电提示音"),
    wechat("wechat", "微信提示音"),
    qq("qq", "QQ提示音"),
    ringtone("ringtone", "来电铃声"),
    alarm("alarm", "闹钟铃声");

    companion object {
        /**
         * Linear search by value; a null value, or one that matches no entry, gives null.
         */
        fun fromValue(value: String?): SoundType? = values().firstOrNull { it.value == value }
    }
}
