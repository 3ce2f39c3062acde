package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: `mvn -Prun test`. Starts the launcher activity, follows it to the next screen, prints its text and saves a PNG. */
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
        printText(root)
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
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
