/*
 * Checks two topic screens in turn: the hot topics list, filled from the requestTagGroupsPaged
 * answer, and one topic's page, opened with an explicit intent and filled from
 * requestTopicWallPaper. Each check polls with StandIn.waitFor before it reads adapters or views.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.StringDecryptor

/** H4: the hot topics list fills (with an ad row for a non-VIP user), then a topic's page shows its title, text and wallpapers. */
@RunWith(RobolectricTestRunner::class)
class TopicJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    @Test
    fun hotSubjectsListThenTopicPage() {
        s.answer("requestTagGroupsPaged", """{"":[{"id":5,"name":"夏日","list":[{"id":1}]}]}""")
        val hot = Robolectric.buildActivity(HotSubjectWallpaperListAct::class.java).setup().get()
        assertTrue(StandIn.waitFor { hot.hotSubjectAdapter.data.any { it.name == "夏日" } })
        // The single topic in the answer yields two rows, with item types 0 and then 1; comparing
        // whole lists checks both the count and the order.
        assertEquals(listOf(0, 1), hot.hotSubjectAdapter.data.map { it.itemType })

        // Set before buildActivity(...).setup(), which runs create, start and resume, so the
        // answer is in place for any request made while the page starts.
        s.answer("requestTopicWallPaper", """{"":{"tagName":"夏日","concernCount":"12","tagDes":"海边","wallpaperList":[{"id":1},{"id":2}]}}""")
        // The extras carry topic id 5 and name 夏日, the same as the entry in the hot list, under
        // keys taken from StringDecryptor.
        val intent = Intent(RuntimeEnvironment.getApplication(), WallPaperListByTagActivity::class.java)
            .putExtra(StringDecryptor.decrypt(""), 5).putExtra(StringDecryptor.decrypt(""), "夏日")
        val topic = Robolectric.buildActivity(WallPaperListByTagActivity::class.java, intent).setup().get()
        assertTrue(StandIn.waitFor { topic.wallPaperAdapter.data.any { it.id == 2 } })
        // Read from the views, so the test checks that tagName and tagDes from the answer reach
        // tvTitleName and details_info.
        assertEquals("夏日", topic.findViewById<TextView>(R.id.tvTitleName).text.toString())
        assertEquals("海边", topic.findViewById<TextView>(R.id.details_info).text.toString())
    }
}
