/*
 * Two nullable string fields; @Keep stops code shrinking from renaming or removing them.
 */
package com.dalritro.pipi.wallpaper.detail.model

import androidx.annotation.Keep

/**
 * 设置成功推荐弹窗的标签
 */
@Keep
class SetSuccessRecommendTabBean {
    var tabCode: String? = null
    var tabName: String? = null
}
