package com.dalritro.pipi.wallpaper

import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Test helper: shows [fragment] in a plain activity of the app (as a main tab is shown), returns that activity.
 *  [drawn] = false: the activity is resumed but its window never laid out, so no list row is bound. */
fun hostFragment(fragment: Fragment, drawn: Boolean = true): AppCompatActivity {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
        name = AppCompatActivity::class.java.name
        packageName = app.packageName
        applicationInfo = app.applicationInfo
    })
    val host = Robolectric.buildActivity(AppCompatActivity::class.java)
    return (if (drawn) host.setup() else host.create().start().postCreate(null).resume()).get().also {
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }
}

/** The TextView under this view that shows [text], or null. */
fun View.findText(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** The list row (child of a RecyclerView) that holds this view. */
fun View.listItem(): View = if (parent is RecyclerView) this else (parent as View).listItem()

/** The showing popup of type [T] (the XPopup stand-in shows each popup in a Dialog), or null. */
inline fun <reified T : View> shownPopup(): T? = ShadowDialog.getShownDialogs().filter { it.isShowing }
    .mapNotNull { it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? T }.lastOrNull()

/** Sends a down at 10 and a move to 300 through [send] while [gl]'s thread is busy with a frame, then waits until the
 *  thread has taken them. */
fun touchWhileGlBusy(gl: GLSurfaceView, send: (MotionEvent) -> Unit) {
    val drawing = CountDownLatch(1)
    gl.queueEvent { drawing.await() } // the GL thread is busy with a frame
    for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 300f)) {
        val e = MotionEvent.obtain(0, 0, action, x, x, 0)
        send(e)
        e.recycle()
    }
    drawing.countDown()
    val done = CountDownLatch(1)
    gl.queueEvent { done.countDown() }
    assertTrue(done.await(5, TimeUnit.SECONDS))
}

/** Shows an icon page [f] of a theme whose apps com.example.sea and com.example.sky are installed, waits until [selected]
 *  counts both chosen, taps install and returns the labels of the shortcuts that are pinned. */
fun pinnedIconLabels(f: Fragment, selected: () -> Int): List<String> {
    val host = hostFragment(Fragment())
    listOf("com.example.sea", "com.example.sky").forEach { p -> shadowOf(host.packageManager).installPackage(PackageInfo().apply { packageName = p }) }
    ShortcutsManager.registerPinReceiver(host) // as the promo pager does
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
    assertTrue(StandIn.waitFor { selected() == 2 })
    f.requireView().findViewById<View>(R.id.tvInstallIcon).performClick()
    val shortcuts = host.getSystemService(ShortcutManager::class.java)
    assertTrue(StandIn.waitFor { shortcuts.pinnedShortcuts.isNotEmpty() })
    return shortcuts.pinnedShortcuts.map { it.shortLabel.toString() }
}
