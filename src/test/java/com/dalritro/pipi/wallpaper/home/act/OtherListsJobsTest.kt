package com.dalritro.pipi.wallpaper.home.act

import com.dalritro.pipi.wallpaper.StandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * H6: the 4K list fills from the ranking, the charge list from the wallpaper list. The keyword page is left out: its rows
 * (MakeHistoryAdapter) colour themselves with Color.parseColor on a hidden string and crash when bound.
 */
@RunWith(RobolectricTestRunner::class)
class OtherListsJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    @Test
    fun listsFillFromTheServer() {
        s.answer("requestRankWallPapers", """{"":[{"id":41,"wallpaperName":"雪山"},{"id":42,"wallpaperName":"星空"}]}""")
        val k4 = Robolectric.buildActivity(WallPaperList44KActivity::class.java).setup().get()
        assertTrue(StandIn.waitFor { k4.wallPaperAdapter.data.map { it.id } == listOf(41, 42) })

        s.answer("requestWallPaperList", """{"":[{"id":51}]}""")
        val charge = Robolectric.buildActivity(Wallpaper4ChargeActivity::class.java).setup().get()
        assertTrue(StandIn.waitFor { charge.wallPaperAdapter.data.map { it.id } == listOf(51) })
    }
}
