/*
 * Describes one widget from a listing: nested sub-widgets, size in grid cells, VIP state, label
 * and extra data. It also serves as a multi-type list item and a BaseBean. The type checks compare
 * characters 3 and 4 of widgetCode, or the whole code, with decrypted markers. toMyAppWidgetPo
 * turns it into a WidgetConfig whose category comes from those checks and the size. toWidgetBean
 * copies the code, name, size and thumbnail into a WidgetBean.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecryptor
import unnamed.WidgetConfig

/**
 * 桌面实体类
 *
 */
@Keep
class WidgetInfoBean(
    val widgetCode: String? = "",
    val widgetCategory: String? = "",
    val widgetName: String? = "",
    val widgetThumbUrl: String? = "",
    val widgetBackgroundUrl: String? = "",
    val subWidgets: List<WidgetInfoBean>? = listOf(),
    //桌面组件宽度
    val wide: Int? = 0,
    //桌面组件高度
    val height: Int? = 0,
    // 0:不启用 2:启用，但不能使用 3:启用并且可以使用
    val vipStatus: Int? = 0,
    // 标签
    val label: String? = "",
    val widgetExtra: String? = "",
    override val itemType: Int = 0
) : BaseBean(), MultiItemEntity {
    /**
     * Codes of four characters or fewer return false, which keeps slice(3..4) in bounds; for the
     * code "ABCDE" the slice is "DE".
     */
    fun isSuperWidget(): Boolean {
        val code = widgetCode
        if (code == null || code.length <= 4) return false
        return code.slice(3..4) == StringDecryptor.decrypt("")
    }

    fun isAirpods(): Boolean {
        val code = widgetCode
        if (code == null || code.length <= 4) return false
        return code.slice(3..4) == StringDecryptor.decrypt("")
    }

    fun isDesktopIsland(): Boolean {
        val code = widgetCode
        if (code == null || code.length <= 4) return false
        return code.slice(3..4) == StringDecryptor.decrypt("")
    }

    fun isAdItem(): Boolean {
        return widgetCode == StringDecryptor.decrypt("")
    }

    fun widgetExtra(): String {
        return widgetExtra ?: StringDecryptor.decrypt("")
    }


    /**
     * execId falls back to an empty string when widgetCode is null; no author photo and zero VIP
     * features are reported.
     */
    override val execId: String
        get() = widgetCode ?: ""
    override val execAuthorPhoto: AuthorBean?
        get() = null
    override val execVipFeatures: Int
        get() = 0

    /**
     * 转换成桌面 默认数据
     */
    fun toMyAppWidgetPo(): WidgetConfig {
        return WidgetConfig().also {
            it.code = widgetCode ?: ""
            it.name = widgetName ?: ""
            // Branches are tried in order, so a super widget gets its category whatever its size,
            // and a non-super widget with wide 4 and height 2 takes the second branch; a null size
            // matches no case and falls to else.
            it.category = when {
                isSuperWidget() -> StringDecryptor.decrypt("")
                wide == 4 && height == 2 -> StringDecryptor.decrypt("")
                wide == 4 && height == 4 -> StringDecryptor.decrypt("")
                wide == 2 && height == 1 -> StringDecryptor.decrypt("")
                wide == 1 && height == 2 -> StringDecryptor.decrypt("")
                else -> StringDecryptor.decrypt("")
            }
            it.vipStatus = vipStatus ?: 2
        }
    }

    fun toWidgetBean(): WidgetBean {
        return WidgetBean().also {
            it.code = widgetCode
            it.name = widgetName
//   WidgetBean 类的 colNum 字段表示桌面组件的列数，rowNum 字段表示桌面组件的行数。
            it.colNum = wide ?: 0
            it.rowNum = height ?: 0
            it.previewUrl = widgetThumbUrl
        }
    }

}
