package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, ThemeFragment()).commitNow()
        val root = act.window.decorView
        assertTrue(StandIn.waitFor { root.textView("Cool") != null && root.textView("Sea") != null })

        root.textView("Sea")!!.listItem().performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(ThemeDetailAct::class.java.name, next.component!!.className)
        assertEquals("7", next.getStringExtra(ThemeDetailAct.getSourceKey()))
    }
}

private fun View.textView(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
    else -> null
}

private fun View.listItem(): View = if (parent is RecyclerView) this else (parent as View).listItem()
