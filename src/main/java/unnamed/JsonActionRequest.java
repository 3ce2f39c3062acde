/*
 * A Volley request whose body is a JSON object and whose response is parsed into a JSONObject.
 * When an action string is given, it replaces the default headers. Success and failure go to the
 * Callbacks listeners that were passed in.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 的 JSON 请求：请求体为 JSON，设备信息 action 放在请求头，应答解析为 JSONObject。
 * 超时与重试由调用方设的重试策略决定。
 */
public class JsonActionRequest extends JsonRequest<JSONObject> {

    private final String action;

    public JsonActionRequest(int method, String url, JSONObject body, String action,
                             Callbacks.JsonCallback<JSONObject> listener, Callbacks.ErrorListener errorListener, int timeoutMs) {
        // A null body sends no request body. The listener method references adapt the Callbacks
        // interfaces to Volley's listener types.
        super(method, url, body != null ? body.toString() : null, listener::onSuccess, errorListener::onError);
        this.action = action;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header. When the header names none, UTF-8 is
            // used.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name()));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            // A body that is not valid JSON, or names an unknown charset, reaches the error
            // listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With a non-empty action, the headers are only {"action": action}. Otherwise Volley's
        // default headers are used.
        if (!TextUtils.isEmpty(action)) {
            Map<String, String> map = new HashMap<>();
            map.put("action", action);
            return map;
        }
        return super.getHeaders();
    }
}
