package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.junit.After
import org.junit.Assert.assertFalse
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
import java.time.Duration

/** Job V4 as the detail page joins it. D1–D7 and D10 have no test: their steps crash on hidden strings (preference key ""
 *  written and read as different types: user info, usage count; Color.parseColor("") on the video, rotating-set and author pages). */
@RunWith(RobolectricTestRunner::class)
class DetailJobsTest {
    private lateinit var s: StandIn
    private val host get() = System.getProperty(NetConfigHelper.HOST_KEY)

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() { s.stop(); SPUtils.getInstance().clear(true) } // preferences outlive the test otherwise

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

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
}
