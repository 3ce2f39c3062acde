package com.dalritro.pipi.wallpaper.base.ad

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.StandIn
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.Catalog
import unnamed.FileCacheLoader
import unnamed.StrategyManager

/** V5: the server's ad switch (AdManager.loadAds) and an ad slot on the stand-in SDK, which loads no ad. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() {
        s = StandIn()
        SPUtils.getInstance().remove("") // a later app start stores the analytics flag (false) under the user info's hidden key ""
    }

    @After
    fun stop() { AdManager.enableAd(); s.stop() }

    private fun loadSlot(a: AppCompatActivity): AdSlot2 {
        var failed: AdSlot2? = null
        AdSlot2.Builder("slot", "test", AdType.MOTIVATIONAL).withListener(object : AdListener() {
            override fun onAdFailed(ad: AdSlot2) { failed = ad }
        }).build().loadAd(a)
        assertTrue(StandIn.waitFor { failed != null })
        return failed!!
    }

    /** Switched off by the server, a slot fails at once without loading; switched on, the stand-in SDK reports no ad. */
    @Test
    fun adSwitchAndSlotOnTheStandInSdk() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        s.answer("sendWithCallback", """{"":{"adOpenState":0}}""") // the answer's key is a hidden string: ""
        AdManager.loadAds()
        assertTrue(StandIn.waitFor { !AdManager.adEnabled })
        assertEquals(AdStateEnum.INITIAL, loadSlot(a).state)
        s.answer("sendWithCallback", """{"":{"adOpenState":1}}""")
        AdManager.loadAds()
        assertTrue(StandIn.waitFor { AdManager.adEnabled })
        assertEquals(AdStateEnum.LOAD_FAILED, loadSlot(a).state)
    }

    /** A strategy whose tables are not cached yet is handed on once, while its file is fetched from its url. */
    @Test
    fun uncachedStrategyIsHandedOnOnce() {
        val m = StrategyManager.getInstance().apply { setDownloader(FileCacheLoader(this)) }
        var got: List<Catalog.Document>? = null
        val url = System.getProperty(NetConfigHelper.HOST_KEY) + "strategy1"
        m.parseStrategies(JSONArray("""[{"author":"pos1","title":"$url"}]""")) { got = it }
        assertEquals(listOf("pos1"), got!!.map { it.author })
    }
}
