package com.dalritro.pipi.wallpaper.main.give

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.AppStateManager

/** H9: the new-user gift pop-up shows; taking the gift needs a rewarded video, and when no ad loads no VIP is given. */
@RunWith(RobolectricTestRunner::class)
class NewUserGiftJobsTest {
    @Test
    fun giftWithoutAWatchedAdGivesNoVip() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NewUserGiftManage.showNewUserGiftDialog(a, TriggerSource.NewUserHome)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.extract).performClick()
        // the ad stand-in reports failure: the loading mask goes away, the pop-up stays, nothing is granted
        assertTrue(StandIn.waitFor { dialog.findViewById<View>(R.id.loadAdMasks).visibility == View.GONE })
        assertTrue(dialog.isShowing)
        assertFalse(AppStateManager.hasBasicVip())
    }
}
