package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.findText
import com.dalritro.pipi.wallpaper.shownPopup
import com.dalritro.pipi.wallpaper.mine.userinfo.UserInfoActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.lxj.xpopup.XPopup
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import unnamed.StatsCallback

@RunWith(RobolectricTestRunner::class)
class MineJobsTest {
    private lateinit var s: StandIn

    @Before
    fun setUp() {
        s = StandIn()
    }

    @After
    fun tearDown() = s.stop()

    /** M1: the mine tab shows the VIP state the server reports on the user-info refresh; the gear opens settings. */
    @Test
    fun mineTabShowsVipInfoAndOpensSettings() {
        s.answer("sendEventWithResult", """{"VVREWQ==":{"userInfo":{"vip":1},"vipDoc":"VIP until 2027-01-01"}}""")
        val act = hostFragment(MineFragment())
        AppStateManager.refreshUserInfo()
        assertTrue(StandIn.waitFor { act.findViewById<TextView>(R.id.tvVipInfo).text.toString() == "VIP until 2027-01-01" })

        act.findViewById<View>(R.id.imgMineSet).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    /** M1: signed out, a tap on the login area (a view of the login group) opens the sign-in dialog. */
    @Test
    fun loginAreaOpensLoginDialog() {
        val act = hostFragment(MineFragment())
        act.findViewById<View>(act.findViewById<Group>(R.id.gpMineLogin).referencedIds.first()).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shownPopup<LoginDialog>())
    }

    /** M2: settings → clear cache → confirm empties the app's wallpaper cache. */
    @Test
    fun settingsClearsCache() {
        val cached = File(RuntimeEnvironment.getApplication().externalCacheDir, "old.mp4").apply { writeText("x") }
        val act = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        act.findViewById<View>(R.id.rlSettingClean).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRight).performClick()
        assertTrue(StandIn.waitFor { !cached.exists() })
    }

    /** M2: the profile page shows the gender and age the server reports in their rows. */
    @Test
    fun profileShowsServerUserInfo() {
        s.answer("requestUserInfo", """{"":{"sexDesc":"female","ageDesc":"1990s","ageDescList":["1990s"]}}""")
        val act = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val info = { row: Int -> act.findViewById<View>(row).findViewById<TextView>(R.id.info).text.toString() }
        assertTrue(StandIn.waitFor { info(R.id.userInfoGenderInclude) == "female" && info(R.id.userInfoAgeInclude) == "1990s" })
    }

    /** M3: my wallpaper list fills its grid from the server's answer. */
    @Test
    fun myListShowsServerWallpapers() {
        s.answer("requestMineWallPapers", """{"":[{"id":11,"wallpaperName":"Forest"},{"id":12,"wallpaperName":"Dune"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), WallPaperListAct::class.java).putExtra("", "")
        val root = Robolectric.buildActivity(WallPaperListAct::class.java, intent).setup().get().window.decorView
        assertTrue(StandIn.waitFor { root.findText("Forest") != null && root.findText("Dune") != null })
    }

    /** V4: sign-in goes through the WeChat SDK: without WeChat the SDK reports it missing and the dialog hears the failure;
     *  with WeChat the SDK hands the request to it and nothing fails. */
    @Test
    fun signInAnswersTheSdkFailure() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var failed = false
        val signIn = {
            val d = LoginDialog(a, object : StatsCallback {
                override fun onSuccess(response: Any?) {}
                override fun onFailed() { failed = true }
            })
            XPopup.Builder(a).asCustom(d).show() // as GrantVipAct shows it before paying
            shadowOf(Looper.getMainLooper()).idle()
            d.findViewById<View>(R.id.rlSwitch).performClick() // agree to the terms
            d.findViewById<View>(R.id.vLogin).performClick()
        }
        signIn()
        assertTrue(failed)
        assertFalse(AppStateManager.hasCachedWallpaperInfo())

        failed = false
        shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        signIn()
        assertFalse(failed)
        assertEquals("com.tencent.mm", shadowOf(a.application).nextStartedActivity.component!!.packageName)
    }
}
