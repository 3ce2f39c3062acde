/*
 * Each id equals the constant's ordinal, 0 for UNKNOWN through 27 for TOUCH_WALLPAPER_DETAIL, and
 * each info is the lower-case name.
 */
package com.dalritro.pipi.wallpaper.base.bean

/**
 * 页面标识：id 存入 Intent，info 用于统计来源
 */
enum class PageTag(val id: Int, val info: String) {
    UNKNOWN(0, "unknown"),
    LAUNCH(1, "launch"),
    MAIN(2, "main"),
    HOME_DYNAMIC_TAB(3, "home_dynamic_tab"),
    DYNAMIC_DETAIL(4, "dynamic_detail"),
    STATIC_DETAIL(5, "static_detail"),
    VIDEO_COMMUNITY(6, "video_community"),
    TRANSPARENT(7, "transparent"),
    TEXT_LOCK_LIST_VIEW(8, "text_lock_list_view"),
    LOCK_SETTING_PARAMETER(9, "lock_setting_parameter"),
    DAY_RECOMMEND(10, "day_recommend"),
    SUBJECT(11, "subject"),
    SUBJECT_DETAIL_LIST(12, "subject_detail_list"),
    SEARCH(13, "search"),
    KEYWORDS_VIEW(14, "keywords_view"),
    MINE(15, "mine"),
    COLLECT(16, "collect"),
    SET_RECORD(17, "set_record"),
    MAKE_FOR_MINE(18, "make_for_mine"),
    AUTHOR_VIEW(19, "author_view"),
    INTERACT_SELECTION(20, "interact_selection"),
    CHARGE_ANIM(21, "charge_anim"),
    GUEST(22, "guest"),
    SUPER_WIDGET(23, "super_widget"),
    DESKTOP_ISLAND(24, "desktop_island"),
    TOUCH_WALLPAPER_TAB(25, "touch_wallpaper_tab"),
    TOUCH_WALLPAPER_LIST(26, "touch_wallpaper_list"),
    TOUCH_WALLPAPER_DETAIL(27, "touch_wallpaper_detail");

    /**
     * ext is a mutable field on a single shared constant, so a value set anywhere is seen by every
     * later reader of that tag until changed; it starts at 0.
     */
    var ext = 0
}
