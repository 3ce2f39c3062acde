package unnamed

import android.app.Application
import com.dalritro.pipi.wallpaper.StandIn
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

/** S2 for the SDK's own request layer, on the whole app (its SDK config comes from the app's start). */
@RunWith(RobolectricTestRunner::class)
class SdkRequestTest {
    private lateinit var standIn: StandIn

    @Before
    fun start() {
        standIn = StandIn()
    }

    @After
    fun stop() = standIn.stop()

    /** An SDK request (the buy service's WeChat order, as PayManager starts it) goes through ApiRequest with its body
     *  encoded by the SDK's coder (an unencoded body fails with a NullPointerException), as far as the code allows: its
     *  header names are hidden strings, which OkHttp refuses. */
    @Test
    fun sdkRequestEncodesItsBodyAndStopsAtHiddenHeaders() {
        var err: ApiError? = null
        val order = FunctionInnerBuy.PayRequest().apply { setProductId("g1"); setProductName("month") }
        AppContext.getInnerBuyService().payWithActivity(null, 1, order, {}, { err = it })
        StandIn.waitFor { err != null }
        assertTrue(err!!.message, err!!.message!!.startsWith(IllegalArgumentException::class.java.name))
    }
}
