/*
 * Named tag group of wallpapers whose constructor argument directly supplies the list item type.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class TagGroupBean(override val itemType: Int = 0) : MultiItemEntity {

    var name: String? = ""
    var id = 0
    var list: ArrayList<WallPaperBean>? = null
}
