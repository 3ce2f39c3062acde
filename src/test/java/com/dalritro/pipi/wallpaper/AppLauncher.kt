package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: `mvn -Prun test`. Starts the launcher activity, follows it to the next screen, prints its text and that of the
 * windows showing over it (dialogs, popups) and saves a PNG of them, as a user sees them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity")
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("=== launched ${activity.javaClass.name} (application ${app.javaClass.name}) ===")
        // follow the started activities to the screen the launcher hands on to
        var next = shadowOf(activity).nextStartedActivity
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("=== then ${activity.javaClass.name} ===")
            next = shadowOf(activity).nextStartedActivity
        }
        val root = activity.window.decorView
        // the activity's window and the windows shown over it: dialogs carry the activity's token, popup windows its window's;
        // drawn in the window manager's order (by type, then as added)
        val token = (root.layoutParams as WindowManager.LayoutParams).token
        val windows = WindowManagerGlobal.getInstance().windowViews
            .filter { it.isShown && (it.layoutParams as WindowManager.LayoutParams).token.let { t -> t === token || t === root.windowToken } }
            .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (window in windows) {
            val params = window.layoutParams as WindowManager.LayoutParams
            if (window !== root) println("=== a window shown over it ===")
            printText(window)
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            // placed as the window manager places it (the host leaves every window at 0,0)
            val frame = Rect()
            Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, bmp.width, bmp.height), params.x, params.y, frame)
            canvas.save()
            canvas.translate(frame.left.toFloat(), frame.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        val file = File(System.getProperty("screenshot", "target/screenshot.png"))
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot ${file.absolutePath} (${bmp.width}x${bmp.height}) ===")
    }

    private fun printText(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) println(v.text)
        if (v is ViewGroup) for (i in 0 until v.childCount) printText(v.getChildAt(i))
    }
}
