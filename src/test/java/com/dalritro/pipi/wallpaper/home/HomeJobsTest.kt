package com.dalritro.pipi.wallpaper.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.home.act.SuggestAct
import com.dalritro.pipi.wallpaper.home.act.WallPaperList44KActivity
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.InteractFragment
import com.dalritro.pipi.wallpaper.home.fragment.InteractSelectionFragment
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecryptor

/** H1 home feed, H2 interact tab, H4 topics, H6 4K list, H7 feedback, driven through their own screens with stand-in server answers. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    private fun host(f: Fragment) {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
    }

    private fun tabNames(t: TabLayout) = (0 until t.tabCount).map { t.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString() }

    @Test
    fun homeTabShowsCategoriesAndFillsTheFeed() {
        s.answer("requestCategoryPage", """{"":[{"id":3,"name":"风景","defaultShow":true},{"id":4,"name":"动漫"}]}""")
        s.answer("requestHomeItems", """{"":[{"type":0,"data":{"id":11,"wallpaperName":"山"}},{"type":1,"data":{"id":12}}]}""")
        val home = HomeFragment().withPageType(0)
        host(home)
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertTrue(StandIn.waitFor { tabs.tabCount == 2 })
        assertEquals(listOf("风景", "动漫"), tabNames(tabs))
        fun feed() = home.childFragmentManager.fragments.filterIsInstance<WallpaperListFragment>().firstOrNull { it.currentCategory?.id == 3 }
        assertTrue(StandIn.waitFor { feed()?.wallpaperAdapter?.data?.any { it.id == 11 } == true })
        val list = feed()!!.requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        assertTrue(list.adapter === feed()!!.wallpaperAdapter)
        assertTrue(StandIn.waitFor { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tvItemName)?.text == "山" } })
        // a home item of type 1 is the day-recommend entry (display type 5)
        assertEquals(5, feed()!!.wallpaperAdapter.data.first { it.id == 12 }.type)
    }

    @Test
    fun interactTabKeepsOnlyTheTypesItCanShow() {
        s.answer("requestCategoryPage", """{"":[{"id":1,"name":"精选","wallpaperType":10},{"id":2,"name":"未知","wallpaperType":99},{"id":3,"name":"重力","wallpaperType":2}]}""")
        s.answer("requestBaseBeans", """{"":[{"":0,"id":5,"wallpaperName":"互动"},{"":99,"id":6}]}""")
        val f = InteractFragment()
        host(f)
        val tabs = f.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertTrue(StandIn.waitFor { tabs.tabCount == 2 })
        assertEquals(listOf("精选", "重力"), tabNames(tabs))
        // the selection page lists the items of the types it knows
        val sel = f.childFragmentManager.fragments.filterIsInstance<InteractSelectionFragment>().single()
        val rv = sel.requireView().findViewById<RecyclerView>(R.id.rcvList)
        assertTrue(StandIn.waitFor { (rv.adapter as BaseQuickAdapter<*, *>).data.filterIsInstance<WallPaperBean>().map { it.id } == listOf(5) })
    }

    @Test
    fun hotSubjectsListThenTopicPage() {
        s.answer("requestTagGroupsPaged", """{"":[{"id":5,"name":"夏日","list":[{"id":1}]}]}""")
        val hot = Robolectric.buildActivity(HotSubjectWallpaperListAct::class.java).setup().get()
        assertTrue(StandIn.waitFor { hot.hotSubjectAdapter.data.any { it.name == "夏日" } })
        // not VIP: a placeholder row joins the list
        assertEquals(2, hot.hotSubjectAdapter.data.size)

        s.answer("requestTopicWallPaper", """{"":{"tagName":"夏日","concernCount":"12","tagDes":"海边","wallpaperList":[{"id":1},{"id":2}]}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), WallPaperListByTagActivity::class.java)
            .putExtra(StringDecryptor.decrypt(""), 5).putExtra(StringDecryptor.decrypt(""), "夏日")
        val topic = Robolectric.buildActivity(WallPaperListByTagActivity::class.java, intent).setup().get()
        assertTrue(StandIn.waitFor { topic.wallPaperAdapter.data.any { it.id == 2 } })
        assertEquals("夏日", topic.findViewById<TextView>(R.id.tvTitleName).text.toString())
        assertEquals("海边", topic.findViewById<TextView>(R.id.details_info).text.toString())
    }

    @Test
    fun fourKListFillsFromTheRanking() {
        s.answer("requestRankWallPapers", """{"":[{"id":41,"wallpaperName":"雪山"},{"id":42,"wallpaperName":"星空"}]}""")
        val a = Robolectric.buildActivity(WallPaperList44KActivity::class.java).setup().get()
        assertTrue(StandIn.waitFor { a.wallPaperAdapter.data.map { it.id } == listOf(41, 42) })
    }

    @Test
    fun feedbackNeedsTextThenIsSentAndThePageCloses() {
        s.answer("requestPostSuggest", "{}")
        val a = Robolectric.buildActivity(SuggestAct::class.java).setup().get()
        a.findViewById<View>(R.id.tvSuggestSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(a.isFinishing)
        a.findViewById<EditText>(R.id.edtSuggestInput).setText("多些风景")
        a.findViewById<View>(R.id.tvSuggestSubmit).performClick()
        assertTrue(StandIn.waitFor { a.isFinishing })
    }
}
