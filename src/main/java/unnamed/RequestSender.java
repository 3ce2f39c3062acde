/*
 * API client built on BaseRequest: getBaseUrl supplies the base address, and each fetch method
 * builds a URL with buildUrl, assembles an ApiRequest that carries the JSON callback and error
 * listener, and executes it. The two fetch methods are identical except for the path argument and
 * the priority, 0 or 1. Results reach the caller only through the supplied callback or error
 * listener, never as a return value.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class RequestSender extends BaseRequest {

    private final String apiPath = StringDecryptor.decrypt("");

    public RequestSender(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String string = StringDecryptor.decrypt("");
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283428741L) {
            System.out.println(duration + "");
        }
        return string;
    }

    public void fetchPrimary(Callbacks.JsonCallback<JSONObject> callback, Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringDecryptor.decrypt(""));
        // The cast assumes newBuilder builds an ApiRequest; any other type would throw
        // ClassCastException here.
        ApiRequest request = (ApiRequest) newBuilder()
                .url(url)
                .callback(callback)
                .errorListener(errorListener)
                .priority(0)
                .build();
        request.execute();
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283428741L) {
            System.out.println(duration + "");
        }
    }

    public void fetchSecondary(Callbacks.JsonCallback<JSONObject> callback, Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringDecryptor.decrypt(""));
        // Same assembly as fetchPrimary except priority 1 instead of 0.
        ApiRequest request = (ApiRequest) newBuilder()
                .url(url)
                .callback(callback)
                .errorListener(errorListener)
                .priority(1)
                .build();
        request.execute();
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283428741L) {
            System.out.println(duration + "");
        }
    }
}
