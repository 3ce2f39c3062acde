package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.SurfaceHolder
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeSetImgWallpaperItemFragment
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** D8: the static image live wallpaper. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels on the canvas
class ImgWallpaperServiceTest {

    /** The theme set page's picture tab (its set button) downloads the picture, saves it and asks the system chooser for
     *  ImgWallpaperService; the engine the system then creates draws that picture on its surface. */
    @Test
    fun engineDrawsTheAppliedPicture() {
        val s = StandIn()
        File(s.folder, "w.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val url = System.getProperty(NetConfigHelper.HOST_KEY) + "w.png"
        val a = hostFragment(ThemeSetImgWallpaperItemFragment().apply { theme = ThemeBean().apply { id = 7; wps = arrayListOf(ThemeWallpaperBean(1, 1, url)) } })
        a.findViewById<View>(R.id.tvSetWallpaper).performClick()
        assertTrue(StandIn.waitFor { shadowOf(a).peekNextStartedActivityForResult() != null })
        // The server stops here, before the engine exists, so whatever the engine draws must come
        // from the picture saved by the set button's download.
        s.stop()
        val chooser = shadowOf(a).nextStartedActivityForResult
        assertEquals(ImgWallpaperService.REQUEST_CODE, chooser.requestCode)
        assertEquals(ImgWallpaperService::class.java.name, chooser.intent.getParcelableExtra<ComponentName>("")!!.className) // extra name hidden: ""

        val calls = mutableListOf<String>()
        val screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // A dynamic proxy stands in for the surface holder. It records each method name called,
        // returns a canvas over the 100x100 screen bitmap for lockCanvas, and returns null for
        // every other call.
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, m, _ ->
            calls += m.name; if (m.name == "lockCanvas") Canvas(screen) else null
        } as SurfaceHolder
        Robolectric.buildService(ImgWallpaperService::class.java).create().get().onCreateEngine().onSurfaceCreated(holder)
        assertEquals(listOf("lockCanvas", "unlockCanvasAndPost"), calls) // drawn and posted only once the saved picture loads
        // Every pixel of the picture is red, so the screen's centre shows red whatever scaling the
        // engine applies.
        assertEquals(Color.RED, screen.getPixel(50, 50))
    }

    /** A picture wider than the screen (blue edges, red middle) is scaled to the screen's height and shown centred. */
    @Test
    fun engineCentresAWidePicture() {
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "wide.png")
        val wide = Bitmap.createBitmap(64, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // The picture is 64x8, blue, with red from x = 8 to 56, which leaves an 8-pixel blue strip
        // at each end.
        Canvas(wide).drawRect(8f, 0f, 56f, 8f, Paint().apply { color = Color.RED })
        picture.outputStream().use { wide.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This only saves the local path as the applied wallpaper; no download or server is
        // involved.
        ImgWallpaperService.applyWallpaper(a, WallPaperBean().apply { localPathBean = LocalPathBean(picture.path) })

        // The canvas is screen-sized so that scaling to the screen's height is measured against
        // the real screen.
        val screen = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888)
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, m, _ ->
            if (m.name == "lockCanvas") Canvas(screen) else null
        } as SurfaceHolder
        Robolectric.buildService(ImgWallpaperService::class.java).create().get().onCreateEngine().onSurfaceCreated(holder)
        // Scaled by H/8 to the screen's height H, the picture becomes 8H wide, with red from x = H
        // to 7H. Once centred, the screen shows the middle W pixels, so both screen edges land in
        // the red whenever the width W is at most 6H.
        assertEquals(Color.RED, screen.getPixel(0, screen.height / 2))
        assertEquals(Color.RED, screen.getPixel(screen.width - 1, screen.height / 2))
    }
}
