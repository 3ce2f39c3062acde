package com.dalritro.pipi.wallpaper.nature

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.StandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NatureJobsTest {
    private lateinit var s: StandIn

    @Before
    fun setUp() {
        s = StandIn()
    }

    @After
    fun tearDown() = s.stop()

    /** M4: the nature edition's home tab (as MainTabs builds it) shows the server's categories as tabs. */
    @Test
    fun natureHomeShowsCategoryTabs() {
        s.answer("requestCategoryPage", """{"":[{"name":"Anime"},{"name":"Cars","defaultShow":true}]}""")
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        act.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NatureHomeFragment().withCategoryPosition(0)).commitNow()
        val root = act.window.decorView
        assertTrue(StandIn.waitFor { root.hasText("Anime") && root.hasText("Cars") })
    }
}

private fun View.hasText(text: String): Boolean = this is TextView && this.text.toString() == text ||
    this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) }
