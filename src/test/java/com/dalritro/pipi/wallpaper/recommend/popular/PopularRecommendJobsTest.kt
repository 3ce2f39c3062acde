/*
 * Feeds PopularRecommendActivity a two-wallpaper answer from StandIn. It checks that the adapter
 * keeps only id 7, that one row is drawn showing that wallpaper's like count, and that the close
 * view finishes the activity.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.view.View
import android.widget.TextView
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

/** H5: the popular-recommend page shows the server's first wallpaper; its close button leaves the page. */
@RunWith(RobolectricTestRunner::class)
class PopularRecommendJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    @Test
    fun popularListShowsTheFirstWallpaperAndCloseLeaves() {
        // Only the first entry has a like count and a video URL. The adapter is expected to hold
        // just id 7 out of these two.
        s.answer("requestPopularRecommend", """{"":{"wallpaperList":[{"id":7,"likeNumStr":"1.2w","videoUrl":"v7.mp4"},{"id":8}]}}""")
        val a = Robolectric.buildActivity(PopularRecommendActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.popularRecyclerView)
        val adapter = list.adapter as PopularRecommendAdapter
        // Both conditions are polled together. The data must be set, and the RecyclerView must
        // have laid out its row, before getChildAt(0) below can be read.
        assertTrue(StandIn.waitFor { adapter.data.map { it.id } == listOf(7) && list.childCount == 1 })
        assertEquals("1.2w", list.getChildAt(0).findViewById<TextView>(R.id.setUpSum).text.toString())
        a.findViewById<View>(R.id.popularRecommendClose).performClick()
        // isFinishing becomes true as soon as finish() is called, so the check needs no looper
        // idling after the click.
        assertTrue(a.isFinishing)
    }
}
