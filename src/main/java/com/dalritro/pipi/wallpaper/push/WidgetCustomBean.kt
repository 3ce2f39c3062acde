package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

/**
 * 推送下发的小组件自定义内容
 */
@Keep
class WidgetCustomBean
