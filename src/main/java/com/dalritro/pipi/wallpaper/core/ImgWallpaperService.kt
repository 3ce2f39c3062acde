/*
 * Runs a live wallpaper that draws one still image, chosen from a WallPaperBean kept as JSON in
 * SPUtils. applyWallpaper saves the bean first. If this service is already the active wallpaper,
 * it restarts the service with a marker extra, and onStartCommand then has the engine redraw.
 * Otherwise it starts an activity for result carrying this service's ComponentName. The engine
 * draws on surface creation and on each refresh, using a bitmap scaled and cropped to the screen
 * size.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.view.SurfaceHolder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityAdLifecycle
import unnamed.StringDecryptor
import unnamed.WallpaperEvent
import java.io.File

class ImgWallpaperService : WallpaperService() {
    /**
     * Each onCreateEngine call replaces this reference, so refreshWallpaper reaches only the most
     * recently created engine.
     */
    private var engine: WallpaperEngine? = null

    override fun onCreateEngine(): Engine {
        engine = WallpaperEngine()
        return engine!!
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A redraw happens only when an engine exists and the intent carries the same extra value
        // that startWallpaperService puts in.
        if (intent != null && engine != null && TextUtils.equals(intent.getStringExtra(StringDecryptor.decrypt("")), StringDecryptor.decrypt(""))) {
            engine?.refreshWallpaper()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    inner class WallpaperEngine : Engine() {

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            if (holder == null) {
                return
            }
            // Draws nothing if no bean is stored, the file is missing or decoding fails, because
            // loadScaledBitmap then returns null.
            val bitmap = loadScaledBitmap() ?: return
            val canvas = holder.lockCanvas()
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())
            holder.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }


        private fun loadScaledBitmap(): Bitmap? {
            try {

                val bean = readBean() ?: return null
                val path = bean.localPathBean
                // A path type of 0 or a missing path object means a plain file path. Type 1 is a
                // URI string turned into a File. Any other type gives File(""), which fails the
                // exists check and returns null.
                val localFile: File = when (path?.type ?: 0) {
                    0 -> {
                        val localPath = path?.path ?: ""
                        File(localPath)
                    }
                    1 -> {
                        val url = path?.path ?: ""

                        val uri = Uri.parse(url)
                        UriUtils.uri2File(uri)
                    }
                    else -> {
                        File("")
                    }
                }
                if (!localFile.exists()) {
                    return null
                }
                // If decodeFile returns null, reading its width throws, and the catch below turns
                // that into null.
                val bitmap = BitmapFactory.decodeFile(localFile.path)
                val width = bitmap.width
                val height = bitmap.height
                val screenWidth = ScreenUtils.getScreenWidth()
                val screenHeight = ScreenUtils.getScreenHeight()
                // The larger ratio wins, so the image covers the screen. Example: on a 1080x1920
                // screen, a 2000x2000 image gives ratios 0.54 and 0.96. It scales by 0.96 to
                // 1920x1920 and shifts left by marginX = (1920-1080)/2 = 420, which centers it
                // horizontally. A 1000x4000 image gives ratios 1.08 and 0.48. It scales by 1.08
                // with marginX 0, so it stays top-aligned and its bottom is cut off.
                val scaleByWidth = screenWidth / width.toFloat()
                val scaleByHeight = screenHeight / height.toFloat()
                var scale = scaleByHeight
                var marginX = 0f
                if (scaleByWidth > scaleByHeight) {
                    scale = scaleByWidth
                } else {
                    marginX = (width * scaleByHeight - screenWidth) / 2
                }
                val matrix = Matrix()

                matrix.postScale(scale, scale)
                matrix.postTranslate(-marginX, 0f)
                // The result is always exactly screen-sized, so drawing it at 0,0 fills the
                // surface.
                val scaled = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
                Canvas(scaled).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
                return scaled
            } catch (e: Exception) {
                return null
            }
        }

        fun refreshWallpaper() {
            if (surfaceHolder == null) {
                return
            }
            val bitmap = loadScaledBitmap() ?: return
            val canvas = surfaceHolder.lockCanvas()
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())
            surfaceHolder.unlockCanvasAndPost(canvas)
            // WallpaperEvent is posted only after a successful redraw, not when loading fails.
            EventBus.getDefault().post(WallpaperEvent())
        }
    }

    companion object WallpaperHelper {
        /**
         * Any parse failure returns null, which callers treat as "nothing to draw".
         */
        private fun readBean(): WallPaperBean? {
            try {
                return GsonUtils.fromJson(SPUtils.getInstance().getString(StringDecryptor.decrypt("")), WallPaperBean::class.java)
            } catch (e: Exception) {
            }
            return null
        }

        private fun startWallpaperService(context: Context) {
            val intent = Intent(context, ImgWallpaperService::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startService(intent)
        }

        private fun saveBean(bean: WallPaperBean) {
            val beanStr = GsonUtils.toJson(bean)
            SPUtils.getInstance().put(StringDecryptor.decrypt(""), beanStr)
        }

        fun applyWallpaper(activity: Activity, bean: WallPaperBean) {
            // Saved before either branch, so both the redraw and a newly created engine read the
            // new bean.
            saveBean(bean)
            if (isCurrentWallpaper(activity)) {
                startWallpaperService(activity)
            } else {
                val intent = Intent(StringDecryptor.decrypt(""))
                intent.putExtra(StringDecryptor.decrypt(""), ComponentName(activity.application, ImgWallpaperService::class.java))
                ActivityAdLifecycle.markAdShowing()
                activity.startActivityForResult(intent, REQUEST_CODE)
            }
        }

        fun isCurrentWallpaper(context: Context?): Boolean {
            // Returns false when no live wallpaper is active. The check is a case-insensitive
            // prefix match, so this class name must start with the active service name and this
            // package name must start with its package.
            val info = WallpaperManager.getInstance(context)?.wallpaperInfo ?: return false
            return context != null && ImgWallpaperService::class.java.name.startsWith(info.serviceName, true) && context.packageName.startsWith(info.packageName,
                true
            )
        }

        /**
         * The request code passed to startActivityForResult, which the calling activity's result
         * handler must match.
         */
        const val REQUEST_CODE = 100
    }
}
