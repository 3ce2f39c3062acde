/*
 * Builds and queues Volley JSON requests that carry a device-information payload alongside
 * caller-supplied JSON, then routes replies through logging to caller callbacks. A Builder gathers
 * the URL, HTTP method, body source, callbacks, retry policy, timeout, context and request queue.
 * build() fills in an empty params object, rejects a missing URL and copies each setting into a
 * VolleyJsonSender. sendPlain or sendEncrypted then makes the payload string with buildPayload,
 * picks the body with getRequestBody, wraps both in a JsonActionRequest through createRequest and
 * adds it to the queue. Replies pass through logResponse or logError, which log the request
 * context before calling the listener or the error listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are public and are read each time a send runs, so assigning one after build() changes
 * every later request made by this sender.
 */
public class VolleyJsonSender {
    /**
     * Every log line written by this class uses this tag, so the request, response and error lines
     * can be filtered together.
     */
    public static final String LOG_TAG = StringDecryptor.decrypt("");

    /**
     * Built instances get a non-null value here, because Builder.build() throws when no URL was
     * set.
     */
    @NonNull
    public String url;
    /**
     * Handed to JsonActionRequest unchanged. It is 0 when the builder never set it, and the
     * default retry policy in createRequest ignores it.
     */
    public int timeoutMs;

    /**
     * Becomes the request body only when it is non-null and has at least one element; otherwise
     * jsonParams is used.
     */
    public JSONArray jsonArray;

    /**
     * Optional; logError checks for null before calling it.
     */
    public Callbacks.ErrorListener errorListener;
    public RequestQueue requestQueue;
    
    /**
     * Optional; logResponse checks for null before calling it.
     */
    public Callbacks.JsonCallback<JSONObject> listener;

    /**
     * A Volley Request.Method constant, defaulting to POST in the builder.
     */
    public int method;
    /**
     * When built through the builder this starts as an empty object if the caller gave none, so
     * getRequestBody has a fallback body.
     */
    public JSONObject jsonParams;

    public Context context;
    
    /**
     * Null means createRequest installs a default policy.
     */
    public RetryPolicy retryPolicy;

    /**
     * Copies references rather than cloning, so the JSON objects, callbacks and queue are shared
     * with the builder and with any other sender built from it.
     */
    public VolleyJsonSender(Builder builder) {
        this.jsonParams = Builder.getJsonParams(builder);
        this.jsonArray = Builder.getJsonArray(builder);
        this.url = Builder.getUrl(builder);
        this.listener = Builder.getListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.requestQueue = Builder.getRequestQueue(builder);
        this.method = Builder.getMethod(builder);
        this.timeoutMs = Builder.getTimeoutMs(builder);
    }

    /**
     * Error path for a queued request. It logs the method, URL, params, action string and error
     * message between marker lines, then forwards the error. A null error is logged as an empty
     * message and is still passed to the listener.
     */
    private void logError(String action, VolleyError error) {
        long startTime = System.currentTimeMillis();
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + method);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + url);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + (jsonParams != null ? jsonParams.toString() : ""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + action);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + (error != null ? error.getMessage() : ""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        // Runs after all the logging, so the request context is already recorded even if the
        // listener throws.
        if (errorListener != null) errorListener.onError(error);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283424075L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Success path, mirroring logError: it logs the same request context plus the response text,
     * then passes the response to the listener. A null response is logged as empty.
     */
    private void logResponse(String action, JSONObject response) {
        long startTime = System.currentTimeMillis();
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + method);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + url);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + (jsonParams != null ? jsonParams.toString() : ""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + action);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + (response != null ? response.toString() : ""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        // Nothing happens past logging when no listener was set, so a sender without callbacks
        // still fires its requests.
        if (listener != null) listener.onSuccess(response);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283424075L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Builds the request without queueing it; callers must add the result to requestQueue. Both
     * callbacks capture action, so every log for a reply names the payload string it belongs to.
     */
    public Request<?> createRequest(String action, JSONObject requestBody) {
        long startTime = System.currentTimeMillis();
        Request<JSONObject> request = new JsonActionRequest(
                method,
                url,
                requestBody,
                action,
                response -> logResponse(action, response),
                error -> logError(action, error),
                timeoutMs
        );

        // An explicit policy always wins. Otherwise the request gets a policy made from 10,000, 1
        // and 1.0f, the same values setMaxRetries(1) would produce when no timeout was set.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new RetryPolicy(10_000, 1, 1.0f));
        }
        
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + method);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + url);
        // The logged body is the array whenever one is set, otherwise the params object or an
        // empty string.
        if (jsonArray != null) {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + jsonArray.toString());
        } else {
            AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + (jsonParams != null ? jsonParams.toString() : ""));
        }
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt("") + action);
        AdLogger.log(LOG_TAG, StringDecryptor.decrypt(""));
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283424075L) {
            System.out.println(duration + "");
        }
        return request;
    }

    /**
     * Unencoded variant. The payload field comes from Convert.encode instead of Convert.encrypt;
     * everything else matches sendEncrypted. A JSONException from buildPayload is printed and no
     * request is queued, while other exceptions propagate to the caller.
     */
    public final void sendPlain() {
        long startTime = System.currentTimeMillis();
        try {
            // The payload is built first so that a JSONException stops the send before any request
            // object exists.
            String actionName = buildPayload(false);
            JSONObject body = getRequestBody();
            Request<?> request = createRequest(actionName, body);
            // Only here is the request handed to Volley; the callbacks fire later, once the queue
            // delivers a reply or an error.
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283424075L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Encrypted variant: Convert.encrypt fills the payload field. A JSONException is handled as in
     * sendPlain, so nothing reaches the queue in that case.
     */
    public final void sendEncrypted() {
        long startTime = System.currentTimeMillis();
        try {
            String actionName = buildPayload(true);
            JSONObject body = getRequestBody();
            Request<?> request = createRequest(actionName, body);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283424075L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Chooses the body source. For example, an array of two items goes through wrapInJsonObject,
     * while an empty or null array falls through to wrapObject(jsonParams).
     */
    public JSONObject getRequestBody() {
        long startTime = System.currentTimeMillis();
        JSONObject result;
        if (jsonArray != null && jsonArray.length() > 0) {
            result = DeviceInfoUtils.wrapInJsonObject(jsonArray);
        } else {
            result = DeviceInfoUtils.wrapObject(jsonParams);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283424075L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Produces the string that createRequest receives as action. Device info for the context gets
     * a timestamp, an encoded or encrypted copy of itself, and then a signing pass. A
     * JSONException from any put propagates to the send methods.
     */
    public String buildPayload(boolean encrypt) throws JSONException {
        long startTime = System.currentTimeMillis();
        // Starts from the device-info object for the stored context, so context must be the one
        // given to the builder.
        JSONObject payload = DeviceInfoUtils.buildDeviceInfoJson(context);

        // The timestamp is added before encoding, so the encoded copy contains it.
        payload.put(StringDecryptor.decrypt(""), System.currentTimeMillis());

        // Encoding reads payload as it stands at this point. The encoded value therefore covers
        // the device info and the timestamp, but not the field it is about to be stored in.
        String encodedData = encrypt
                ? Convert.encrypt(payload)
                : Convert.encode(payload);

        // Stored back into the same object, so the final payload carries both the plain fields and
        // their encoded copy.
        payload.put(StringDecryptor.decrypt(""), encodedData);
        
        // Its return value is ignored, so only changes it makes to payload reach the result. It
        // runs last, after every field has been added.
        PayloadBuilder.sign(payload);
        
        String result = payload.toString();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283424075L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Uses the queue that QueueProvider returns for this context. Callers that need a different
     * queue can use Builder.create directly.
     */
    public static Builder newBuilder(Context context) {
        long startTime = System.currentTimeMillis();
        Builder result = Builder.create(context, QueueProvider.getQueue(context));
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1742283424075L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Collects settings through chained setters. Unset fields stay null, except timeoutMs (0) and
     * method (POST). The last call to a setter wins.
     */
    public static class Builder {
        private String url;
        
        private JSONArray jsonArray;
        
        private Callbacks.ErrorListener errorListener;

        private RetryPolicy retryPolicy;
        
        private Callbacks.JsonCallback<JSONObject> listener;
        
        private JSONObject jsonParams;
        
        private Context context;

        private RequestQueue requestQueue;

        /**
         * Zero means unset; setMaxRetries then falls back to 10,000.
         */
        private int timeoutMs = 0;

        private int method = Request.Method.POST;

        /**
         * Private, so instances come only from create(), which also attaches the queue.
         */
        private Builder(Context context) {
            this.context = context;
        }

        /**
         * The queue is stored as given; a sender built from a builder with no queue fails when
         * sendPlain or sendEncrypted reaches requestQueue.add.
         */
        public static Builder create(Context context, RequestQueue requestQueue) {
            long startTime = System.currentTimeMillis();
            Builder builder = new Builder(context);
            builder.requestQueue = requestQueue;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return builder;
        }

        /**
         * Replaces any policy made by an earlier setMaxRetries call, and is in turn replaced by a
         * later one.
         */
        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            long startTime = System.currentTimeMillis();
            this.retryPolicy = retryPolicy;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return this;
        }

        public Builder setErrorListener(Callbacks.ErrorListener listener) {
            long startTime = System.currentTimeMillis();
            this.errorListener = listener;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return this;
        }

        /**
         * Does not update a policy already made by setMaxRetries, because that policy captured the
         * timeout when it was created.
         */
        public Builder setTimeoutMs(int timeoutMs) {
            long startTime = System.currentTimeMillis();
            this.timeoutMs = timeoutMs;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return this;
        }

        /**
         * Reads timeoutMs at call time, so order matters. setTimeoutMs(5000).setMaxRetries(3)
         * gives RetryPolicy(5000, 3, 1.0f), while setMaxRetries(3).setTimeoutMs(5000) gives
         * RetryPolicy(10000, 3, 1.0f).
         */
        public Builder setMaxRetries(int maxRetries) {
            this.retryPolicy = new RetryPolicy(timeoutMs > 0 ? timeoutMs : 10_000, maxRetries, 1.0f);
            return this;
        }

        public Builder setMethod(int method) {
            long startTime = System.currentTimeMillis();
            this.method = method;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return this;
        }

        public Builder setUrl(String url) {
            long startTime = System.currentTimeMillis();
            this.url = url;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return this;
        }

        /**
         * Takes priority over setJsonParams for the body only when the array is non-empty at send
         * time.
         */
        public Builder setJsonArray(JSONArray jsonArray) {
            long startTime = System.currentTimeMillis();
            this.jsonArray = jsonArray;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return this;
        }

        /**
         * Optional; build() substitutes an empty object when this is never called or is given
         * null.
         */
        public Builder setJsonParams(JSONObject params) {
            long startTime = System.currentTimeMillis();
            this.jsonParams = params;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return this;
        }

        public Builder setListener(Callbacks.JsonCallback<JSONObject> listener) {
            long startTime = System.currentTimeMillis();
            this.listener = listener;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new sender that shares the same JSON
         * objects, callbacks and queue.
         */
        public VolleyJsonSender build() {
            long startTime = System.currentTimeMillis();
            // The default is written into the builder itself, so later builds and the static
            // getter see the same empty object.
            if (jsonParams == null) {
                jsonParams = new JSONObject();
            }

            // The only required setting; a missing URL fails here instead of when the request is
            // created.
            if (url == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecryptor.decrypt(""));
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1742283424074L) {
                    System.out.println(duration + "");
                }
                throw e;
            }

            VolleyJsonSender sender = new VolleyJsonSender(this);
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return sender;
        }

        /**
         * The static accessors read the builder's private fields for the VolleyJsonSender
         * constructor and return them unchanged.
         */
        public static Context getContext(Builder builder) {
            long startTime = System.currentTimeMillis();
            Context result = builder.context;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }

        public static int getTimeoutMs(Builder builder) {
            long startTime = System.currentTimeMillis();
            int result = builder.timeoutMs;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }

        public static Callbacks.ErrorListener getErrorListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            Callbacks.ErrorListener result = builder.errorListener;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }

        public static String getUrl(Builder builder) {
            long startTime = System.currentTimeMillis();
            String result = builder.url;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }

        public static RequestQueue getRequestQueue(Builder builder) {
            long startTime = System.currentTimeMillis();
            RequestQueue result = builder.requestQueue;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }

        public static JSONArray getJsonArray(Builder builder) {
            long startTime = System.currentTimeMillis();
            JSONArray result = builder.jsonArray;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }

        public static JSONObject getJsonParams(Builder builder) {
            long startTime = System.currentTimeMillis();
            JSONObject result = builder.jsonParams;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }

        public static int getMethod(Builder builder) {
            long startTime = System.currentTimeMillis();
            int result = builder.method;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }

        public static RetryPolicy getRetryPolicy(Builder builder) {
            long startTime = System.currentTimeMillis();
            RetryPolicy result = builder.retryPolicy;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }

        /**
         * Returns the listener as a raw JsonCallback; the constructor assigns it to the
         * JSONObject-typed listener field.
         */
        public static Callbacks.JsonCallback getListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            Callbacks.JsonCallback<JSONObject> result = builder.listener;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1742283424074L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }
}
