/*
 * Reads device, network, locale and screen facts through the platform and a utility library.
 * Nothing is cached, so each call returns the current value.
 */
package com.pipi.wallpaper.base

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/** 设备信息：设备号、型号、网络、语言、时区与分辨率，用于请求头与统计 */
object DeviceInformation {

    fun deviceId(): String = DeviceUtils.getAndroidID()

    fun getDeviceInfo(): String = JSONObject()
        .put("deviceId", deviceId())
        .put("brand", Build.BRAND)
        .put("model", Build.MODEL)
        .put("sdkInt", Build.VERSION.SDK_INT)
        .put("osVersion", Build.VERSION.RELEASE)
        .toString()

    fun getDeviceModel(): String = Build.MODEL

    fun getNetworkType(): String = NetworkUtils.getNetworkType().name

    /**
     * A null operator name becomes an empty string.
     */
    fun getCarrier(): String = NetworkUtils.getNetworkOperatorName() ?: ""

    fun getLanguage(): String = Locale.getDefault().language

    fun getTimeZone(): String = TimeZone.getDefault().id

    /**
     * Width and height joined by an asterisk, for example 1080*2400.
     */
    fun getScreenResolution(): String = "${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}"
}
