package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 落地页分组里的一个元素（树叶）
 */
@Keep
class LandingElementBean : Serializable
