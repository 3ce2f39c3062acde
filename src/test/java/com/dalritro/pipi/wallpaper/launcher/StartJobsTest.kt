package com.dalritro.pipi.wallpaper.launcher

import android.app.Dialog
import android.os.Looper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppStateManager

/** S1: the launcher asks for the privacy agreement; agreeing starts the launch chain. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private lateinit var server: StandIn

    @Before fun setUp() { server = StandIn() }
    @After fun tearDown() = server.stop()

    private fun launchToPrivacyDialog(): Pair<MyLauncherActivity, Dialog> {
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return launcher to ShadowDialog.getLatestDialog()
    }

    @Test
    fun agreeingCountsTheLaunchAndClosesTheDialog() {
        val (_, dialog) = launchToPrivacyDialog()
        dialog.findViewById<android.view.View>(R.id.privacy_agree).performClick()
        assertFalse(dialog.isShowing)
        // the chain's first step then reads its widget list under a hidden preference key that the launch count shares: not run here
        assertEquals(1, AppStateManager.getLaunchCount())
    }
}
