/*
 * Fills a nullable ImageView from a BackgroundColorChoose. It chooses a colour, a resource or a
 * decoded file according to itemType, and passes every other itemType to the caller's onCustom.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

/**
 * 按背景选择设置部件背景：颜色(0)、图片资源(1)、相册图片(3)；其余（默认样式）交给 [onCustom]
 */
object BackgroundColorApplier {

    fun apply(context: Context, view: ImageView?, choose: BackgroundColorChoose, onCustom: () -> Unit) {
        // A null view returns before the when, so onCustom is not called in that case either.
        view ?: return
        when (choose.itemType) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            0 -> view.setImageDrawable(ColorDrawable(Color.parseColor(choose.color)))
            1 -> view.setImageResource(choose.resId)
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
            // setImageBitmap(null) then leaves the view with no image.
            3 -> view.setImageBitmap(BitmapFactory.decodeFile(choose.filePath))
            else -> onCustom()
        }
    }
}
