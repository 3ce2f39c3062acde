/*
 * Calls OperateNotificationBroadcast.onReceive directly instead of sending a broadcast, so its
 * effects can be checked right after the call. An activity built beforehand must then be
 * finishing, and the application's shadow must have recorded a start of MyLauncherActivity.
 */
package com.dalritro.pipi.wallpaper.notification.operate

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecryptor

/** H11: the notification's background button closes the open pages and starts the app again at its launcher. */
@RunWith(RobolectricTestRunner::class)
class OperateNotificationJobsTest {
    @Test
    fun backgroundButtonRestartsTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val open = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The extra's key is built with StringDecryptor. The value is the enum's id, not the enum
        // itself.
        OperateNotificationBroadcast().onReceive(app, Intent().putExtra(StringDecryptor.decrypt(""), PendingIntentEnum.LayoutBackground.id))
        assertTrue(open.isFinishing)
        // nextStartedActivity also takes the intent off the recorded queue, so a second read would
        // give a later start or null.
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
