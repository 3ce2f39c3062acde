/*
 * Walks the launcher's privacy dialog by simulated finger touches, at a 360x740 dp screen with
 * native graphics. Each test starts a StandIn server, launches MyLauncherActivity, idles the main
 * looper so the dialog appears, and touches Decline or Agree. Declining opens the guest wallpaper
 * list, whose server-filled rows are then touched. Agreeing closes the dialog and counts one
 * launch. Every touch first passes assertOnScreen, then goes through the decor view so hit-testing
 * picks the receiver.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.guest.GuestModeWallpaperListAct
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.AppStateManager

/** Issue 29: the ways in by touch from the first screen, at a phone of 360x740 dp. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartWalkTest {
    private lateinit var server: StandIn

    @Before fun setUp() { server = StandIn() }
    @After fun tearDown() = server.stop()

    /** Fails when [view] is not shown, is 0 px, or lies outside its window or the screen. */
    private fun assertOnScreen(name: String, view: View) {
        // The location is the view's top-left in window coordinates. Its far edges are checked
        // against the root view, e.g. a 100 px view at x=650 in a 720 px window fails, since 750 >
        // 720.
        val at = IntArray(2).also(view::getLocationInWindow)
        val window = view.rootView
        val screen = view.resources.displayMetrics
        assertTrue("$name not shown", view.isShown)
        assertTrue("$name is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
        // A window that fits the display means a view inside the window is also on the screen.
        assertTrue("$name's window is off the screen", window.width <= screen.widthPixels && window.height <= screen.heightPixels)
        assertTrue("$name at ${at.toList()} is off the screen",
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= window.width && at[1] + view.height <= window.height)
    }

    /** Touches the centre of [view] on its window's decor view, as a finger does, and fails unless the touch reaches it. */
    private fun touch(name: String, view: View) {
        assertOnScreen(name, view)
        var reached = false
        // Returning false lets the view still handle the events as a click. The flag only records
        // that an ACTION_DOWN arrived, and stays true once set.
        view.setOnTouchListener { _, e -> reached = reached || e.action == MotionEvent.ACTION_DOWN; false }
        val at = IntArray(2).also(view::getLocationInWindow)
        // This is the view's centre, e.g. a 200x80 view at (40, 600) is touched at (140, 640).
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Dispatching to the root rather than the view sends the event through hit-testing, so
            // a covering view would take the touch and the assertion below fails. Down and up
            // share the time t.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        assertTrue("the touch does not reach $name", reached)
    }

    private fun launchToPrivacyDialog(): Pair<MyLauncherActivity, Dialog> {
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Both launch views must be laid out on screen before the dialog is used.
        assertOnScreen("the ad container", launcher.findViewById(R.id.flLaunch4Ad))
        assertOnScreen("the progress bar", launcher.findViewById(R.id.progressLaunch))
        return launcher to ShadowDialog.getLatestDialog()
    }

    @Test
    fun declineOpensTheGuestListWhoseRowsAreReached() {
        // Two rows are answered, which is the count waited for after the list is built.
        server.answer("requestWallPaperPage", """{"":[{"id":1,"wallpaperName":"A"},{"id":2,"wallpaperName":"B"}]}""")
        val (launcher, dialog) = launchToPrivacyDialog()
        touch("Decline", dialog.findViewById(R.id.privacy_decline))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // The guest list is built from the recorded intent, because Robolectric does not start it.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(GuestModeWallpaperListAct::class.java.name, next.component!!.className)
        val list = Robolectric.buildActivity(GuestModeWallpaperListAct::class.java, next).setup().get()
            .findViewById<RecyclerView>(R.id.rcvList)
        assertTrue(StandIn.waitFor { list.childCount == 2 })
        assertOnScreen("the guest list", list)
        // a row opens nothing (the adapter sets no click), but the touch must reach it
        touch("a guest row", list.getChildAt(1))
    }

    @Test
    fun agreeClosesTheDialogAndStartsTheLaunch() {
        val (launcher, dialog) = launchToPrivacyDialog()
        touch("Agree", dialog.findViewById(R.id.privacy_agree))
        // the click counts the launch; the chain's first step then stops on a hidden preference key (see README)
        assertThrows(ClassCastException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(dialog.isShowing)
        assertEquals(1, AppStateManager.getLaunchCount())
        assertOnScreen("the progress bar", launcher.findViewById(R.id.progressLaunch))
    }
}
