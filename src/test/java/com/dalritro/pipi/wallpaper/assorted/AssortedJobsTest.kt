package com.dalritro.pipi.wallpaper.assorted

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.assorted.theme.AssortedThemeSetIconItemFragment
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.pinnedIconLabels
import com.dalritro.pipi.wallpaper.shownPopup
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppStateManager
import unnamed.StringDecryptor
import java.io.File
import java.time.Duration

/** F6: the promo pager (opened after a live wallpaper is set) pages three offers; "set" on the charge offer stays behind the ad
 *  for a free user (the ad loads none) and sets the charge animation at once for a VIP user. */
@RunWith(RobolectricTestRunner::class)
class AssortedJobsTest {
    private lateinit var s: StandIn

    @Before
    fun setUp() { s = StandIn() }

    @After
    fun tearDown() { s.stop(); SPUtils.getInstance().remove(StringDecryptor.decrypt("")) } // the user info under its hidden key

    private fun setChargeOffer() {
        val host = hostFragment(Fragment()) // the detail page that set the wallpaper
        AssortedWallpaperActivity.start(host, WallPaperBean().apply { id = 7 })
        val a = Robolectric.buildActivity(AssortedWallpaperActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = a.findViewById<RecyclerView>(R.id.videoRecyclerView)
        assertEquals(3, pager.adapter!!.itemCount)
        pager.smoothScrollToPosition(1) // the user swipes on to the second offer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val setup = a.findViewById<View>(R.id.setup)
        assertEquals(WallpaperEnumType.ChargeWallpaper, (setup.tag as AssortedWallpaperBean).wallpaperType)
        setup.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun freeUserStaysBehindTheAd() {
        setChargeOffer()
        assertNull(shownPopup<SettingSuccessfulDialog>())
    }

    @Test
    fun vipUserGetsTheChargeAnimationSet() {
        AppStateManager.saveUserInfo(GsonUtils.fromJson("""{"vip":1,"wallpaperVipDto":{"wallpaperVipList":[{"vipType":1}]}}""", DevicesUserInfo::class.java))
        setChargeOffer()
        assertNotNull(shownPopup<SettingSuccessfulDialog>())
    }

    /** The theme offer's icon page (as its dialog makes it) pins a shortcut for each chosen app whose icon loads, also
     *  when another chosen app's icon fails to load (b.png is not served). */
    @Test
    fun iconsPinnedThoughOneIconFails() {
        File(s.folder, "a.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = System.getProperty(NetConfigHelper.HOST_KEY)
        val f = AssortedThemeSetIconItemFragment().apply {
            theme = ThemeBean().apply { id = 9; apps = arrayListOf(AppInfoBean("Sea", "com.example.sea", url = "${url}a.png"), AppInfoBean("Sky", "com.example.sky", url = "${url}b.png")) }
        }
        assertEquals(listOf("Sea"), pinnedIconLabels(f) { f.adapter.data.count { it.select } })
    }

    /** Only a wallpaper is handed over to the promo pager: with no source it simply does not open. */
    @Test
    fun noSourceOpensNoPager() {
        val host = hostFragment(Fragment())
        AssortedWallpaperActivity.start(host, null)
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
