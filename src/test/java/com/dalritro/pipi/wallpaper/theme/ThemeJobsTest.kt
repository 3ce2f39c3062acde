package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.listItem
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.findText
import com.dalritro.pipi.wallpaper.pinnedIconLabels
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThemeJobsTest {
    private lateinit var s: StandIn

    @Before
    fun setUp() {
        s = StandIn()
    }

    @After
    fun tearDown() = s.stop()

    /** T1: the theme tab shows the server's categories and the first one's themes; a tap opens that theme's detail. */
    @Test
    fun themeTabListsThemesAndOpensDetail() {
        s.answer("requestThemeTabs", """{"":[{"code":"c1","name":"Cool"}]}""")
        s.answer("requestThemeList", """{"":[{"id":7,"themeTitle":"Sea","usedCountStr":"9 used"}]}""")
        val act = hostFragment(ThemeFragment())
        val root = act.window.decorView
        assertTrue(StandIn.waitFor { root.findText("Cool") != null && root.findText("Sea") != null })

        root.findText("Sea")!!.listItem().performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(ThemeDetailAct::class.java.name, next.component!!.className)
        assertEquals("7", next.getStringExtra(ThemeDetailAct.getSourceKey()))
    }

    /**
     * T2: the preview page (with the extras the detail page's preview button puts) plays the theme's video wallpaper.
     * The detail page itself stops at a hidden colour string (Color.parseColor) as soon as the theme loads.
     */
    @Test
    fun themePreviewPlaysThemeVideo() {
        val wallpaper = ThemeWallpaperBean(3, 0, "http://127.0.0.1/sea.mp4")
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemePreViewAct::class.java)
            .putExtra(ThemeDetailAct.getThemeExtraKey(), ThemeBean().apply { id = 7 })
            .putExtra(ThemePreViewAct.EXTRA_WALLPAPER, wallpaper)
        val act = Robolectric.buildActivity(ThemePreViewAct::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.playerView).visibility)
        assertEquals(wallpaper.wpUrl, act.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /** The theme's icon page (as its set page makes it) pins a shortcut for each chosen app whose icon loads, also when
     *  another chosen app's icon fails to load (b.png is not served). */
    @Test
    fun themeIconsPinnedThoughOneIconFails() {
        File(s.folder, "a.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = System.getProperty(NetConfigHelper.HOST_KEY)
        val f = ThemeSetIconItemFragment().apply {
            setThemeBean(ThemeBean().apply { id = 9; apps = arrayListOf(AppInfoBean("Sea", "com.example.sea", url = "${url}a.png"), AppInfoBean("Sky", "com.example.sky", url = "${url}b.png")) })
        }
        assertEquals(listOf("Sea"), pinnedIconLabels(f) { f.adapter.data.count { it.select } })
    }
}
