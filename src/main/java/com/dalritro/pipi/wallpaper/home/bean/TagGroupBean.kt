package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.ItemTypeProvider

@Keep
class TagGroupBean(override val itemType: Int = 0) : ItemTypeProvider {

    var name: String? = ""
    var id = 0
    var list: ArrayList<WallPaperBean>? = null
}
