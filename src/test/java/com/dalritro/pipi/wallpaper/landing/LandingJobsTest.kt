package com.dalritro.pipi.wallpaper.landing

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import com.pipi.wallpaper.networkv2.NetConfigHelper
import java.io.File
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LandingWallpaperManager

/** F10: the landing list, its preview page and the landing live wallpaper service. */
@RunWith(RobolectricTestRunner::class)
class LandingJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    /** The landing wallpaper service makes its engine, which hands its GL surface the renderer. */
    @Test
    fun landingServiceMakesItsEngine() {
        val engine = Robolectric.buildService(LandingService::class.java).create().get().onCreateEngine()
        engine.onSurfaceCreated(engine.surfaceHolder)
    }

    /** A row's tap opens the preview page at that item of the list; the page fetches its picture and leaves from the
     *  stand-in server, shows its leaf groups, hands the first group to the preview renderer and enables "set". The set
     *  step itself stops before handleLanding: LandingWallpaperManager.isLiveWallpaperActive asks getSystemService("")
     *  (a hidden name) and throws on its null. The rows of the list are not drawn: their colours are hidden strings. */
    @Test
    fun landingItemPreviewedReadyToSet() {
        File(s.folder, "bg.png").writeBytes(byteArrayOf(1)); File(s.folder, "leaf.png").writeBytes(byteArrayOf(2))
        val host = System.getProperty(NetConfigHelper.HOST_KEY)
        s.answer("requestLanding", """{"":[{"id":44},{"id":43,"sourceImage":"${host}bg.png","elementGroup":[{"groupCode":"g2",
            "elementTotal":1,"elements":[{"materialNo":"m1","imgUrl":"${host}leaf.png"}]}]}]}""")
        val f = LandingItemFragment()
        hostFragment(f, drawn = false)
        @Suppress("UNCHECKED_CAST")
        val list = f.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter as BaseQuickAdapter<LandingBean, *>
        assertTrue(StandIn.waitFor { list.data.size == 2 })
        list.getOnItemClickListener()!!.onItemClick(list, f.requireView(), 1) // the row's tap

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val preview = Robolectric.buildActivity(LandingPreviewActivity::class.java, intent).setup().get()
        val page = preview.findViewById<RecyclerView>(R.id.landingPreviewList).findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(StandIn.waitFor { page.findViewById<BoomTextView>(R.id.landingSetWallpaper).isEnabled })
        assertEquals(1, page.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).adapter!!.itemCount)
        assertEquals("m1", LandingWallpaperManager.getElements2(ShowType.preview).single().materialNo)
        assertArrayEquals(byteArrayOf(2), File(LandingWallpaperManager.buildPath("m1")).readBytes())
    }

    /** The landing page holds its wallpaper fragment, which shows the server's categories as tabs. */
    @Test
    fun landingPageOpensWithItsFragment() {
        s.answer("requestCategoryPage", """{"":[{"id":7,"name":"星空"},{"id":8,"name":"花海"}]}""")
        val a = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        val f = a.supportFragmentManager.findFragmentById(R.id.landingContainer) as LandingWallpaperFragment
        val tabs = f.requireView().findViewById<TabLayout>(R.id.baseTabOptions)
        assertTrue(StandIn.waitFor { tabs.tabCount == 2 })
        assertEquals("花海", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text)
    }

    /** A later page of the list (and of a nature landing list) that fails (offline) leaves the list's load-more failed, to be retried by a tap, not
     *  complete (which asks again at once). The rows are not drawn, so the load-more is driven as the library drives it. */
    @Test
    fun failedLaterPageLeavesLoadMoreFailed() {
        for (f in listOf(LandingItemFragment(), NatureLandingItemFragment(CategoryBean().apply { code = "c7" }))) {
            s.answer("requestLanding", """{"":[{"id":44},{"id":43}]}""")
            hostFragment(f, drawn = false)
            val list = f.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter as BaseQuickAdapter<*, *>
            assertTrue(StandIn.waitFor { list.data.size == 2 })
            File(s.folder, "requestLanding.json").delete() // the next page gets no answer
            list.loadMoreModule.loadMoreToLoading() // the user reaches the list's end
            f.initData() // the load-more listener, which the library posts to the list
            assertTrue(StandIn.waitFor { list.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail })
        }
    }

    /** Offline, the landing page's wallpaper fragment shows its retry page; tapped twice before the answers come, it
     *  keeps one page per tab. */
    @Test
    fun landingTabsRetriedTwiceKeepOnePagePerTab() {
        val a = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        val f = a.supportFragmentManager.findFragmentById(R.id.landingContainer) as LandingWallpaperFragment
        val retry = f.requireView().findViewById<View>(R.id.baseTabNoNetRoot)
        assertTrue(StandIn.waitFor { retry.visibility == View.VISIBLE }) // no answer yet: the stand-in server says 404
        s.answer("requestCategoryPage", """{"":[{"id":7,"name":"星空"},{"id":8,"name":"花海"}]}""")
        retry.performClick(); retry.performClick()
        val tabs = f.requireView().findViewById<TabLayout>(R.id.baseTabOptions)
        assertTrue(StandIn.waitFor { tabs.tabCount >= 2 })
        val end = System.currentTimeMillis() + 1500
        StandIn.waitFor { System.currentTimeMillis() > end } // the second answer comes too
        assertEquals(2, tabs.tabCount)
    }

    /** Made anew by the system (its process ended in the background, then restored), a nature landing list keeps its
     *  category and loads its wallpapers again. */
    @Test
    fun natureLandingListLoadsWhenMadeAnew() {
        s.answer("requestLanding", """{"":[{"id":44},{"id":43}]}""")
        val c = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().postCreate(null).resume()
        val first = NatureLandingItemFragment(CategoryBean().apply { code = "c7" })
        c.get().supportFragmentManager.beginTransaction().add(android.R.id.content, first).commitNow()
        val firstList = first.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter as BaseQuickAdapter<*, *>
        assertTrue(StandIn.waitFor { firstList.data.size == 2 })
        val saved = Bundle()
        c.pause().stop().saveInstanceState(saved).destroy()
        val again = Robolectric.buildActivity(AppCompatActivity::class.java).create(saved).start().postCreate(saved).resume().get()
        val f = again.supportFragmentManager.fragments.single() as NatureLandingItemFragment
        val list = f.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter as BaseQuickAdapter<*, *>
        assertTrue(StandIn.waitFor { list.data.size == 2 })
    }

    /** Left before its wallpapers come (back, or a rotation), a nature landing list takes the late answer quietly. */
    @Test
    fun natureLandingListLeftBeforeItsAnswer() {
        s.answer("requestLanding", """{"":[{"id":44}]}""")
        val f = NatureLandingItemFragment(CategoryBean().apply { code = "c7" })
        val a = hostFragment(f, drawn = false)
        val list = f.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter as BaseQuickAdapter<*, *>
        a.supportFragmentManager.beginTransaction().remove(f).commitNow()
        assertTrue(StandIn.waitFor { list.data.size == 1 })
    }
}
