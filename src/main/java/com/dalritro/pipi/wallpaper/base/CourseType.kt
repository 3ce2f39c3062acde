/*
 * Pairs each tutorial topic, usually with a device brand suffix, with a video address; every url
 * is computed by StringDecryptor.decrypt while the enum class initializes, so all constants get
 * their values together on first use, and an exception there fails initialization of the whole
 * class.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.StringDecryptor

/**
 * 教程视频，url 为视频地址
 */
enum class CourseType(val url: String) {
    /**
     * Topics with all five suffixes HONOR, HW, OPPO, VIVO and XM: ACCESSIBLE_FOR, FLOAT and,
     * below, PERMISSION_FOR_DECORATE.
     */
    ACCESSIBLE_FOR_HONOR(StringDecryptor.decrypt("")),
    ACCESSIBLE_FOR_HW(StringDecryptor.decrypt("")),
    ACCESSIBLE_FOR_OPPO(StringDecryptor.decrypt("")),
    ACCESSIBLE_FOR_VIVO(StringDecryptor.decrypt("")),
    ACCESSIBLE_FOR_XM(StringDecryptor.decrypt("")),
    ASSORTED(StringDecryptor.decrypt("")),
    CUSTOM_ICON(StringDecryptor.decrypt("")),
    FLOAT_FOR_HONOR(StringDecryptor.decrypt("")),
    FLOAT_FOR_HW(StringDecryptor.decrypt("")),
    FLOAT_FOR_OPPO(StringDecryptor.decrypt("")),
    FLOAT_FOR_VIVO(StringDecryptor.decrypt("")),
    FLOAT_FOR_XM(StringDecryptor.decrypt("")),
    MULTICLASS_WALLPAPER(StringDecryptor.decrypt("")),
    /**
     * The three NEW_ topics have no HONOR constant, so valueOf on a name built for that suffix
     * throws IllegalArgumentException.
     */
    NEW_BLUETOOTH_FOR_HW(StringDecryptor.decrypt("")),
    NEW_BLUETOOTH_FOR_OPPO(StringDecryptor.decrypt("")),
    NEW_BLUETOOTH_FOR_VIVO(StringDecryptor.decrypt("")),
    NEW_BLUETOOTH_FOR_XM(StringDecryptor.decrypt("")),
    NEW_SUPER_WIDGET_FOR_HW(StringDecryptor.decrypt("")),
    NEW_SUPER_WIDGET_FOR_OPPO(StringDecryptor.decrypt("")),
    NEW_SUPER_WIDGET_FOR_VIVO(StringDecryptor.decrypt("")),
    NEW_SUPER_WIDGET_FOR_XM(StringDecryptor.decrypt("")),
    NEW_WIDGET_FOR_HW(StringDecryptor.decrypt("")),
    NEW_WIDGET_FOR_OPPO(StringDecryptor.decrypt("")),
    NEW_WIDGET_FOR_VIVO(StringDecryptor.decrypt("")),
    NEW_WIDGET_FOR_XM(StringDecryptor.decrypt("")),
    PERMISSION_FOR_DECORATE_HONOR(StringDecryptor.decrypt("")),
    PERMISSION_FOR_DECORATE_HW(StringDecryptor.decrypt("")),
    PERMISSION_FOR_DECORATE_OPPO(StringDecryptor.decrypt("")),
    PERMISSION_FOR_DECORATE_VIVO(StringDecryptor.decrypt("")),
    PERMISSION_FOR_DECORATE_XM(StringDecryptor.decrypt("")),
    /**
     * Only VIVO and XM have this topic.
     */
    PUSH_WIDGET_FOR_VIVO(StringDecryptor.decrypt("")),
    PUSH_WIDGET_FOR_XM(StringDecryptor.decrypt("")),
    TEXT_LOCK(StringDecryptor.decrypt("")),
    THEME(StringDecryptor.decrypt("")),
    WIDGET(StringDecryptor.decrypt("")),
    WIDGET_FOR_VIVO(StringDecryptor.decrypt(""))
}
