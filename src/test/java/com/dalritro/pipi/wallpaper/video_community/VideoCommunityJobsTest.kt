package com.dalritro.pipi.wallpaper.video_community

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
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

/** F11: the video feed, its full-screen pager and the jump to the material a video uses. */
@RunWith(RobolectricTestRunner::class)
class VideoCommunityJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    /** The feed fills from the server; a tapped video opens the pager on it with the material it uses; tapping that
     *  material asks the server for it and opens its detail page (source types are hidden strings: "" is the first,
     *  a wallpaper). */
    @Test
    fun videoFeedOpensThePagerAndItsMaterial() {
        s.answer("postVideoList", """{"":[{"videoId":"v1"},{"videoId":"v2","sourceVideoConfigList":[{"id":"m1","sourceType":"","configId":"c9","title":"山"}]}]}""")
        val list = Robolectric.buildActivity(VideoCommunityListAct::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rcvList)
        assertTrue(StandIn.waitFor { rv.findViewHolderForAdapterPosition(1) != null })

        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val app = RuntimeEnvironment.getApplication()
        val pager = Robolectric.buildActivity(VideoCommunityDetailAct::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pages = pager.findViewById<RecyclerView>(R.id.rcvList)
        assertTrue(StandIn.waitFor { pages.findViewHolderForAdapterPosition(1) != null })
        val page = pages.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("山", page.findViewById<TextView>(R.id.tvTitle).text.toString())

        s.answer("postJSONObject", """{"":[{"id":9,"wallpaperName":"山"}]}""")
        page.findViewById<android.view.View>(R.id.includeStyle1).performClick()
        assertTrue(StandIn.waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == DetailActivity::class.java.name })
    }
}
