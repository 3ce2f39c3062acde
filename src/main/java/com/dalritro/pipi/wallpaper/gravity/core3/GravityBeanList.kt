/*
 * Serializable so that GravityPreviewActivity.start can put it in an Intent; position is a
 * zero-based index into listData.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.io.Serializable

/**
 * 重力壁纸预览页的数据：列表与当前位置
 */
@Keep
class GravityBeanList : Serializable {
    var position = 0
    var listData: ArrayList<GravityBean> = ArrayList()
}
