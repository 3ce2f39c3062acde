package com.dalritro.pipi.wallpaper.search

import com.dalritro.pipi.wallpaper.hostFragment
import com.pipi.wallpaper.networkv2.NetConfigHelper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** H3: a search asks the server for the typed keyword. SearchActivity stops here (its tabs colour themselves with
 *  Color.parseColor on a hidden string), so the test shows one of its result lists, as its pager does, and searches
 *  there as the page does; the server is one that keeps the request body. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    @Test
    fun searchRequestCarriesTheKeyword() {
        val bodies = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/requestSearch") { bodies.add(it.requestBody.readBytes().decodeToString()); it.sendResponseHeaders(404, -1); it.close() }
            start()
        }
        System.setProperty(NetConfigHelper.HOST_KEY, "http://127.0.0.1:${server.address.port}/")
        NetConfigHelper.init(RuntimeEnvironment.getApplication())
        try {
            val list = WallpaperList4SearchFragment().withListPosition(1)
            hostFragment(list)
            list.search("sea")
            val body = JSONObject(bodies.poll(10, TimeUnit.SECONDS)!!)
            assertEquals("sea", body.getString("keyword"))
            assertEquals(1, body.getInt("type"))
        } finally {
            server.stop(0)
        }
    }
}
