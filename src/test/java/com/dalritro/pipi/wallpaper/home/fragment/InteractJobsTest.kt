/*
 * Feeds the interact tab a category list and an item list that each mix known and unknown types,
 * then checks what remains: the tab titles in order, and the ids in the selection page's adapter.
 * Both checks poll with StandIn.waitFor, because the data arrives after hosting.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.hostFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** H2: the interact tab keeps only the categories and items of the types it can show. */
@RunWith(RobolectricTestRunner::class)
class InteractJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    @Test
    fun interactTabKeepsOnlyTheTypesItCanShow() {
        // The three categories have wallpaperType 10, 99 and 2; the test expects 99 to be dropped,
        // which leaves two tabs, 精选 then 重力.
        s.answer("requestCategoryPage", """{"":[{"id":1,"name":"精选","wallpaperType":10},{"id":2,"name":"未知","wallpaperType":99},{"id":3,"name":"重力","wallpaperType":2}]}""")
        // The two items differ in their first field, 0 and 99; only id 5, the item with 0, is
        // expected to show.
        s.answer("requestBaseBeans", """{"":[{"":0,"id":5,"wallpaperName":"互动"},{"":99,"id":6}]}""")
        val f = InteractFragment()
        hostFragment(f)
        val tabs = f.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertTrue(StandIn.waitFor { tabs.tabCount == 2 })
        // Titles are read from each tab's custom view (tvTabItem), not from the tab's own text, so
        // a tab without a custom view throws here.
        assertEquals(listOf("精选", "重力"), (0 until 2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString() })
        // the selection page lists only the items of known types (the stand-in answers every page alike, so ids repeat)
        val sel = f.childFragmentManager.fragments.filterIsInstance<InteractSelectionFragment>().single()
        val rv = sel.requireView().findViewById<RecyclerView>(R.id.rcvList)
        // Ids are compared as a set, so repeated ids pass while a present id 6 or a missing id 5
        // fails; filterIsInstance skips rows that are not WallPaperBean.
        assertTrue(StandIn.waitFor { (rv.adapter as BaseQuickAdapter<*, *>).data.filterIsInstance<WallPaperBean>().map { it.id }.toSet() == setOf(5) })
    }
}
