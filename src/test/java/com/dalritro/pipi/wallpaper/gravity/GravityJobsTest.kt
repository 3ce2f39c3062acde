package com.dalritro.pipi.wallpaper.gravity

import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.hostFragment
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

/** F8: the gravity list (as the interact tab shows it) and its preview page. */
@RunWith(RobolectricTestRunner::class)
class GravityJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    /** The grid fills from the server; tapping the second row opens the preview page with the whole list at that row. */
    @Test
    fun gravityListOpensThePreviewAtTheTappedRow() {
        s.answer("requestGravityList", """{"":[{"id":21,"wallpaperName":"山"},{"id":22,"wallpaperName":"海","depth":3}]}""")
        val f = GravityWallpaperFragment()
        hostFragment(f)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView4D)
        assertTrue(StandIn.waitFor { rv.findViewHolderForAdapterPosition(1) != null })

        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val preview = Robolectric.buildActivity(GravityPreviewActivity::class.java, intent).setup().get()
        assertEquals(1, preview.beanList!!.position)
        assertEquals(listOf(21, 22), preview.beanList!!.listData.take(2).map { it.id }) // load-more may have added the same page again
        assertEquals(3, preview.beanList!!.listData[1].depth)
    }
}
