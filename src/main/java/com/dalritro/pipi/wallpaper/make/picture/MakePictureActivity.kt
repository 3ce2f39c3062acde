package com.dalritro.pipi.wallpaper.make.picture

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import java.io.IOException
import kotlinx.android.synthetic.main.activity_make_picture.*
import unnamed.AppPreferences
import unnamed.StringDecryptor

/**
 * 制作图片壁纸
 */
class MakePictureActivity :
    MakeBaseActivity() {
    override fun getTagName(): String {
        return StringDecryptor.decrypt("")
    }

    override fun loadPreview() {
        super.loadPreview()
        AppPreferences.loadBitmap(parameters?.path)?.let {
            val size = if (it.width > it.height) it.width else it.height
            val blur = AppPreferences.blurBitmap(
                this,
                AppPreferences.cropSquare(it, size, size),
                20
            )
            ivDetail.setImageBitmap(AppPreferences.overlay(blur, it))
        }
    }

    override fun getWallpaperId(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getLogTag(): String {
        return StringDecryptor.decrypt("")
    }

    @Throws(IOException::class)
    override fun saveWallpaper() {
        WallPaperModuleHelper.setWallpaperAndShowSuccess(this, parameters?.path)
    }

    override fun getSuccessMessage(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getFailureMessage(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getMaxFileSize(): Long {
        return (10 * 1024 * 1024).toLong() // 10M
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_picture
    }

    override fun getMediaType(): Int {
        return 1
    }
}
