package com.dalritro.pipi.wallpaper.nature

import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.findText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
        val act = hostFragment(NatureHomeFragment().withCategoryPosition(0))
        val root = act.window.decorView
        assertTrue(StandIn.waitFor { root.findText("Anime") != null && root.findText("Cars") != null })
    }

    /** M4: the LingDong interact tab shows its two category tabs (their names are hidden strings) over their two pages. */
    @Test
    fun lingDongInteractShowsItsTabs() {
        val act = hostFragment(LingDongInteractFragment())
        val tabs = act.findViewById<TabLayout>(R.id.tbHome)
        assertTrue(StandIn.waitFor { tabs.tabCount == 2 })
        assertTrue((0 until 2).all { tabs.getTabAt(it)!!.customView != null })
        assertEquals(2, act.findViewById<ViewPager2>(R.id.vpHome).adapter!!.itemCount)
    }

    /** M4: when the LingDong interact tab's view is made anew (detached and attached again), it holds its two pages, not four. */
    @Test
    fun lingDongInteractRebuiltKeepsItsPages() {
        val fragment = LingDongInteractFragment()
        val act = hostFragment(fragment)
        assertTrue(StandIn.waitFor { act.findViewById<TabLayout>(R.id.tbHome).tabCount == 2 })
        act.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        act.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertTrue(StandIn.waitFor { act.findViewById<TabLayout>(R.id.tbHome).tabCount == 2 })
        assertEquals(2, act.findViewById<ViewPager2>(R.id.vpHome).adapter!!.itemCount)
    }
}
