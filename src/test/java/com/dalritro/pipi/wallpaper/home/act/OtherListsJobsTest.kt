package com.dalritro.pipi.wallpaper.home.act

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.keywords.KeywordsActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * H6: the 4K list fills from the ranking, the charge list from the wallpaper list, the keyword page from the keyword's
 * ranking. The keyword page's rows (MakeHistoryAdapter) colour themselves with Color.parseColor on a hidden string and
 * crash when bound: its test stops at the list's data, with the page created but never drawn.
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

    @Test
    fun keywordPageLoadsItsFirstPage() {
        s.answer("requestWallPaperRank", """{"":[{"id":61},{"id":62}]}""")
        val home = hostFragment(Fragment(), drawn = false)
        KeywordsActivity.start(home, KeyWordsBean().apply { id = 6; wd = "猫" })
        val page = Robolectric.buildActivity(KeywordsActivity::class.java, shadowOf(home).nextStartedActivity).create().get()
        val rows = page.findViewById<RecyclerView>(R.id.keywordsRecyclerView).adapter as MakeHistoryAdapter
        assertTrue(StandIn.waitFor { rows.data.map { it.id } == listOf(61, 62) })
    }

    /** The charge list at its end (its page held fewer than a page's size) asks for no more when scrolled to its bottom. */
    @Test
    fun chargeListAtItsEndLoadsNoMore() {
        s.answer("requestWallPaperList", """{"":[{"id":51}]}""")
        val charge = Robolectric.buildActivity(Wallpaper4ChargeActivity::class.java).setup().get()
        assertTrue(StandIn.waitFor { charge.wallPaperAdapter.data.map { it.id } == listOf(51) })
        s.answer("requestWallPaperList", """{"":[{"id":52}]}""")
        val list = charge.findViewById<RecyclerView>(R.id.listWallPaperListAct)
        list.smoothScrollBy(0, list.height) // the user flings the list on at its bottom
        assertFalse(StandIn.waitFor { charge.wallPaperAdapter.data.map { it.id } != listOf(51) })
        assertEquals(listOf(51), charge.wallPaperAdapter.data.map { it.id })
    }
}
