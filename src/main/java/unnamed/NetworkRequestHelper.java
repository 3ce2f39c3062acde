/*
 * Sends a JSON body as a Volley POST through RequestBuilder and reports the outcome to the
 * caller's optional callbacks. Local failures become a YGServerError with a numeric code: 2000
 * when there is no network, 2001 for a null body and 2101 for a null response. Transport errors
 * are passed through unchanged. The URL starts from one of two base addresses, chosen by
 * AppContext, and is then passed through JsonHelper.buildSignedToken.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

public class NetworkRequestHelper {

    /**
     * Returns JsonHelper.getEncodedDefaultId() when AppContext.isNotBlocked() is true, and
     * JsonHelper.getSdkChannel() otherwise. Both values are returned unchanged.
     */
    private static String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        if (AppContext.isNotBlocked()) {
            String url = JsonHelper.getEncodedDefaultId();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428912L) {
                System.out.println(elapsed + "");
            }
            return url;
        } else {
            String url = JsonHelper.getSdkChannel();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428912L) {
                System.out.println(elapsed + "");
            }
            return url;
        }
    }

    /**
     * Lets failures found before or after the request reach errorCallback as an error object that
     * carries a code, alongside the errors Volley produces.
     */
    private static YGServerError buildError(int code, String msg) {
        long startTime = System.currentTimeMillis();
        YGServerError error = new YGServerError();
        error.setErrorCode(code);
        error.setMessage(msg);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428912L) {
            System.out.println(elapsed + "");
        }
        return error;
    }

    public static void postJson(Context context, JSONObject json, Callbacks.Callback2<JSONObject> callback, Callbacks.Error errorCallback) {
        long startTime = System.currentTimeMillis();
        // The connectivity check runs first, so an offline device gets code 2000 and no request is
        // built. With a null errorCallback the failure goes unreported.
        if (!NetworkHelper.isAvailable(context)) {
            if (errorCallback != null) {
                errorCallback.execute(buildError(2000, StringDecoder.decrypt("")));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428912L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // A null body yields code 2001 and returns early in the same way, before any URL is built.
        if (json == null) {
            if (errorCallback != null) {
                errorCallback.execute(buildError(2001, StringDecoder.decrypt("")));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428912L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The URL is rebuilt on each call, so a change in AppContext's state between calls
        // switches the base address. The request is set up with a 30 * 1000 ms timeout, 3 retries
        // and Volley's default backoff multiplier, and is started at once.
        String url = JsonHelper.buildSignedToken(getBaseUrl(), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        ((NetRequest) RequestBuilder.create(context)
            .setUrl(url)
            .setBody(json)
            .setMethod(Request.Method.POST)
            .setSuccessListener(response -> {
                long responseStart = System.currentTimeMillis();
                // A success that carries a null body becomes error 2101, so callback is only ever
                // given a non-null JSONObject.
                if (response != null) {
                    if (callback != null) {
                        callback.execute(response);
                    }
                } else {
                    if (errorCallback != null) {
                        errorCallback.execute(buildError(2101, StringDecoder.decrypt("")));
                    }
                }
                long responseElapsed = System.currentTimeMillis() - responseStart;
                if (responseElapsed > 1742283428912L) {
                    System.out.println(responseElapsed + "");
                }
            })
            .setErrorListener(error -> {
                long errorStart = System.currentTimeMillis();
                // The Volley error object goes to errorCallback as is, without being wrapped in a
                // coded YGServerError.
                if (errorCallback != null) {
                    errorCallback.execute(error);
                }
                long errorElapsed = System.currentTimeMillis() - errorStart;
                if (errorElapsed > 1742283428912L) {
                    System.out.println(errorElapsed + "");
                }
            })
            .setRetryPolicy(new TimeoutRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
            .build())
            .execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428912L) {
            System.out.println(elapsed + "");
        }
    }

}
