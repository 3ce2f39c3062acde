package com.dalritro.pipi.wallpaper.landing

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.google.android.material.tabs.TabLayout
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

/** F10: the landing list (as the interact tab shows it), its preview page and the landing live wallpaper service. */
@RunWith(RobolectricTestRunner::class)
class LandingJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    /** The list fills from the server; a tap opens the preview page with the list at that item; the wallpaper service
     *  makes its engine, which hands its GL surface the renderer. The rows are not drawn: their background colours are
     *  hidden strings (Color.parseColor("")). */
    @Test
    fun landingListOpensItsPreviewAndTheServiceMakesItsEngine() {
        s.answer("requestLanding", """{"":[{"id":41},{"id":42,"elementGroup":[{"groupCode":"g1"}]}]}""")
        val f = LandingItemFragment()
        hostFragment(f, drawn = false)
        @Suppress("UNCHECKED_CAST")
        val adapter = f.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter as BaseQuickAdapter<LandingBean, *>
        assertTrue(StandIn.waitFor { adapter.data.map { it.id } == listOf(41, 42) })

        adapter.getOnItemClickListener()!!.onItemClick(adapter, f.requireView(), 1) // the row's tap
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val preview = Robolectric.buildActivity(LandingPreviewActivity::class.java, intent).setup().get()
        assertEquals(1, preview.beanList!!.position)
        assertEquals("g1", preview.beanList!!.getListData()!![1].elementGroup[0].groupCode)

        val engine = Robolectric.buildService(LandingService::class.java).create().get().onCreateEngine()
        engine.onSurfaceCreated(engine.surfaceHolder)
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
}
