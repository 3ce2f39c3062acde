package com.dalritro.pipi.wallpaper.decorate

import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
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

/** F13: the decorate list (opened from the home feed) fills from the server; a tap opens the decorate page. The test stops
 *  there: that page's DragProgressBar parses hidden colour strings, and the wallpaper rides under a hidden intent key that the
 *  page tag then takes over. */
@RunWith(RobolectricTestRunner::class)
class DecorateJobsTest {
    private lateinit var s: StandIn

    @Before
    fun setUp() { s = StandIn() }

    @After
    fun tearDown() = s.stop()

    @Test
    fun listOpensTheDecoratePage() {
        s.answer("requestWallPaperPage", """{"":[{"id":21,"wallpaperName":"Frame"},{"id":22,"wallpaperName":"Glow"}]}""")
        val a = Robolectric.buildActivity(DecorateActivity::class.java).setup().get()
        assertTrue(StandIn.waitFor { a.adapter.data.map { it.id } == listOf(21, 22) })

        val list = a.findViewById<RecyclerView>(R.id.listHomeTab)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(DecorateDetailActivity::class.java.name, next.component!!.className)
    }
}
