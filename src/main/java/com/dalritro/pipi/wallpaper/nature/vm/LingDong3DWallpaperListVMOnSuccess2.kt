/*
 * A second function object with the same shape as OnSuccess1; each invocation hands the bean and
 * ad type straight to viewModel.listDataHelper.bindAd.
 */
package com.dalritro.pipi.wallpaper.nature.vm

import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/**
 * LingDong3DWallpaperListVM 拉取壁纸列表成功后的回调 - OnSuccess2
 */
class LingDong3DWallpaperListVMOnSuccess2(
    private val viewModel: LingDong3DWallpaperListVM
) : (GravityBean, ListDataHelper.ListAdType) -> Unit {

    override fun invoke(bean: GravityBean, type: ListDataHelper.ListAdType) {
        // 把数据交给父ViewModel的列表助手
        viewModel.listDataHelper.bindAd(bean, type)
    }
}
