package com.dalritro.pipi.wallpaper.detail

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.NewOpenVipDialog
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppStateManager
import unnamed.WallPaperSelection
import java.io.File
import java.time.Duration

/** Jobs D1–D4, D6, D7, D10 and V2, V4, V5 as the detail page joins them; backend answers from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DetailJobsTest {
    private lateinit var s: StandIn
    private val host get() = System.getProperty(NetConfigHelper.HOST_KEY)

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun png(name: String) = File(s.folder, name).outputStream().use {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    private fun bean(id: Int, vip: Int = 0) = WallPaperBean().apply {
        this.id = id; wallpaperName = "wallpaper $id"; designer = "designer $id"; vipFeatures = vip
        wallpaperImg = "${host}w$id.png"; downloadUrl = wallpaperImg
        author = AuthorBean().apply { name = "author $id" }
    }

    /** Opens the detail page as the lists do (DetailPresenter.openDetail) and starts the activity it asked for. */
    private fun openDetail(type: Int, vararg beans: WallPaperBean): DetailActivity {
        val app = RuntimeEnvironment.getApplication()
        DetailPresenter.openDetail(app, WallPaperSelection(arrayListOf(*beans), 0), type)
        return Robolectric.buildActivity(DetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle() }
    }

    private fun page(a: Activity, pos: Int = 0) =
        a.findViewById<RecyclerView>(R.id.detailRecyclerView).findViewHolderForAdapterPosition(pos)!!.itemView

    private inline fun <reified T : View> popup(): T? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? T }.lastOrNull()

    private fun click(v: View?) { v!!.performClick(); idle() }

    /** D1: the pager pages through the wallpapers it was opened with, each page showing its name and designer. */
    @Test
    fun detailPagerShowsTheWallpapers() {
        val a = openDetail(1, bean(1), bean(2))
        assertEquals(2, a.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter!!.itemCount)
        assertEquals("wallpaper 1", page(a).findViewById<TextView>(R.id.tvDesc).text.toString())
        assertEquals("designer 1", page(a).findViewById<TextView>(R.id.tv_author).text.toString())
    }

    /** D7, D3, D6 (V5): a free user meets the support-the-author gate; the rewarded ad loads none, so the app goes on to
     *  the static set dialog; "desktop" downloads the picture, sets the home-screen wallpaper and shows the success dialog. */
    @Test
    fun staticWallpaperSetBehindTheSupportAuthorGate() {
        png("w1.png")
        val a = openDetail(1, bean(1))
        click(page(a).findViewById(R.id.tvSetWallpaper))
        click(popup<SupportAuthorDialog>()!!.findViewById(R.id.llPlayAd))
        click(popup<SetupStaticWallpaperDialog>()!!.findViewById(R.id.desktop))
        assertTrue(StandIn.waitFor { popup<SettingSuccessfulDialog>() != null })
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    /** D2: a video wallpaper is downloaded, then set through the system's live-wallpaper chooser with the app's
     *  VideoWallpaperService; once the service is the live wallpaper the success dialog shows. */
    @Test
    fun videoWallpaperSetThroughTheLiveWallpaperChooser() {
        File(s.folder, "v2.mp4").writeBytes(ByteArray(64))
        val a = openDetail(0, bean(2).apply { videoUrl = "${host}v2.mp4" })
        click(page(a).findViewById(R.id.setWallpaper))
        click(popup<SupportAuthorDialog>()!!.findViewById(R.id.llPlayAd))
        var chooser: Intent? = null
        assertTrue(StandIn.waitFor { chooser = shadowOf(a).nextStartedActivityForResult?.intent; chooser != null })
        val service = chooser!!.getParcelableExtra<ComponentName>("")!! // the extra's name is a hidden string: ""
        assertEquals(VideoWallpaperService::class.java.name, service.className)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT)
        WallpaperManager.getInstance(a).setWallpaperComponent(service) // the user confirms in the chooser
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null)
        idle()
        assertNotNull(popup<SettingSuccessfulDialog>())
    }

    /** D4: download first needs storage access; its permission names are hidden strings (""), which no manifest can
     *  declare, so access is refused and the app shows its go-to-settings dialog instead of saving. */
    @Test
    fun downloadWithoutStorageAccessAsksForIt() {
        val a = openDetail(1, bean(3))
        click(page(a).findViewById(R.id.ivDownload))
        click(popup<SupportAuthorDialog>()!!.findViewById(R.id.llPlayAd))
        assertTrue(StandIn.waitFor { popup<RequestPermissionDialog>() != null })
    }

    /** V2: a VIP-only wallpaper asks for VIP in the pay dialog; billing answers unpaid, so it stays locked. */
    @Test
    fun vipWallpaperStaysLockedWhenPaymentFails() {
        s.answer("sendVipList", """[{"showGoodsName":"month","showGoodsId":"g1","showAmount":"9.9","commodityProperty":"once"}]""")
        val a = openDetail(1, bean(4, vip = 1))
        click(page(a).findViewById(R.id.tvSetWallpaper))
        val dialog = popup<NewOpenVipDialog>()!!
        assertTrue(StandIn.waitFor { dialog.findViewById<RecyclerView>(R.id.listVip).adapter!!.itemCount == 1 })
        click(dialog.findViewById(R.id.tvWxPay))
        click(dialog.findViewById(R.id.tvGrantVip))
        assertTrue(StandIn.waitFor { popup<PayFailedDialog>() != null })
        assertFalse(AppStateManager.hasAnyVip())
        assertNull(popup<SetupStaticWallpaperDialog>())
    }

    /** V4: collecting while signed out asks to sign in; the sign-in stand-in fails, so the user stays signed out. */
    @Test
    fun collectAsksSignInWhichFails() {
        val a = openDetail(1, bean(5))
        click(page(a).findViewById(R.id.ivCollect))
        val login = popup<LoginDialog>()!!
        click(login.findViewById(R.id.rlSwitch))
        click(login.findViewById(R.id.vLogin))
        assertFalse(AppStateManager.hasCachedWallpaperInfo())
        assertFalse(login.isShown)
    }

    /** D10: the author's avatar opens the author page: name, work counts on the tabs, and the grid filled from the server. */
    @Test
    fun authorPageShowsTheAuthorsWorks() {
        s.answer("sendJsonEvent", """{"":{"dynamicCount":3,"staticCount":4}}""")
        s.answer("requestSearch", """{"":[{"id":7,"wallpaperName":"w7"},{"id":8,"wallpaperName":"w8"}]}""")
        val d = openDetail(1, bean(6))
        click(page(d).findViewById(R.id.imgAuthor))
        val a = Robolectric.buildActivity(AuthorUserInfoActivity::class.java, shadowOf(d).nextStartedActivity).setup().get()
        assertEquals("author 6", a.findViewById<TextView>(R.id.authorName).text.toString())
        val tabs = a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbMine)
        assertTrue(StandIn.waitFor { tabs.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tvTabItem)?.text == "4" })
        val grid = a.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
        assertTrue(StandIn.waitFor { grid.adapter!!.itemCount >= 2 })
    }
}
