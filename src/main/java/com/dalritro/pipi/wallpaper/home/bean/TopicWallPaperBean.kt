/*
 * Holds a wallpaper topic tag: name, description, background image, follower count, follow state,
 * id and its wallpapers.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class TopicWallPaperBean {
    var tagName = ""
    var tagDes = ""
    var bgImgUrl = ""//背景图地址
    var concernCount = "" //关注人数
    var alreadyConcern: Boolean = false //是否已经关注
    var id: Int = 0
    var wallpaperList: ArrayList<WallPaperBean>? = null

}
