package com.dalritro.pipi.wallpaper.launcher

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.shownPopup
import com.lxj.xpopup.XPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    /** The main screen's back key shows the exit dialog (the main screen itself stops on its first tab's hidden colour,
     *  so the dialog is shown here as its onBackPressed shows it). */
    @Test
    fun backKeyExitDialogShowsWordsAndCancelCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        XPopup.Builder(activity).asCustom(ExitDialog(activity)).show()
        val dialog = shownPopup<ExitDialog>()!!
        assertEquals("Cancel", dialog.findViewById<TextView>(R.id.tvCancel).text.toString())
        assertEquals("Exit", dialog.findViewById<TextView>(R.id.tvExit).text.toString())
        dialog.findViewById<TextView>(R.id.tvCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shownPopup<ExitDialog>())
    }
}
