/*
 * Posts an empty JSON object to a URL built by encodeParam and passes the result straight to the
 * caller's callbacks. Any exception raised while building or starting the request is logged and
 * then reported as a VolleyError. getApiUrl and getBackupUrl override BaseRequest's address
 * methods, and the backup address is the same channel value that NetworkRequestHelper uses as its
 * fallback.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class PostJsonRequest extends BaseRequest {
    private static final String TAG = StringDecoder.decrypt("");

    public PostJsonRequest(Context context) {
        super(context);
    }

    @Override
    public String getApiUrl() {
        long startTime = System.currentTimeMillis();
        String url = StringDecoder.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425258L) {
            System.out.println(elapsed + "");
        }
        return url;
    }

    public void postData(Callbacks.Callback2<JSONObject> callback, Callbacks.Error errorCallback) {
        long startTime = System.currentTimeMillis();
        // The URL is computed outside the try block, so an exception from encodeParam reaches the
        // caller instead of errorCallback.
        String url = encodeParam(StringDecoder.decrypt(""));
        try {
            // The body is always an empty object, because no fields are added before sending.
            JSONObject json = new JSONObject();

            // Uses the application context from AppContext.getApp(), not the Context passed to the
            // constructor. The retry policy allows 1 retry with a 30 * 1000 ms timeout.
            RequestBuilder builder = RequestBuilder.create(AppContext.getApp())
                    .setUrl(url)
                    .setBody(json)
                    .setSuccessListener(callback)
                    .setErrorListener(errorCallback)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new TimeoutRetryPolicy(30 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            NetRequest request = (NetRequest) builder.build();
            request.execute();
        } catch (Exception e) {
            // Any exception from building or executing the request is logged, then wrapped in a
            // VolleyError, so the caller sees it through the same errorCallback as network
            // failures. This is skipped when errorCallback is null.
            Logger4.error(TAG, e);
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.execute(new VolleyError(e));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425258L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getBackupUrl() {
        long startTime = System.currentTimeMillis();
        String url = JsonHelper.getSdkChannel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283425258L) {
            System.out.println(elapsed + "");
        }
        return url;
    }
}
