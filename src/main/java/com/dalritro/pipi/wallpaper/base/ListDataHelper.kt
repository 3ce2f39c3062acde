/*
 * Walks each page of beans once, asking bind for a cover ad type per bean and, when a factory is
 * given, placing a banner item ahead of any bean whose position qualifies; the running itemCount
 * makes positions continue across pages until reset, and inserted banners do not advance it.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean

/**
 * 列表数据管理器：按广告配置给列表条目标记封面广告，并插入横幅广告条目。
 * 位置按已加入的条目数累计，跨分页连续；刷新时 [reset]。
 */
class ListDataHelper {

    enum class ListAdType {
        NULL,
        FIXED_AD,
        N21_AD,
        BANNER_FIXED_AD,
        BANNER_N21_AD
    }

    /** 已处理的数据条目数 */
    private var itemCount = 0

    fun reset() {
        itemCount = 0
    }

    /**
     * Only cover ad types are bound; no banner items are inserted.
     */
    fun <T : BaseBean> buildAdList(list: List<T>, bind: (T, ListAdType) -> Unit): ArrayList<T> {
        return buildAdList(list, bind, null)
    }

    /**
     * @param bind 给每个数据条目标记封面广告类型
     * @param createAd 生成横幅广告条目，为 null 时不插入
     */
    fun <T : BaseBean> buildAdList(
        list: List<T>,
        bind: (T, ListAdType) -> Unit,
        createAd: ((ListAdType) -> T)?
    ): ArrayList<T> {
        val result = ArrayList<T>()
        for (bean in list) {
            if (createAd != null) {
                // The banner is added before the bean at the same position, so a banner at
                // position 0 becomes the list's first element.
                val bannerType = adTypeAt(itemCount, BannerAdFixedPosProvider(), BannerAdN21PosProvider(),
                    ListAdType.BANNER_FIXED_AD, ListAdType.BANNER_N21_AD)
                if (bannerType != ListAdType.NULL) {
                    result.add(createAd(bannerType))
                }
            }
            bind(bean, adTypeAt(itemCount, FixedAdPosProvider(), N21AdPosProvider(),
                ListAdType.FIXED_AD, ListAdType.N21_AD))
            result.add(bean)
            itemCount++
        }
        return result
    }

    fun bindAd(bean: BaseBean, adType: ListAdType) {
        bean.coverAdType = adType
    }

    /** 主题列表的横幅广告条目：条目类型 1 为固定位置广告，2 为间隔广告 */
    fun createThemeAdItem(adType: ListAdType): ThemeBean {
        return ThemeBean(if (adType == ListAdType.BANNER_FIXED_AD) 1 else 2)
    }

    // 第 fixed 个位置为固定广告，此后每隔 interval 个位置一个广告；位置小于 0 表示不展示
    private fun adTypeAt(position: Int, fixed: Int, interval: Int, fixedType: ListAdType, intervalType: ListAdType): ListAdType {
        if (fixed < 0) return ListAdType.NULL
        if (position == fixed) return fixedType
        // E.g. fixed 2 and interval 5 give fixedType at 2 and intervalType at 7, 12, 17; an
        // interval of 0 or less leaves only the fixed slot.
        if (interval > 0 && position > fixed && (position - fixed) % interval == 0) return intervalType
        return ListAdType.NULL
    }
}
