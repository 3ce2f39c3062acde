package com.dalritro.pipi.wallpaper.make

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.touchWhileGlBusy
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.StringDecryptor
import java.io.File

/** F3: the make hub (opened from the effects page) opens and closes; the picture maker takes the picture the hub hands on.
 *  The hub's entries ask utilcode for the storage permission, which the manifest does not declare, so they stop there. */
@RunWith(RobolectricTestRunner::class)
class MakeJobsTest {
    @Test
    fun hubOpensAndCloses() {
        val a = Robolectric.buildActivity(MakeSelectorActivity::class.java).setup().get()
        a.findViewById<View>(R.id.makeClose).performClick()
        assertTrue(a.isFinishing)
    }

    private fun maker(size: Long): MakePictureActivity {
        val app = RuntimeEnvironment.getApplication()
        val parameters = MakeWallpaperParameters().apply { id = "7"; path = File(app.cacheDir, "a.png").path; name = "a.png"; this.size = size; mimeType = "image/png" }
        val intent = Intent(app, MakePictureActivity::class.java).putExtra(StringDecryptor.decrypt(""), parameters)
        return Robolectric.buildActivity(MakePictureActivity::class.java, intent).setup().get()
    }

    /** The picture maker uploads the picture, reports it and sets it as the wallpaper. Its success dialog, shown next,
     *  stops on a colour given by a hidden string (`Color.parseColor("")`), so the run that sets the wallpaper throws. */
    @Test
    fun pictureMakerSetsTheWallpaper() {
        val s = StandIn().apply { answer("send", "{}") }
        File(RuntimeEnvironment.getApplication().cacheDir, "a.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val a = maker(100)
        a.findViewById<View>(R.id.tvSetWallpaper).performClick()
        val wallpaper = shadowOf(WallpaperManager.getInstance(a))
        runCatching { StandIn.waitFor { wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null } }
        assertNotNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM))
        s.stop()
    }

    /** The picture maker refuses a picture over its 10 MB limit: a message, and the page stays. */
    @Test
    fun pictureMakerRefusesAnOversizedPicture() {
        val a = maker(11L shl 20)
        val shown = ShadowToast.shownToastCount()
        a.findViewById<View>(R.id.tvSetWallpaper).performClick()
        assertEquals(shown + 1, ShadowToast.shownToastCount())
        assertFalse(a.isFinishing)
    }

    /** The magic maker, once its effect and leaves are loaded, renders the effect over the picture; a drag on it reaches
     *  the renderer where it was, though Android recycles each touch event once the listener returns and the GL thread
     *  reads it later. */
    @Test
    fun magicMakerRendersADragWhereItWas() {
        val s = StandIn()
        File(s.folder, "leaf.png").writeBytes(byteArrayOf(2))
        s.answer("requestMagicBean", """{"":{"id":9,"elementGroup":[{"materialNo":"m9","imgUrl":"${System.getProperty(NetConfigHelper.HOST_KEY)}leaf.png"}]}}""")
        val app = RuntimeEnvironment.getApplication()
        File(app.cacheDir, "m.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val parameters = MakeWallpaperParameters().apply { id = "9"; path = File(app.cacheDir, "m.png").path; name = "m.png"; size = 100; mimeType = "image/png" }
        val a = Robolectric.buildActivity(MakeMagicActivity::class.java, Intent(app, MakeMagicActivity::class.java).putExtra(StringDecryptor.decrypt(""), parameters)).setup().get()
        val frame = a.findViewById<FrameLayout>(R.id.makeMagicView)
        assertTrue(StandIn.waitFor { (0 until frame.childCount).any { frame.getChildAt(it) is GLSurfaceView } })
        s.stop()
        val gl = (0 until frame.childCount).map { frame.getChildAt(it) }.filterIsInstance<GLSurfaceView>().single()
        touchWhileGlBusy(gl) { gl.dispatchTouchEvent(it) }
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        @Suppress("UNCHECKED_CAST")
        val touches = field(field(a, "renderer")!!, "touches") as List<FloatArray>
        assertEquals(listOf(10f, 300f), touches.map { it[0] })
    }
}
