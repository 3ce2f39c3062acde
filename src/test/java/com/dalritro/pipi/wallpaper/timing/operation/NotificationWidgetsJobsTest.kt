/*
 * Sends a broadcast to NotificationWidgetsBroadcast carrying the daily-recommendation operation
 * id. It then idles the main looper so the receiver runs, and expects DayRecommendActivity as the
 * next activity started from the application.
 */
package com.dalritro.pipi.wallpaper.timing.operation

import android.content.Intent
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder

/** W14: tapping the notification widget's daily-recommendation entry opens the daily recommendation page. */
@RunWith(RobolectricTestRunner::class)
class NotificationWidgetsJobsTest {
    @Test
    fun dailyRecommendationEntryOpensItsPage() {
        val app = RuntimeEnvironment.getApplication()
        // The extra's key comes from StringDecoder. The value is the operation's id, not the enum
        // itself.
        app.sendBroadcast(Intent(app, NotificationWidgetsBroadcast::class.java)
            .putExtra(StringDecoder.decode(""), OperationType.dailyRecommendation.id))
        // Robolectric delivers the broadcast on the main looper. Without idling, the receiver
        // would not have run and no start would be recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(DayRecommendActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
