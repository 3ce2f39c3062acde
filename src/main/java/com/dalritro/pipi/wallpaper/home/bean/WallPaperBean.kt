/*
 * Models a single wallpaper item, covering static, video and multi-image wallpapers along with
 * counts, like and collect states, author, tag and user-made data. The constructor's type feeds
 * itemType, which a multi-type list adapter uses to choose a layout. Cover and background URLs are
 * read from the first and second entries of imageGroup, and the exec properties expose the author,
 * the id and the VIP flag to the supertype.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import java.util.ArrayList
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecryptor

@Keep
open class WallPaperBean(var type: Int = 0) : BaseBean(), MultiItemEntity {

    var videoUrl: String? = "" //视频路径
    var downloadUrl: String? = "" //壁纸下载地址
    var collectNum: Int = 0 //点赞数
    var collectNumStr: String = "" //点赞数
    var designer: String = "" //设计师
    var likeNum: Int = 0//喜欢数
    var likeNumStr: String = "" //喜欢数

    var tags: String? = ""//壁纸动态标签
    var downloadNum: Int = 0 //壁纸下载数
    var wallpaperImg: String = "" //壁纸封面地址
    var likeStatus: Boolean = false
    var id: Int = 0
    var wallpaperName: String = "" //壁纸名称
    var categoryId: Int = 0
    var collectStatus: Boolean = false //点赞状态
    var isClick: Boolean = false
    /**
     * Index 0 holds the cover image and index 1 the background; the list is nullable, so readers
     * check it for null first.
     */
    var imageGroup: ArrayList<BigImageBean>? = arrayListOf()   //动态壁纸集合
    var videoSize: String = ""  //视频大小
    var reSizeImg: String = ""  //压缩图
    var vipFeatures: Int = 0   //vip特征
    var author: AuthorBean? = null  //原作者信息
    var isSelect: Boolean = false    //是否选中
    var userMakeWallpaper: Boolean = false    //是否是用户制作的动态壁纸
    var userMakeWallpaperId: String? = null    //用户制作壁纸上传完成后的id
    var videoImg: String? = ""  //用户制作的壁纸封面图
    var imgUrls: ArrayList<String>? = arrayListOf()    //批量图片
    var isOccupy: Boolean = false    //是否同步操作占用中
    var localPathBean: LocalPathBean? = null   //本地动态壁纸图片对象
    var tagDes: String? = ""     //标签描述
    var tagName: String? = ""      //标签名称
    var tagDayStr: String? = ""     //如果存储的是话题标签，可能存在描述每日话题
    var rowDoc: String? = ""     //群壁纸描述
    var week: String? = ""
    var wds = ArrayList<KeyWordsBean>()
    var previewImage:String? = ""     //缩略图地址

    //卡片开始播放时间
    var startPlayTime: Long = 0L

    var make: Boolean = false

    //获取多张动态壁纸的Cover 图
    fun getCoverUrl(): String {
        // Needs at least one entry; a one-item group yields that entry's imgUrl, while a null or
        // empty group, a null entry or a null imgUrl yields an empty string.
        if (imageGroup != null && imageGroup!!.size >= 1) {
            imageGroup!!.get(0)?.let {
                return it.imgUrl ?: ""
            }
        }
        return ""
    }


    //获取多张动态壁纸的Bg 背景图
    fun getBgUrl(): String {
        // Needs two entries, so a one-item group returns an empty string even though it has a
        // cover; a null entry or a null imgUrl also gives empty.
        if (imageGroup != null && imageGroup!!.size >= 2) {
            imageGroup!!.get(1)?.let {
                return it.imgUrl ?: ""
            }
        }
        return ""
    }


    override val itemType: Int
        get() = type

    override val execAuthorPhoto: AuthorBean?
        get() = author

    /**
     * Converts the numeric id to text, so id 0 becomes "0".
     */
    override val execId: String
        get() = id.toString()

    override val execVipFeatures: Int
        get() = vipFeatures

    /**
     * Joins each field's value after a label from StringDecryptor.decrypt, including pageNo,
     * wallpaperExposure and wallpaperIntentionPercent from the supertype, and closes with a
     * parenthesis; nullable fields print as null.
     */
    override fun toString(): String {
        return StringDecryptor.decrypt("") + type +
                StringDecryptor.decrypt("") + pageNo +
                StringDecryptor.decrypt("") + videoUrl +
                StringDecryptor.decrypt("") + downloadUrl +
                StringDecryptor.decrypt("") + collectNum +
                StringDecryptor.decrypt("") + collectNumStr +
                StringDecryptor.decrypt("") + designer +
                StringDecryptor.decrypt("") + likeNum +
                StringDecryptor.decrypt("") + likeNumStr +
                StringDecryptor.decrypt("") + tags +
                StringDecryptor.decrypt("") + downloadNum +
                StringDecryptor.decrypt("") + wallpaperImg +
                StringDecryptor.decrypt("") + likeStatus +
                StringDecryptor.decrypt("") + id +
                StringDecryptor.decrypt("") + wallpaperName +
                StringDecryptor.decrypt("") + categoryId +
                StringDecryptor.decrypt("") + collectStatus +
                StringDecryptor.decrypt("") + imageGroup +
                StringDecryptor.decrypt("") + videoSize +
                StringDecryptor.decrypt("") + reSizeImg +
                StringDecryptor.decrypt("") + vipFeatures +
                StringDecryptor.decrypt("") + author +
                StringDecryptor.decrypt("") + wallpaperExposure +
                StringDecryptor.decrypt("") + wallpaperIntentionPercent +
                StringDecryptor.decrypt("") + imgUrls +
                StringDecryptor.decrypt("") + tagDes +
                StringDecryptor.decrypt("") + tagName +
                StringDecryptor.decrypt("") + tagDayStr +
                StringDecryptor.decrypt("") + rowDoc +
                StringDecryptor.decrypt("") + week +
                StringDecryptor.decrypt("") + itemType + ")"
    }
}
