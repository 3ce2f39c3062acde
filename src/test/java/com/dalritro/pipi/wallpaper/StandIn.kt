package com.dalritro.pipi.wallpaper

import android.os.Looper
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File
import java.nio.file.Files

/**
 * Test helper: the stand-in server on a free port of this machine with the app's host setting pointed at it.
 * `val s = StandIn(); s.answer("requestHomeItems", """{...}""")`, then run the job; `s.stop()` in @After.
 */
class StandIn {
    val folder: File = Files.createTempDirectory("standin").toFile()
    private val server = StandInServer(folder)

    init {
        System.setProperty(NetConfigHelper.HOST_KEY, "http://127.0.0.1:${server.start(0)}/")
        NetConfigHelper.init(RuntimeEnvironment.getApplication())
    }

    /** The answer to the request named [path] (a ReportSender/ApiRequester method name, or a drake Net path). */
    fun answer(path: String, json: String) = File(folder, "$path.json").apply { parentFile.mkdirs() }.writeText(json)

    fun stop() = server.stop()

    companion object {
        /** Runs the main looper until [done] holds (requests answer on other threads), at most 10 s. */
        fun waitFor(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            }
            return done()
        }
    }
}
