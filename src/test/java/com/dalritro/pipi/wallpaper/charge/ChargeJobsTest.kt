package com.dalritro.pipi.wallpaper.charge

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class ChargeJobsTest {

    /**
     * L3: the charge permission page shows the granted overlay as done; after a trip to the app settings for the
     * lock-screen display, confirming it in the check dialog marks it done and keeps it in the charge config.
     * (The overlay itself is not shown: its hint colours are hidden strings given to Color.parseColor.)
     */
    @Test
    fun permissionPageRecordsLockScreenDisplay() {
        ShadowSettings.setCanDrawOverlays(true)
        val c = Robolectric.buildActivity(PermissionForChargeActivity::class.java).setup()
        val act = c.get()
        assertEquals(View.GONE, act.findViewById<View>(R.id.tvOpenFloatPermission).visibility)

        act.findViewById<View>(R.id.tvOpenLockShow).performClick()
        c.pause().stop().restart().start().resume()
        StandIn.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvOpened) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOpened).performClick()

        assertEquals(View.GONE, act.findViewById<View>(R.id.tvOpenLockShow).visibility)
        assertTrue(ChargeManager.loadConfig().isLockShowEnabled)
    }
}
