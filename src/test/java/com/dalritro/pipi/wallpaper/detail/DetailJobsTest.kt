package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.author.AuthorAdapter
import com.dalritro.pipi.wallpaper.author.AuthorPictureFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MultiWallpaperDetailAct
import com.dalritro.pipi.wallpaper.detail.elment.RedPackageDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.fragment.SetSuccessRecommendItemFragment
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.lxj.xpopup.XPopup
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
import unnamed.ActionCallback
import unnamed.AppStateManager
import unnamed.WallPaperSelection
import java.io.File
import java.time.Duration

/** Jobs D1, D3 and V4 as the detail page joins them, and D2's service; backend answers from the stand-in server. Each job
 *  is a test class of its own (a JVM each): app start writes and reads hidden preference keys ("") as different types, which
 *  a second start in the same JVM trips over. No test for: D2's page (the video page's lock view calls Color.parseColor("")),
 *  D10 (so does the author page's onCreate: its grid is tested alone), D4, D6, D7, V2: opening the page (DetailView.onStart → incrementUsageCount) puts an Int under a
 *  hidden key (""), and AppStateManager.getUserInfo reads "" as a String: ClassCastException in getSex/hasAnyVip before the
 *  support-the-author gate and download (set/download buttons), and in handleSetSuccess before SettingSuccessfulDialog.
 *  D7's dialog is tested as the set button would show it (WallPaperModuleHelper.showSupportAuthorDialog).
 *  D5's pick page is tested as its pick list opens it.
 *  The red packet pop-up (detail/elment, which nothing opens yet) is tested as shown on its own.
 *  D6's dialog stays untested (above); one of its recommendation tabs is tested on a page of its own. */
abstract class DetailHost {
    protected lateinit var s: StandIn
    protected val host get() = System.getProperty(NetConfigHelper.HOST_KEY)

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    protected fun bean(id: Int, vip: Int = 0) = WallPaperBean().apply {
        this.id = id; wallpaperName = "wallpaper $id"; designer = "designer $id"; vipFeatures = vip
        wallpaperImg = "${host}w$id.png"; downloadUrl = wallpaperImg
        author = AuthorBean().apply { name = "author $id" }
    }

    /** Opens the detail page as the lists do (DetailPresenter.openDetail) and starts the activity it asked for. */
    protected fun openDetail(type: Int, vararg beans: WallPaperBean): DetailActivity {
        val app = RuntimeEnvironment.getApplication()
        DetailPresenter.openDetail(app, WallPaperSelection(arrayListOf(*beans), 0), type)
        return Robolectric.buildActivity(DetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle() }
    }

    protected fun page(a: Activity, pos: Int = 0) =
        a.findViewById<RecyclerView>(R.id.detailRecyclerView).findViewHolderForAdapterPosition(pos)!!.itemView

    protected inline fun <reified T : View> popup(): T? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? T }.lastOrNull()

    protected fun click(v: View?) { v!!.performClick(); idle() }
}

@RunWith(RobolectricTestRunner::class)
class DetailPagerJobTest : DetailHost() {
    /** D1: the pager pages through the wallpapers it was opened with, each page showing its name and designer. */
    @Test
    fun detailPagerShowsTheWallpapers() {
        val a = openDetail(1, bean(1), bean(2))
        assertEquals(2, a.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter!!.itemCount)
        assertEquals("wallpaper 1", page(a).findViewById<TextView>(R.id.tvDesc).text.toString())
        assertEquals("designer 1", page(a).findViewById<TextView>(R.id.tv_author).text.toString())
    }
}





@RunWith(RobolectricTestRunner::class)
class StaticSetJobTest : DetailHost() {
    /** D3: the static set dialog (as the set button opens it once past the gate) sets the downloaded picture on the
     *  home and lock screens. */
    @Test
    fun staticWallpaperSetOnHomeAndLockScreens() {
        val b = bean(1)
        val a = openDetail(1, b)
        File(WallPaperModuleHelper.getWallpaperFilePath(a, b)).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        WallPaperModuleHelper.showSetupStaticWallpaperDialog(a, b)
        idle()
        click(popup<SetupStaticWallpaperDialog>()!!.findViewById(R.id.allSetup))
        val wm = shadowOf(WallpaperManager.getInstance(a.application)) // the app's context sets it
        assertTrue(StandIn.waitFor { wm.getBitmap(WallpaperManager.FLAG_LOCK) != null })
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}

@RunWith(RobolectricTestRunner::class)
class CollectJobTest : DetailHost() {
    /** V4: collecting while signed out asks to sign in; the WeChat SDK finds no WeChat, so the user stays signed out. */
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
}

@RunWith(RobolectricTestRunner::class)
class SupportAuthorJobTest : DetailHost() {
    /** D7: the support-the-author dialog, shown as the detail page's set button shows it, closes after "watch the ad"
     *  (handing on to the caller's ad) and after its close button. */
    @Test
    fun supportAuthorDialogClosesAfterItsButtons() {
        val b = bean(1)
        val a = openDetail(1, b)
        var played = false
        val helper = EventHelper().apply { bean = b; actionType = 1; fromPage = PageTag.STATIC_DETAIL.info }
        WallPaperModuleHelper.showSupportAuthorDialog(a, helper, object : ActionCallback { override fun onAction() { played = true } })
        idle()
        click(popup<SupportAuthorDialog>()!!.findViewById(R.id.llPlayAd))
        assertTrue(played)
        assertNull(popup<SupportAuthorDialog>())
        WallPaperModuleHelper.showSupportAuthorDialog(a, helper, object : ActionCallback { override fun onAction() {} })
        idle()
        click(popup<SupportAuthorDialog>()!!.findViewById(R.id.imgClose))
        assertNull(popup<SupportAuthorDialog>())
    }
}

@RunWith(RobolectricTestRunner::class)
class AuthorGridJobTest : DetailHost() {
    /** D10: a next page of the author's grid that fails to load leaves the grid's load-more failed, to be retried by a tap,
     *  not loading for ever. The grid's rows colour themselves with hidden strings, so it is not drawn, and its load-more
     *  is driven as the library drives it. */
    @Test
    fun failedNextPageCanBeRetried() {
        s.answer("requestSearch", """{"":[{"id":1},{"id":2}]}""")
        val f = AuthorPictureFragment("author 1")
        hostFragment(f, drawn = false)
        val grid = f.requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter as AuthorAdapter
        assertTrue(StandIn.waitFor { grid.data.size == 2 })
        File(s.folder, "requestSearch.json").delete() // the next page gets no answer
        grid.loadMoreModule.loadMoreToLoading() // the user reaches the grid's end
        f.initData() // the load-more listener, which the library posts to the grid
        assertTrue(StandIn.waitFor { grid.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail })
    }
}

@RunWith(RobolectricTestRunner::class)
class MultiWallpaperJobTest : DetailHost() {
    /** D5: a video picked for the rotating set (opened as the pick list opens it) stops while its page is in the
     *  background and plays on when the page is back. */
    @Test
    fun pickedVideoPausesInTheBackground() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MultiWallpaperDetailAct::class.java)
            .putExtra(MultiWallpaperDetailAct.extraKey, GsonUtils.toJson(bean(1).apply { videoUrl = "${host}v1.mp4" }))
        val c = Robolectric.buildActivity(MultiWallpaperDetailAct::class.java, intent).setup()
        assertTrue(c.get().player.playWhenReady)
        c.pause().stop()
        assertFalse(c.get().player.playWhenReady)
        c.start().resume()
        assertTrue(c.get().player.playWhenReady)
    }
}

@RunWith(RobolectricTestRunner::class)
class RedPackageJobTest : DetailHost() {
    /** The red packet pop-up: opening the packet and taking "use" tells the caller that it is used. */
    @Test
    fun usingTheOpenedRedPacketTellsTheCaller() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var used = false
        val callback = object : RedPackageDialog.RedPackageCallback {
            override fun onUse() { used = true }
            override fun onOpen() {}
            override fun close() {}
        }
        XPopup.Builder(a).asCustom(RedPackageDialog(a, callback, RedPackage().apply { amount = "5" })).show()
        idle()
        val dialog = popup<RedPackageDialog>()!!
        click(dialog.findViewById(R.id.imgOpen))
        click(dialog.findViewById(R.id.tvUse))
        assertTrue(used)
    }
}

@RunWith(RobolectricTestRunner::class)
class SetSuccessRecommendJobTest : DetailHost() {
    /** D6: a recommendation tab that the user leaves before its list answers takes the answer without crashing. */
    @Test
    fun recommendationsAnsweringAfterTheTabIsGone() {
        s.answer("sendWallpapers", """{"":[{"id":1},{"id":2}]}""")
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val f = SetSuccessRecommendItemFragment().apply { source = "wallpaper"; currentItem = bean(9) }
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val list = f.requireView().findViewById<RecyclerView>(R.id.rcvList)
        a.supportFragmentManager.beginTransaction().remove(f).commitNow()
        assertTrue(StandIn.waitFor { list.adapter!!.itemCount == 2 })
    }
}

@RunWith(RobolectricTestRunner::class)
class VideoWallpaperServiceJobTest {
    /** D2: the video wallpaper service, stopped before the system made it an engine, ends the worker thread that the
     *  platform's wallpaper service starts with it. */
    @Test
    fun serviceStoppedWithoutEngineEndsItsThread() {
        fun workers() = Thread.getAllStackTraces().keys.filter { it.name == "DefaultWallpaperLocalColorExtractor" }
        val before = workers()
        val service = Robolectric.buildService(VideoWallpaperService::class.java).create()
        val worker = (workers() - before.toSet()).single()
        service.destroy()
        worker.join(5000)
        assertFalse(worker.isAlive)
    }
}
