package com.dalritro.pipi.wallpaper.transparent

import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** D9: the transparent camera wallpaper is a VIP feature. */
@RunWith(RobolectricTestRunner::class)
class TransparentJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    /** A free user's "set up" opens the VIP purchase page; no live-wallpaper chooser is asked for. */
    @Test
    fun setupAsksForVipFirst() {
        val a = Robolectric.buildActivity(TransparentActivity::class.java).setup().get() // as TransparentActivity.start, no page tag
        a.findViewById<View>(R.id.transparent_screen_setup).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GrantVipAct::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertNull(shadowOf(a).nextStartedActivity) // nothing else started
    }
}
