/*
 * Serves a canned day-recommend answer through StandIn and opens DayRecommendActivity. Once both
 * days reach the time list's adapter, the test checks the item type given to each day.
 */
package com.dalritro.pipi.wallpaper.recommend.day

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

/** H5: the day-recommend page lists the server's days, today's card first. */
@RunWith(RobolectricTestRunner::class)
class DayRecommendJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    @Test
    fun daysFillTheListWithTodayFirst() {
        // Only the first day carries tagDes. The assertion below expects type 1 for that first day
        // and type 0 for the untagged second one.
        s.answer("requestDayRecommendDetail", """{"":{"list":[{"dayStr":"16","tagDes":"今日","wallpaperList":[{"id":1}]},{"dayStr":"15","wallpaperList":[{"id":2}]}]}}""")
        val a = Robolectric.buildActivity(DayRecommendActivity::class.java).setup().get()
        val adapter = a.findViewById<RecyclerView>(R.id.timeRecyclerView).adapter as RecommendTimeAdapter
        // The answer arrives asynchronously, so the adapter is polled. If the data never reaches
        // two entries, waitFor returns false and the test fails.
        assertTrue(StandIn.waitFor { adapter.data.size == 2 })
        assertEquals(listOf(1, 0), adapter.data.map { it.type })
    }
}
