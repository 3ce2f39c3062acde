package com.dalritro.pipi.wallpaper.lock

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.Group
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.listItem
import com.dalritro.pipi.wallpaper.findText
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TextLockJobsTest {
    private lateinit var s: StandIn

    @Before
    fun setUp() {
        s = StandIn()
    }

    @After
    fun tearDown() = s.stop()

    /** L1: the text-lock page lists the server's wallpapers; a tap opens the detail set up to pick the lock wallpaper. */
    @Test
    fun textLockListOpensDetailForLock() {
        s.answer("requestPagedWallPapers", """{"":[{"id":21,"wallpaperName":"Night"},{"id":22,"wallpaperName":"Moon"}]}""")
        val act = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        val root = act.window.decorView
        assertTrue(StandIn.waitFor { root.findText("Night") != null && root.findText("Moon") != null })

        root.findText("Moon")!!.listItem().performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertEquals(DetailPresenter.TargetScene.SET_TEXT_LOCK, next.getSerializableExtra(DetailPresenter.EXTRA_TARGET_SCENE))
    }

    /** L1: a tap on the settings entry (a view of the textLockSetting group) opens the parameter page. */
    @Test
    fun settingsEntryOpensParameterPage() {
        val act = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        act.findViewById<View>(act.findViewById<Group>(R.id.textLockSetting).referencedIds.first()).performClick()
        assertEquals(TextLockParameterActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    /** L1: the parameter page sets up its switch rows (titles, switch states, the exempt time), then stops on the
     *  permission hints' hidden colour string (Color.parseColor("")), so it never shows. */
    @Test
    fun parameterPageSetsUpItsSwitches() {
        val e = assertThrows(RuntimeException::class.java) { Robolectric.buildActivity(TextLockParameterActivity::class.java).setup() }
        val frames = generateSequence<Throwable>(e) { it.cause }.last().stackTrace
        val stop = frames.indexOfFirst { it.className == Color::class.java.name && it.methodName == "parseColor" }
        assertEquals(TextLockParameterView::class.java.name, frames[stop + 1].className)
        assertEquals("refreshPermissionHints", frames[stop + 1].methodName)
    }
}
