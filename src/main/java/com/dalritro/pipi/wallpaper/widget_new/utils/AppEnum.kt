/*
 * Fixed list of twelve apps offered by the quick start widgets, each with its package name,
 * display name and icon.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * 快捷启动部件可选的应用：包名、名称、图标
 */
enum class AppEnum(
    val appPackage: String,
    val appName: String,
    val resId: Int,
    val horizontalResId: Int = 0,
    val verticalResId: Int = 0
) {
    /**
     * No entry passes horizontalResId or verticalResId, so both stay 0 for every app, and 0 is not
     * a valid resource id. The package name is what identifies the app on the device.
     */
    WEI_XIN("com.tencent.mm", "微信", R.mipmap.ic_quick_start_app_wei_xin),
    ZHI_FU_BAO("com.eg.android.AlipayGphone", "支付宝", R.mipmap.ic_quick_start_app_zhi_fu_bao),
    WANG_YI_YUN_YIN_YUE("com.netease.cloudmusic", "网易云音乐", R.mipmap.ic_quick_start_app_wang_yi_yun_yin_yue),
    KUAI_SHOU("com.smile.gifmaker", "快手", R.mipmap.ic_quick_start_app_kuai_shou),
    DOU_YIN("com.ss.android.ugc.aweme", "抖音", R.mipmap.ic_quick_start_app_dou_yin),
    MEI_TUAN("com.sankuai.meituan", "美团", R.mipmap.ic_quick_start_app_mei_tuan),
    QQ("com.tencent.mobileqq", "QQ", R.mipmap.ic_quick_start_app_qq),
    WEI_BO("com.sina.weibo", "微博", R.mipmap.ic_quick_start_app_wei_bo),
    QQ_YIN_YUE("com.tencent.qqmusic", "QQ音乐", R.mipmap.ic_quick_start_app_qq_yin_yue),
    TAO_BAO("com.taobao.taobao", "淘宝", R.mipmap.ic_quick_start_app_tao_bao),
    E_LE_ME("me.ele", "饿了么", R.mipmap.ic_quick_start_app_e_le_me),
    XIAO_HONG_SHU("com.xingin.xhs", "小红书", R.mipmap.ic_quick_start_app_xiao_hong_shu)
}
