package com.dalritro.pipi.wallpaper.home.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.hostFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * H1: the home tab's categories become tabs and the default category's feed fills from the server. HomeFragment is
 * hosted alone: MainFragment's second tab colours itself with Color.parseColor on a hidden string.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    @Test
    fun homeTabShowsCategoriesAndFillsTheFeed() {
        s.answer("requestCategoryPage", """{"":[{"id":3,"name":"风景","defaultShow":true},{"id":4,"name":"动漫"}]}""")
        s.answer("requestHomeItems", """{"":[{"type":0,"data":{"id":11,"wallpaperName":"山"}},{"type":1,"data":{"id":12}}]}""")
        val home = HomeFragment().withPageType(0)
        hostFragment(home)
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertTrue(StandIn.waitFor { tabs.tabCount == 2 })
        assertEquals(listOf("风景", "动漫"), (0 until 2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString() })
        fun feed() = home.childFragmentManager.fragments.filterIsInstance<WallpaperListFragment>().firstOrNull { it.currentCategory?.id == 3 }
        assertTrue(StandIn.waitFor { feed()?.wallpaperAdapter?.data?.any { it.id == 11 } == true })
        assertTrue(feed()!!.requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter === feed()!!.wallpaperAdapter)
        // a home item of type 1 is the day-recommend entry (display type 5)
        assertEquals(5, feed()!!.wallpaperAdapter.data.first { it.id == 12 }.type)
    }
}
