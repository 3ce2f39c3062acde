/*
 * Creates the app's external-files directory for made wallpapers, with its name taken from
 * StringDecryptor, and builds upload addresses by joining the configured host and the file name.
 */
package unnamed

import android.content.Context
import com.pipi.wallpaper.networkv2.NetConfigHelper

/** 制作壁纸的文件目录与上传地址 */
object WallpaperFileHelper {

    /** 建好制作壁纸存放文件的目录 */
    fun prepareDirs(context: Context) {
        context.getExternalFilesDir(StringDecryptor.decrypt(""))?.mkdirs()
    }

    /** 类型为 [mediaType] 的文件 [fileName] 的上传地址（设置所指的服务器下） */
    fun resolvePath(mediaType: String, context: Context, fileName: String): String =
        NetConfigHelper.host.trimEnd('/') + "/" + fileName
}
