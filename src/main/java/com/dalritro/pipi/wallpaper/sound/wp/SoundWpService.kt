/*
 * Shows an image that the app has cached as a live wallpaper. The companion functions decode an
 * image from a content URI, a URL or a file path on an IO coroutine. They delete earlier cached
 * files with a matching name prefix, write the image as JPEG under the app's files directory and
 * record its path through SoundPrefs. One of them then opens the system picker for this service.
 * Each ImageEngine reads that recorded path through getCachedImagePath, decodes it into
 * currentBitmap and decodes again only when the path differs from lastCachedPath; frames fill
 * black and center-crop the bitmap.
 */
package com.dalritro.pipi.wallpaper.sound.wp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.SoundPrefs
import unnamed.StringDecoder

/**
 * 声音壁纸服务：将缓存到应用私有目录的图片居中裁剪后绘制为壁纸
 */
class SoundWpService : WallpaperService() {

    /**
     * Each call returns a fresh engine with its own bitmap and path fields, so engines share only
     * the path recorded in SoundPrefs.
     */
    override fun onCreateEngine(): Engine {
        return ImageEngine()
    }

    /**
     * 绘制缓存图片的壁纸引擎
     */
    inner class ImageEngine : Engine() {
        /**
         * Filtering smooths the bitmap when drawBitmap scales it into the destination rectangle,
         * and dithering reduces banding from the RGB_565 decode.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
            isDither = true
        }

        // 缓存路径用于避免重复读取磁盘
        private var lastCachedPath: String? = null
        /**
         * Null when no path is recorded, the file is gone or decoding failed; drawCenterCrop then
         * paints only black.
         */
        private var currentBitmap: Bitmap? = null

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            // 启动时一次性加载图片
            loadBitmap()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // The crop depends on canvas width and height, so every size or format change redraws.
            drawFrame()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // Redrawing on becoming visible lets drawFrame notice a path that was recorded while
            // the wallpaper was hidden.
            if (visible) {
                drawFrame()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // 确保释放bitmap
            currentBitmap?.recycle()
            currentBitmap = null
        }

        /**
         * Recycling the old bitmap before loadBitmap keeps two full-size bitmaps from being held
         * at once. If the new path is null, loadBitmap returns early and lastCachedPath keeps its
         * old value, so this branch runs again on every frame while currentBitmap stays null.
         */
        private fun drawFrame() {
            val cachedPath = getCachedImagePath()
            // 检查是否需要重新加载图片
            if (cachedPath != lastCachedPath) {
                currentBitmap?.recycle()
                currentBitmap = null
                loadBitmap()
            }
            
            val holder = surfaceHolder
            var canvas: Canvas? = null
            try {
                // lockCanvas can return null while the surface is not ready; nothing is drawn and
                // the unlock is skipped, because only a locked canvas may be posted.
                canvas = holder.lockCanvas()
                canvas?.let { drawCenterCrop(it) }
            } finally {
                canvas?.let { holder.unlockCanvasAndPost(it) }
            }
        }

        private fun loadBitmap() {
            try {
                val wallpaperPath = getCachedImagePath()
                // An early return leaves currentBitmap and lastCachedPath untouched.
                if (wallpaperPath.isNullOrEmpty()) return
                
                // 使用BitmapFactory.Options优化加载
                val options = BitmapFactory.Options().apply {
                    // Two bytes per pixel and no alpha; for example, a 1080x2400 image takes about
                    // 5.2 MB instead of about 10.4 MB with ARGB_8888.
                    inPreferredConfig = Bitmap.Config.RGB_565 // 使用更低内存的格式
                    inJustDecodeBounds = false
                }
                
                // decodeFile returns null for an undecodable file, but lastCachedPath is still
                // set, so that file is not tried again until the recorded path changes.
                currentBitmap = BitmapFactory.decodeFile(wallpaperPath, options)
                lastCachedPath = wallpaperPath
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun drawCenterCrop(canvas: Canvas) {
            // 背景置黑
            canvas.drawColor(Color.BLACK)
            val bitmap = currentBitmap ?: return

            val canvasWidth = canvas.width.toFloat()
            val canvasHeight = canvas.height.toFloat()
            val bmpWidth = bitmap.width.toFloat()
            val bmpHeight = bitmap.height.toFloat()

            // The larger ratio makes the image cover the whole canvas. For a 1080x2400 canvas and
            // a 2000x1000 bitmap the ratios are 0.54 and 2.4, so the scale is 2.4, the image
            // becomes 4800x2400, left is -1860 and top is 0, and the sides are cropped.
            val scale = maxOf(canvasWidth / bmpWidth, canvasHeight / bmpHeight)
            val scaledWidth = bmpWidth * scale
            val scaledHeight = bmpHeight * scale
            val left = (canvasWidth - scaledWidth) / 2f
            val top = (canvasHeight - scaledHeight) / 2f
            // Negative offsets are expected; toInt truncates toward zero, so edges can shift by up
            // to one pixel.
            val dstRect = Rect(
                left.toInt(),
                top.toInt(),
                (left + scaledWidth).toInt(),
                (top + scaledHeight).toInt()
            )
            // A null source rectangle scales the whole bitmap into dstRect, and the parts outside
            // the canvas are clipped.
            canvas.drawBitmap(bitmap, null, dstRect, paint)
        }
    }

    companion object {
        private val chooserAction = StringDecoder.decode("")
        private val componentExtraKey = StringDecoder.decode("")

        /**
         * 缓存图片到私有目录，完成后打开壁纸选择界面
         */
        fun cacheImageAndSetWallpaper(context: Context, imageSource: String) {
            // Each call gets its own scope, which the finally block cancels once the work ends, so
            // the scope lives for this one job only.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            scope.launch {
                try {
                    // 加载图片
                    val bitmap = when {
                        // Prefixes are tested in order, and anything that matches none is decoded
                        // as a file path. A null stream or a failed decode leaves bitmap null, and
                        // then nothing is saved or opened.
                        imageSource.startsWith(StringDecoder.decode("")) -> {
                            // Content URI
                            context.contentResolver.openInputStream(Uri.parse(imageSource))?.use { inputStream ->
                                BitmapFactory.decodeStream(inputStream)
                            }
                        }
                        imageSource.startsWith(StringDecoder.decode("")) || imageSource.startsWith(StringDecoder.decode("")) -> {
                            // URL
                            URL(imageSource).openStream().use { inputStream ->
                                BitmapFactory.decodeStream(inputStream)
                            }
                        }
                        else -> {
                            // 本地文件路径
                            BitmapFactory.decodeFile(imageSource)
                        }
                    }
                    
                    if (bitmap != null) {
                        // 保存到应用私有目录
                        val cacheDir = File(context.filesDir, StringDecoder.decode(""))
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs()
                        }
                        
                        // 清理旧缓存
                        cacheDir.listFiles()?.forEach { file ->
                            if (file.name.startsWith(StringDecoder.decode(""))) {
                                file.delete()
                            }
                        }
                        
                        // The timestamp gives every cached image a new path, so an engine's
                        // comparison with lastCachedPath detects the change and reloads.
                        val cacheFile = File(cacheDir, "${StringDecoder.decode("")}${System.currentTimeMillis()}${StringDecoder.decode("")}")
                        FileOutputStream(cacheFile).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                        }
                        
                        // The bitmap is no longer needed once it has been compressed to the file.
                        bitmap.recycle()
                        
                        // 记录缓存路径
                        SoundPrefs.putString(StringDecoder.decode(""), cacheFile.absolutePath)
                        
                        // 在主线程打开壁纸选择界面并等待完成
                        val mainJob = async(Dispatchers.Main) {
                            openLiveWallpaperPicker(context)
                        }
                        mainJob.await()
                    }
                } catch (e: Exception) {
                    // Any failure in decoding, writing or opening the picker is printed and ends
                    // the job.
                    e.printStackTrace()
                } finally {
                    scope.cancel()
                }
            }
        }
        
        /**
         * 打开系统壁纸选择界面
         */
        fun openLiveWallpaperPicker(context: Context) {
            try {
                val intent = Intent(StringDecoder.decode(""))
                // The extra carries this service's component so the picker can show it directly.
                intent.putExtra(StringDecoder.decode(""), ComponentName(context, SoundWpService::class.java))
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // 备用方案
                context.startActivity(Intent(StringDecoder.decode("")))
            }
        }
        
        /**
         * 获取缓存的图片路径
         */
        fun getCachedImagePath(): String? {
            val path = SoundPrefs.getString(StringDecoder.decode(""), "")
            // A path to a file that no longer exists yields null, as does an empty stored value,
            // so the engine treats both as having no image.
            return if (path.isNotEmpty() && File(path).exists()) path else null
        }
        
        /**
         * 缓存图片到私有目录（不自动打开壁纸选择器）
         */
        fun cacheImageToPrivateDir(context: Context, imageSource: String) {
            // Same steps as cacheImageAndSetWallpaper without the picker. The call returns at once
            // and gives the caller no signal when caching ends; an engine picks up the new path on
            // its next frame.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            scope.launch {
                try {
                    // 加载图片
                    val bitmap = when {
                        imageSource.startsWith(StringDecoder.decode("")) -> {
                            // Content URI
                            context.contentResolver.openInputStream(Uri.parse(imageSource))?.use { inputStream ->
                                BitmapFactory.decodeStream(inputStream)
                            }
                        }
                        imageSource.startsWith(StringDecoder.decode("")) || imageSource.startsWith(StringDecoder.decode("")) -> {
                            // URL
                            URL(imageSource).openStream().use { inputStream ->
                                BitmapFactory.decodeStream(inputStream)
                            }
                        }
                        else -> {
                            // 本地文件路径
                            BitmapFactory.decodeFile(imageSource)
                        }
                    }
                    
                    if (bitmap != null) {
                        // 保存到应用私有目录
                        val cacheDir = File(context.filesDir, StringDecoder.decode(""))
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs()
                        }
                        
                        // 清理旧缓存
                        cacheDir.listFiles()?.forEach { file ->
                            if (file.name.startsWith(StringDecoder.decode(""))) {
                                file.delete()
                            }
                        }
                        
                        val cacheFile = File(cacheDir, "${StringDecoder.decode("")}${System.currentTimeMillis()}${StringDecoder.decode("")}")
                        FileOutputStream(cacheFile).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                        }
                        
                        bitmap.recycle()
                        
                        // 记录缓存路径
                        SoundPrefs.putString(StringDecoder.decode(""), cacheFile.absolutePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    scope.cancel()
                }
            }
        }
    }
}
