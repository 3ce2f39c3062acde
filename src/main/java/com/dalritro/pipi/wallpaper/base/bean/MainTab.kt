package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/**
 * 首页底部标签
 */
@Keep
class MainTab
