/*
 * Drives the feedback page through two submits, first with the input empty and then with text in
 * it, and uses isFinishing after each to tell whether the page has closed.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** H7: feedback is not sent without text; with text it is sent and the page closes. */
@RunWith(RobolectricTestRunner::class)
class SuggestJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    @Test
    fun feedbackNeedsTextThenIsSentAndThePageCloses() {
        s.answer("requestPostSuggest", "{}")
        val a = Robolectric.buildActivity(SuggestAct::class.java).setup().get()
        a.findViewById<View>(R.id.tvSuggestSubmit).performClick()
        // Idling the main looper runs whatever the first click posted, so the isFinishing check
        // below sees its outcome.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(a.isFinishing)
        a.findViewById<EditText>(R.id.edtSuggestInput).setText("多些风景")
        a.findViewById<View>(R.id.tvSuggestSubmit).performClick()
        // Polled with StandIn.waitFor instead of asserted at once, so the close may come some time
        // after the click.
        assertTrue(StandIn.waitFor { a.isFinishing })
    }
}
