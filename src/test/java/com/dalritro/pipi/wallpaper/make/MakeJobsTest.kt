package com.dalritro.pipi.wallpaper.make

import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /** The picture maker refuses a picture over its 10 MB limit: a message, and the page stays. (Its happy path ends in
     *  WallpaperManager, which cannot load on this host: Robolectric's shadow of it needs a class that SDK 35 lacks.) */
    @Test
    fun pictureMakerRefusesAnOversizedPicture() {
        val app = RuntimeEnvironment.getApplication()
        val parameters = MakeWallpaperParameters().apply { id = "7"; path = File(app.cacheDir, "a.png").path; name = "a.png"; size = 11L shl 20; mimeType = "image/png" }
        val intent = Intent(app, MakePictureActivity::class.java).putExtra(StringDecryptor.decrypt(""), parameters)
        val a = Robolectric.buildActivity(MakePictureActivity::class.java, intent).setup().get()
        val shown = ShadowToast.shownToastCount()
        a.findViewById<View>(R.id.tvSetWallpaper).performClick()
        assertEquals(shown + 1, ShadowToast.shownToastCount())
        assertFalse(a.isFinishing)
    }
}
