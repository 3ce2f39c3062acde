package unnamed

import android.app.Application
import com.dalritro.pipi.wallpaper.StandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** S2: requests go to the host setting, path named after the method; the stand-in server answers or 404s. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportSenderTest {
    private lateinit var standIn: StandIn

    @Before
    fun start() {
        standIn = StandIn()
    }

    @After
    fun stop() = standIn.stop()

    @Test
    fun answerReachesOnSuccessAndMissingPathReachesOnFailure() {
        standIn.answer("requestHomeItems", """{"items":[{"id":7}]}""")
        var ok: JSONObject? = null
        var failed = false
        var failData: JSONObject? = JSONObject()
        ReportSender().requestHomeItems(JSONObject(), object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) { ok = data }
        })
        ReportSender().requestMagicList(JSONObject(), object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {}
            override fun onFailure(data: JSONObject?) { failed = true; failData = data }
        })
        StandIn.waitFor { ok != null && failed }
        assertEquals(7, ok!!.getJSONArray("items").getJSONObject(0).getInt("id"))
        assertNull(failData)
    }

    @Test
    fun payRequestFailureCarriesTheStatus() {
        var err: ApiError? = null
        ApiRequester().sendProductList(JSONObject(), object : Callback {
            override fun onSuccess(result: String?) {}
            override fun onFail(error: ApiError) { err = error }
        })
        StandIn.waitFor { err != null }
        assertEquals(404, err!!.code)
    }
}
