/*
 * Returns null when BitmapFactory cannot decode the file. Otherwise it passes the bitmap to
 * ImageUtils.toRoundCorner, with the radius converted to float.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils

/** 从文件解码图片，并按给定半径（px）裁成圆角 */
object BitmapHelper {

    fun decodeBitmap(path: String?, radius: Int): Bitmap? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        return ImageUtils.toRoundCorner(bitmap, radius.toFloat())
    }
}
