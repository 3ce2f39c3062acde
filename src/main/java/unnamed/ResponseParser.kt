/*
 * Converts OkHttp responses with Net's default converter first. Only when that converter throws
 * ConvertException does it fall back to the HTTP status and a JSON envelope. A 2xx body goes to
 * the subclass's parseData if its code field equals success or if it cannot be read as that
 * envelope. Any other code raises ResponseException, and 4xx and 5xx statuses map to Net's request
 * and server exceptions.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import java.lang.reflect.Type
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Falls back to checking a JSON envelope when the default conversion fails:
 * [code] names the status field, [success] its success value and [message] the error message field.
 */
abstract class ResponseParser(
    val success: String = "0",
    val code: String = "code",
    val message: String = "msg",
) : NetConverter {

    override fun <R> onConvert(succeed: Type, response: Response): R? {

        try {
            return NetConverter.onConvert(succeed, response)
        } catch (e: ConvertException) {
            val code = response.code
            var body: String?
            when (code) {
                in 200..299 -> {
                    // A 2xx response with no body converts to null. string() consumes the body, so
                    // it is read only once, here.
                    body = response.body?.string() ?: return null
                    try {
                        val json = JSONObject(body)
                        // getString throws JSONException when the field is missing, which sends
                        // the raw body to parseData below.
                        val dataCode = json.getString(this.code)
                        if (dataCode == success) {
                            return parseData(body, succeed)
                        } else {
                            // With the defaults, {"code":"1","msg":"bad"} throws with the message
                            // "bad" and the code "1". If msg is absent, the library's
                            // no_error_message text is used.
                            throw ResponseException(
                                response,
                                json.optString(message, NetConfig.app.getString(com.drake.net.R.string.no_error_message)),
                                null,
                                dataCode
                            )
                        }
                    } catch (e: JSONException) {
                        return parseData(body, succeed)
                    }
                }

                in 400..499 -> throw RequestParamsException(response, code.toString())

                else -> {
                    if (code >= 500) throw ServerResponseException(response, code.toString())
                    // Only 1xx and 3xx statuses reach this line.
                    throw ConvertException(response, "Http status code not within range")
                }
            }
        }
    }

    abstract fun <R> parseData(s: String, succeed: Type): R?
}
