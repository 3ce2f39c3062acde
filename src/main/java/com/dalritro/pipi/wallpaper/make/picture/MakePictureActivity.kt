/*
 * Shows the picked image as a preview and sets it as the wallpaper. initTitle builds the preview:
 * a blurred square of the image with the sharp original centred on top. startUpload does not
 * upload anything; it sets the file at parameters.path as the wallpaper directly.
 */
package com.dalritro.pipi.wallpaper.make.picture

import android.media.ThumbnailUtils
import com.blankj.utilcode.util.ImageUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import java.io.IOException
import kotlinx.android.synthetic.main.activity_make_picture.*
import unnamed.StringDecryptor

/**
 * 制作图片壁纸
 */
class MakePictureActivity :
    MakeBaseActivity() {
    override fun getEventName(): String {
        return StringDecryptor.decrypt("")
    }

    override fun initTitle() {
        super.initTitle()
        ImageUtils.getBitmap(parameters?.path)?.let {
            // The square's side is the longer edge. For a 1080×1920 image, size is 1920, so the
            // backdrop is 1920×1920.
            val size = if (it.width > it.height) it.width else it.height
            // extractThumbnail scales and centre-crops the image to fill the square, and stackBlur
            // (radius 20) turns it into a soft backdrop.
            val blur = ImageUtils.stackBlur(
                ThumbnailUtils.extractThumbnail(it, size, size),
                20
            )
            // The offsets centre the original on the square. For 1080×1920 they are (840, 0), so
            // blurred bars show only on the left and right. Alpha 255 draws the original fully
            // opaque.
            ivDetail.setImageBitmap(ImageUtils.addImageWatermark(blur, it, (size - it.width) / 2, (size - it.height) / 2, 255))
        }
    }

    override fun getWallpaperId(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getBasePath(): String = StringDecryptor.decrypt("")

    override fun getEndpoint(): String = StringDecryptor.decrypt("")

    override fun getMakeTaskId(): String {
        return StringDecryptor.decrypt("")
    }

    @Throws(IOException::class)
    override fun startUpload() {
        WallPaperModuleHelper.setWallpaperAndShowSuccess(this, parameters?.path)
    }

    fun getSuccessMessage(): String {
        return StringDecryptor.decrypt("")
    }

    fun getFailureMessage(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getSizeLimit(): Long {
        // 10 × 1024 × 1024 = 10,485,760 bytes.
        return (10 * 1024 * 1024).toLong() // 10M
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_picture
    }

    override fun getWallpaperType(): Int {
        // Picture wallpapers report type 1; MakeVideoActivity reports 0.
        return 1
    }
}
