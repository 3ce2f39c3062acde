package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 首页插入标签配置
 */
@Keep
class HomeInsertTagBean
