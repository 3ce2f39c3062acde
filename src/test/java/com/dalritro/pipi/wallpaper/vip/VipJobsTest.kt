package com.dalritro.pipi.wallpaper.vip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.vip.dialog.Detain4GetFreeChanceDialog
import com.lxj.xpopup.XPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppStateManager
import unnamed.UnlockCallback
import java.time.Duration

/** Jobs V1 and V3: the VIP purchase page on the billing stand-in (unpaid), and the free unlock by rewarded videos. */
@RunWith(RobolectricTestRunner::class)
class VipJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    private fun click(v: View?) { v!!.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private inline fun <reified T : View> popup(): T? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? T }.lastOrNull()

    /** V1: the page lists the server's products; paying by WeChat ends unpaid: the pay-failed dialog, no VIP, page stays. */
    @Test
    fun vipPurchasePageEndsUnpaid() {
        s.answer("sendVipList", """[{"showGoodsName":"month","showGoodsId":"g1","showAmount":"9.9","commodityProperty":"once"}]""")
        val a = Robolectric.buildActivity(GrantVipAct::class.java).setup().get() // GrantVipAct.start2 sends a plain intent
        assertTrue(StandIn.waitFor { a.adapter.data.size == 1 })
        click(a.findViewById(R.id.tvWxPay))
        click(a.findViewById(R.id.tvVipGrant))
        assertTrue(StandIn.waitFor { popup<PayFailedDialog>() != null })
        assertFalse(AppStateManager.hasAnyVip())
        assertFalse(a.isFinishing)
    }

    /** V3: the unlock needs rewarded videos; the ad stand-in loads none, so no video counts and the wallpaper stays locked. */
    @Test
    fun freeUnlockCountsNoVideoWithoutAds() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var unlocked = false
        val helper = EventHelper().apply { bean = WallPaperBean().apply { id = 9; vipFeatures = 1 }; actionType = 0 }
        val d = Detain4GetFreeChanceDialog(a, helper, object : UnlockCallback {
            override fun onUnlockSuccess() { unlocked = true }
            override fun onDismissed() {}
        })
        XPopup.Builder(a).asCustom(d).show()
        click(d.findViewById(R.id.llUnlock))
        click(d.findViewById(R.id.llUnlock))
        assertEquals("0%", d.findViewById<TextView>(R.id.tvPercent).text.toString())
        assertFalse(unlocked)
        assertFalse(FreeVipHelper.isVideoUnlocked("9"))
    }
}
