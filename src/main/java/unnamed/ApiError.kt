package unnamed

import com.android.volley.VolleyError

/** A failed [ApiRequester] request: the HTTP status (-1 when no answer came) and the answer's text. */
class ApiError(val code: Int, val message: String?) {
    companion object {
        /** The error of a failed Volley request: its HTTP status (-1 when no answer came) and message. */
        @JvmStatic
        fun from(error: VolleyError): ApiError = ApiError(error.networkResponse?.statusCode ?: -1, error.message)
    }
}
