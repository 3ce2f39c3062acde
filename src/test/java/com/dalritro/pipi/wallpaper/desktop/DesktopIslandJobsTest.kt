package com.dalritro.pipi.wallpaper.desktop

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.service.DesktopIslandServices
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** W15: switching the island on (as its set-up page does once permissions are given) binds the island service; the
 *  floating island shows the lunar date at the saved place and size, and tapping it opens the island page. */
@RunWith(RobolectricTestRunner::class)
class DesktopIslandJobsTest {
    @Test
    fun islandSwitchedOnBindsItsServiceAndShowsTheDate() {
        val app = RuntimeEnvironment.getApplication()
        DesktopIslandManager.attach(Robolectric.buildActivity(Activity::class.java).setup().get())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DesktopIslandManager.isIslandEnabled())
        assertTrue(DesktopIslandManager.getBinderRef()!!.get()!!.service is DesktopIslandServices)

        DesktopIslandManager.setBean(DesktopIsLandBean(10f, 20f, 100, 30, 1.5f))
        val island = DesktopIslandManager.createFloatBackground(app)
        assertTrue(island.findViewById<TextView>(R.id.tvDate).text.endsWith(MyAppWidgetHelper.getLunarDateText()))
        assertEquals(1.5f, island.findViewById<View>(R.id.desktopIslandRootView).scaleX)
        DesktopIslandManager.createFloatIsland(app).findViewById<View>(R.id.islandType).performClick()
        assertEquals(DesktopIslandMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
