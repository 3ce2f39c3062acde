package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** D8: the static image live wallpaper. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels on the canvas
class ImgWallpaperServiceTest {

    /** Applying a picture saves it and asks the system chooser for ImgWallpaperService; the engine the system then
     *  creates draws that picture on its surface. */
    @Test
    fun engineDrawsTheAppliedPicture() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val file = File(a.cacheDir, "w.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ImgWallpaperService.applyWallpaper(a, WallPaperBean().apply { id = 1; localPathBean = LocalPathBean(file.path, 0) })
        val chooser = shadowOf(a).nextStartedActivityForResult
        assertEquals(ImgWallpaperService.REQUEST_CODE, chooser.requestCode)
        assertEquals(ImgWallpaperService::class.java.name, chooser.intent.getParcelableExtra<ComponentName>("")!!.className) // extra name hidden: ""

        val calls = mutableListOf<String>()
        val screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, m, _ ->
            calls += m.name; if (m.name == "lockCanvas") Canvas(screen) else null
        } as SurfaceHolder
        Robolectric.buildService(ImgWallpaperService::class.java).create().get().onCreateEngine().onSurfaceCreated(holder)
        assertEquals(listOf("lockCanvas", "unlockCanvasAndPost"), calls) // drawn and posted only once the saved picture loads
        assertEquals(Color.RED, screen.getPixel(50, 50))
    }
}
