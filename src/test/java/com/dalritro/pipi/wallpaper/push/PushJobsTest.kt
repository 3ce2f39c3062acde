package com.dalritro.pipi.wallpaper.push

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecryptor

/** H10: a tapped push opens the page its message names, marked as coming from a push. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    @Test
    fun pushOpensItsTargetPage() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        PushNotificationCustomManager.openTargetPage(a, Intent().putExtra(StringDecryptor.decrypt(""), """{"targetPage":4,"messageId":"m1"}"""))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(HotSubjectWallpaperListAct::class.java.name, next.component!!.className)
        assertTrue(PushNotificationCustomManager.isPushIntent(next))
    }

    /** H10: a custom push without pictures still goes on to its notification (which stops at the hidden service name). */
    @Test
    fun customPushWithoutPicturesGoesOnToItsNotification() {
        val e = assertThrows(NullPointerException::class.java) {
            PushNotificationCustomManager.showCustomNotification(RuntimeEnvironment.getApplication(), """{"copywritingContent":"Hi","backgroundColor":"#FFFFFF"}""")
        }
        assertTrue(e.stackTrace.any { it.methodName == "showNotification" })
    }

    /** H10: a custom push whose pictures fail to load (a dead address) still goes on to its notification, without them. */
    @Test
    fun customPushWhosePicturesFailToLoadGoesOnToItsNotification() {
        PushNotificationCustomManager.showCustomNotification(RuntimeEnvironment.getApplication(),
            """{"copywritingContent":"Hi","backgroundImage":"file:///missing/bg.png","imageArrList":["file:///missing/1.png"]}""")
        val e = assertThrows(RuntimeException::class.java) { // Glide answers on the main thread and wraps what it throws
            repeat(500) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }
        assertTrue(e.cause!!.stackTrace.any { it.methodName == "showNotification" })
    }
}
