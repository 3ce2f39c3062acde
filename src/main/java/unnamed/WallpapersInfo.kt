/*
 * Interface exposing a single mutable image address for one pushed wallpaper.
 */
package unnamed

/** 运营推送里一张壁纸的信息：图片地址 */
interface WallpapersInfo {
    var imgUrl: String
}
