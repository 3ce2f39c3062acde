package com.dalritro.pipi.wallpaper.vip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.databinding.FingertipItemVipCommodityBinding
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.detail.elment.NewOpenVipDialog
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.nature.FingerTipVipActivity
import com.drake.brv.utils.models
import com.dalritro.pipi.wallpaper.vip.dialog.Detain4GetFreeChanceDialog
import com.lxj.xpopup.XPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppStateManager
import unnamed.NewPeopleVipManager
import unnamed.UnlockCallback
import java.time.Duration

/** Jobs V1-V3: the VIP purchase page, the in-flow VIP dialog, the free unlock by rewarded videos (V4, sign-in: MineJobsTest). */
@RunWith(RobolectricTestRunner::class)
class VipJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() {
        s = StandIn()
        SPUtils.getInstance().remove("") // a later app start stores the analytics flag (false) under the user info's hidden key ""
    }

    @After
    fun stop() = s.stop()

    private fun click(v: View?) { v!!.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** V1: the page lists the server's products and grants no VIP. */
    @Test
    fun vipPurchasePageListsServerProducts() {
        s.answer("sendVipList", """[{"showGoodsName":"month","showGoodsId":"g1","showAmount":"9.9","commodityProperty":"once"}]""")
        // GrantVipAct.start2 sends a plain intent; not made visible: the rows' colours are hidden strings (Color.parseColor(""))
        val a = Robolectric.buildActivity(GrantVipAct::class.java).create().start().postCreate(null).resume().get()
        assertTrue(StandIn.waitFor { a.adapter.data.size == 1 })
        assertEquals("g1", a.adapter.data[0].showGoodsId)
        assertFalse(AppStateManager.hasAnyVip())
    }

    /** V1: the FingerTip VIP page lists the server's products; a bound row shows the product's price and name, then stops
     *  on the rows' hidden colour strings (Color.parseColor("")), so the page is not made visible. */
    @Test
    fun fingerTipVipPageListsServerProducts() {
        s.answer("sendVipList", """[{"showGoodsName":"month","showGoodsId":"g1","showAmount":"9.9","commodityProperty":"once"}]""")
        val a = Robolectric.buildActivity(FingerTipVipActivity::class.java).create().start().postCreate(null).resume().get()
        val list = a.binding.productList
        assertTrue(StandIn.waitFor { list.models?.size == 1 })
        val adapter = list.adapter!!
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0))
        assertThrows(StringIndexOutOfBoundsException::class.java) { adapter.bindViewHolder(row, 0) }
        val shown = FingertipItemVipCommodityBinding.bind(row.itemView)
        assertEquals("9.9", shown.amountText.text.toString())
        assertEquals("month", shown.goodsName.text.toString())
        assertFalse(AppStateManager.hasAnyVip())
    }

    /** V2: the in-flow VIP dialog lists the server's products; paying by Alipay (the default) stops unpaid: Alipay is not installed.
     *  Paying by WeChat goes to the SDK's buy service, whose order request fails (its header names are hidden): the pay-failed
     *  dialog shows, and closing it ends the purchase unpaid. */
    @Test
    fun inFlowVipDialogEndsUnpaid() {
        s.answer("sendVipList", """[{"showGoodsName":"month","showGoodsId":"g1","showAmount":"9.9","commodityProperty":"once"}]""")
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = ArrayList<Int>()
        val paid = ArrayList<Int>()
        val d = NewOpenVipDialog.Builder(a).withHelper(EventHelper()).withListener { paid += it }.setListener { results += it }.build()
        XPopup.Builder(a).dismissOnTouchOutside(false).asCustom(d).show() // built as WallPaperModuleHelper (withListener) and the charge-theme and sound pages (setListener) build it
        assertTrue(StandIn.waitFor { d.adapter.data.size == 1 })
        click(d.findViewById(R.id.tvGrantVip))
        assertEquals(emptyList<Int>(), results)
        assertEquals(0, d.closeState) // still open, neither paid (2) nor failed (3); the user info is not read here:
        // the dialog's countdown stores its flag under the same hidden key ""
        click(d.findViewById(R.id.tvWxPay))
        click(d.findViewById(R.id.tvGrantVip))
        val failed = { ShadowDialog.getShownDialogs().map { it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) }
            .filterIsInstance<PayFailedDialog>().firstOrNull() }
        assertTrue(StandIn.waitFor { failed() != null })
        click(failed()!!.findViewById(R.id.imgClose))
        assertEquals(3, d.closeState)
        assertEquals(listOf(2), results) // the dialog ends unpaid: callers hear a cancel (2), never "paid" (1)
        assertEquals(emptyList<Int>(), paid) // WallPaperModuleHelper's listener, which unlocks, hears nothing
    }

    /** V2: the new-user VIP gift's fetch, answered without its data, reports a failure to its caller. */
    @Test
    fun newUserVipFetchWithoutDataFails() {
        s.answer("loadVipInfo", "{}")
        var failed = false
        NewPeopleVipManager.requestVip(object : NewPeopleVipManager.ResultCallback {
            override fun onSuccess(bean: Any) {}
            override fun onFailed() { failed = true }
        })
        assertTrue(StandIn.waitFor { failed })
    }

    /** V3: the unlock needs rewarded videos; the ad stand-in loads none, so no video counts and the wallpaper stays locked.
     *  The VIP dialog's close handler (DetainClickHandler) offers it, but stops first at its hidden debounce key, which
     *  DebouncingUtils refuses (""), so the test shows the offer as the handler does. */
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
