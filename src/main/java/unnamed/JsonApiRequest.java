/*
 * Wraps VolleyJsonSender so that each Volley request it creates logs its outcome and then passes
 * it on to callbacks set on the nested Builder. The Builder stores request settings on a
 * VolleyJsonSender.Builder and keeps two success callbacks of its own, and build() passes the
 * Builder to the constructor, which hands the wrapped builder to the superclass. The constructor
 * then replaces the inherited listener with a wrapper that calls both callbacks. createRequest
 * routes the request's success and error results through logResponse and logError, which reach the
 * inherited listener and errorListener. The parsedResponse field is written by getRequestBody and
 * read when a success is delivered.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An extension of {@link VolleyJsonSender} that delivers JSON object responses and error messages
 * to specified {@link Callbacks.JsonCallback}s or {@link Callbacks.ErrorListener}s.
 */
public final class JsonApiRequest extends VolleyJsonSender {
    /**
     * Builder's primary success callback; given the raw response object on success, after
     * externalListener has run.
     */
    private final Callbacks.JsonCallback<JSONObject> listener2;
    /**
     * Secondary success callback; it receives parsedResponse, not the network response.
     */
    private final Callbacks.JsonCallback<JSONObject> externalListener;
    /**
     * Last value returned by getRequestBody; stays null until that method has been called, so
     * externalListener then gets null.
     */
    private JSONObject parsedResponse;


    /**
     * The superclass must be built from the wrapped VolleyJsonSender.Builder before the callbacks
     * are copied, because super() has to be the first call.
     */
    public JsonApiRequest(Builder builder) {
        super(Builder.getRequestBuilder(builder));
        listener2 = Builder.getListener(builder);
        externalListener = Builder.getExternalListener(builder);


        // Overwrites the inherited listener field, which logResponse calls, so every success
        // passes through this wrapper instead of going straight to a Builder callback.
        this.listener = new Callbacks.JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                long startTime = System.currentTimeMillis();
                // Runs first, and is given the body cached by getRequestBody rather than the
                // response; skipped when no external listener was set.
                if (getExternalListener(JsonApiRequest.this) != null) {
                    getExternalListener(JsonApiRequest.this).onSuccess(getParsedResponse(JsonApiRequest.this));
                }


                // Runs second with the actual response object; both callbacks are optional and
                // neither one depends on the other.
                if (getListener(JsonApiRequest.this) != null) {
                    getListener(JsonApiRequest.this).onSuccess(result);

                }
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime >1742283436789L) {
                    System.out.println(executionTime + "");

                }
            }
        };
    }

    /**
     * Collects settings before a JsonApiRequest exists; every setter returns this so calls can be
     * chained, and build() may be called more than once, each time making a new request that
     * shares these settings.
     */
    public static class Builder {
        /**
         * Most setters write straight into this wrapped builder; only the two callbacks are held
         * here.
         */
        private final VolleyJsonSender.Builder requestBuilder;
        private Callbacks.JsonCallback<JSONObject> listener;
        private Callbacks.JsonCallback<JSONObject> externalListener;

        /**
         * Creates the wrapped builder from the context at once, so setters can be called in any
         * order.
         */
        public Builder(Context context) {
            requestBuilder = VolleyJsonSender.newBuilder(context);
        }
        /**
         * Static accessors are how the JsonApiRequest constructor reads the Builder's private
         * state.
         */
        public static VolleyJsonSender.Builder getRequestBuilder(Builder builder) {
            long startTime = System.currentTimeMillis();
            VolleyJsonSender.Builder result = builder.requestBuilder;
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return result;
        }

        public static Callbacks.JsonCallback<JSONObject> getExternalListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            Callbacks.JsonCallback<JSONObject> result = builder.externalListener;
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return result;
        }

        public static Callbacks.JsonCallback<JSONObject> getListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            Callbacks.JsonCallback<JSONObject> result = builder.listener;
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return result;
        }

        /**
         * Despite its name, this only sets the error listener on the wrapped builder; logError
         * later calls it for each failed request.
         */
        public Builder setConfig(Callbacks.ErrorListener errorListener) {
            long startTime = System.currentTimeMillis();
            requestBuilder.setErrorListener(errorListener);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return this;
        }

        public Builder setTimeout(int timeout) {
            long startTime = System.currentTimeMillis();
            requestBuilder.setTimeoutMs(timeout);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return this;
        }

        public Builder setMaxRetries(int retries) {
            long startTime = System.currentTimeMillis();
            requestBuilder.setMaxRetries(retries);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return this;
        }

        /**
         * Sets the callback that receives parsedResponse; calling it again replaces the earlier
         * callback.
         */
        public Builder setExternalListener(Callbacks.JsonCallback<JSONObject> listener2) {
            long startTime = System.currentTimeMillis();
            this.externalListener = listener2;
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            long startTime = System.currentTimeMillis();
            requestBuilder.setRetryPolicy(retryPolicy);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return this;
        }

        /**
         * When an array is set, createRequest logs it instead of the JSON params.
         */
        public Builder setJsonArray(JSONArray jsonArray) {
            long startTime = System.currentTimeMillis();
            requestBuilder.setJsonArray(jsonArray);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return this;
        }

        public Builder setUrl(String url) {
            long startTime = System.currentTimeMillis();
            requestBuilder.setUrl(url);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return this;
        }

        /**
         * Stored on the wrapped builder as its JSON params, which createRequest receives later as
         * the params argument.
         */
        public Builder setJsonBody(JSONObject body) {
            long startTime = System.currentTimeMillis();
            requestBuilder.setJsonParams(body);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return this;
        }

        /**
         * Sets the callback that receives the raw response on success.
         */
        public Builder setListener(Callbacks.JsonCallback<JSONObject> listener) {
            long startTime = System.currentTimeMillis();
            this.listener = listener;
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return this;
        }

        /**
         * Reads the Builder's current state once, so later setter calls do not change a request
         * that has already been built.
         */
        public JsonApiRequest build() {
            long startTime = System.currentTimeMillis();
            JsonApiRequest result = new JsonApiRequest(this);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime >1742283436789L) {
                System.out.println(executionTime + "");

            }
            return result;
        }
    }

    /**
     * Called with an identifier and params for each send; the result is the Volley request to
     * queue, and it logs the request details every time, without the AdLogger.isEnabled() check
     * used by the response and error logging.
     */
    @Override
    public Request<?> createRequest(final String identifier, final JSONObject params) {
        // Build the request; its callbacks log and then forward to the listeners
        long startTime = System.currentTimeMillis();

        // method, url, timeoutMs and the retryPolicy field are inherited state filled in from the
        // wrapped builder; the lambdas capture identifier so log entries can be matched to their
        // request.
        Request<JSONObject> request = new JsonActionRequest(method, url, params, identifier,
                response -> logResponse(identifier, response),
                error -> logError(identifier, error),
                timeoutMs);
        // A configured retry policy takes precedence; otherwise a new RetryPolicy built from
        // 30000, 0 and 1.0F is applied, so every returned request carries a policy.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }else{
            request.setRetryPolicy(new RetryPolicy(30000, 0, 1.0F));
        }


        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
        // The array and the object body are logged as alternatives: the array when present, else
        // jsonParams, or an empty suffix when both are null.
        if(jsonArray!=null){
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+jsonArray.toString());
        }else {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+ (jsonParams != null ? jsonParams.toString() : ""));
        }
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + identifier);
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime >1742283436790L) {
            System.out.println(executionTime + "");

        }
        return request;
    }


    /**
     * Error path for a request from createRequest; logs only when AdLogger is enabled, then passes
     * the error on unchanged.
     */
    private void logError(String identifier, VolleyError error) {
        long startTime = System.currentTimeMillis();

        // error is checked for null only in the log text; errorListener still receives it as it
        // is, null included.
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);

            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (jsonParams != null ? jsonParams.toString() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + identifier);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +(error != null ? error.getMessage() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // Invoke the listener provided at creation time
        if (errorListener != null) {
            // errorListener is inherited and set through Builder.setConfig; without it the failure
            // is only logged.
            errorListener.onError(error);
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime >1742283436790L) {
            System.out.println(executionTime + "");

        }
    }

    /**
     * Success path for a request from createRequest; listener here is the wrapper assigned in the
     * constructor, so this call fans out to externalListener and then listener2.
     */
    private void logResponse(String identifier, JSONObject response) {
        long startTime = System.currentTimeMillis();

        // The body logged here is always jsonParams, even when createRequest logged jsonArray
        // instead.
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (jsonParams != null ? jsonParams.toString() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + identifier);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +(response != null ? response.toString() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // Invoke the listener provided at creation time
        if (listener != null) {
            listener.onSuccess(response);
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime >1742283436790L) {
            System.out.println(executionTime + "");

        }
    }

    /**
     * Returns listener2, the Builder's primary callback, not the inherited listener field that the
     * constructor overwrote.
     */
    public static Callbacks.JsonCallback<JSONObject> getListener(JsonApiRequest instance){
        long startTime = System.currentTimeMillis();
        Callbacks.JsonCallback<JSONObject> result = instance.listener2;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime >1742283436790L) {
            System.out.println(executionTime + "");

        }
        return result;
    }

    /**
     * Gives the success wrapper access to the cached body; returns null if getRequestBody has not
     * run yet.
     */
    public static JSONObject getParsedResponse(JsonApiRequest instance) {
        long startTime = System.currentTimeMillis();
        JSONObject result = instance.parsedResponse;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime >1742283436790L) {
            System.out.println(executionTime + "");

        }
        return result;
    }

    public static Callbacks.JsonCallback<JSONObject> getExternalListener(JsonApiRequest instance) {
        long startTime = System.currentTimeMillis();
        Callbacks.JsonCallback<JSONObject> result = instance.externalListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1742283436790L) {
            System.out.println(executionTime + "");

        }
        return result;
    }

    /**
     * Overrides the superclass method so that each call also refreshes parsedResponse.
     */
    @Override
    public JSONObject getRequestBody() {
        long startTime = System.currentTimeMillis();
        // Each call overwrites the cache, so externalListener sees whatever body was returned most
        // recently before the success arrived.
        parsedResponse = super.getRequestBody();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime >1742283436789L) {
            System.out.println(executionTime + "");

        }
        return parsedResponse;
    }
}
