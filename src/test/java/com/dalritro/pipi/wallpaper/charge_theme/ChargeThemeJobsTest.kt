package com.dalritro.pipi.wallpaper.charge_theme

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.charge_theme.detail.ChargeThemeDetailVM
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

/**
 * L4. The list and detail pages cannot be built here: BaseVBActivity finds their view binding's inflate method by a
 * hidden name (getDeclaredMethod). The tests drive the detail page's view model as the page does (its bean, then
 * the apply button with the page as activity).
 */
@RunWith(RobolectricTestRunner::class)
class ChargeThemeJobsTest {

    @Before
    fun setUp() = ShadowSettings.setCanDrawOverlays(true)

    private fun apply(bean: ChargeAnimBean) {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ChargeThemeDetailVM().apply { setChargeAnimBean(bean) }.onApplyClick(page)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** L4 (with L3's service): applying a free theme turns the charge animation on and binds ChargeAnimServices. */
    @Test
    fun freeChargeThemeIsApplied() {
        apply(ChargeAnimBean(themeNo = "b1", themeTitle = "Bolt"))
        assertTrue(ChargeManager.isChargeEnabled())
        assertTrue(StandIn.waitFor { ChargeManager.binderRef?.get() != null })
    }

    /** L4: a VIP theme asks how to unlock it; the rewarded ad loads none, so the theme is not applied. */
    @Test
    fun vipChargeThemeStaysLockedWithoutAd() {
        apply(ChargeAnimBean(themeNo = "g1", themeTitle = "Gold", vipFeatures = 1))
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.watchAdButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ChargeManager.isChargeEnabled())
    }
}
