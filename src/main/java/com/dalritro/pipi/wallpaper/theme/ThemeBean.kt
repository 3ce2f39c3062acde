/*
 * Theme data from the server, usable as an adapter item of several view types and as a BaseBean
 * with an id and VIP features.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 主题
 */
@Keep
class ThemeBean(var type: Int = 0) : BaseBean(), MultiItemEntity {

    var id = 0
    var themeTitle: String? = null //主题名称
    var coverImg: String? = null //封面
    var usedCountStr: String? = null //使用人数文案
    var vipFeatures = 0
    var author: Author? = null //作者
    var carousels: ArrayList<PreImgBean>? = null //预览轮播图
    var apps: ArrayList<AppInfoBean>? = null //图标
    var widgets: ArrayList<WidgetBean>? = null //组件
    var wps: ArrayList<ThemeWallpaperBean>? = null //壁纸

    /**
     * Adapter view type, taken from the constructor's type, which is 0 unless given.
     */
    override val itemType: Int
        get() = type

    /**
     * Exposes the numeric id as text; for example, 42 becomes "42".
     */
    override val execId: String
        get() = id.toString()

    override val execVipFeatures: Int
        get() = vipFeatures
}
