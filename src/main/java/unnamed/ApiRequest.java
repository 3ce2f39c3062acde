/*
 * Builds and sends one JSON API call with OkHttp from settings collected by a nested builder, then
 * hands the parsed reply to listeners. execute() keeps the work off the main looper and runs
 * sendRequest(), which gets a success and error listener pair from prepareListeners() that records
 * the start time and wraps deliverSuccess() and deliverError(). sendRequest() then sets the
 * method, body, headers and retry tags and enqueues the call. Its OkHttp callback passes the reply
 * body to parseResponse(), which picks success or error by the reply's code field. Four builder
 * flags, read once in the constructor, decide body encoding, gzip and whether the target string
 * goes into a header.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import unnamed.Callbacks.ErrorListener;
import unnamed.Callbacks.JsonCallback;

/**
 * parseResponse only ever delivers a JSONObject through an unchecked cast, so T should be
 * JSONObject or a supertype of it, or the listener's use of the value fails with a
 * ClassCastException.
 */
public class ApiRequest<T> extends AbstractRequestBuilder<ApiRequest<T>, T> {

    /**
     * Set by the builder's compress(); when true the body string is sent as is instead of through
     * Convert.encode.
     */
    public final boolean useRawBody;
    /**
     * Set by the builder's usePlainBody(); when true the string from buildBody is not added as a
     * request header.
     */
    public final boolean encodeHeaders;
    /**
     * Set by the builder's skipEncoding(); when true the body bytes are gzipped and an extra
     * header is added. With sendJsonBody the body is not gzipped, but the header is still added.
     */
    public final boolean compressBody;
    /**
     * Set by sendAsJson(); when true the stored jsonBody is sent as JSON text with no encoding or
     * gzip, in place of getJsonBody().
     */
    public final boolean sendJsonBody;
    /**
     * May be null, in which case a success is only logged.
     */
    public final JsonCallback<T> responseListener;

    public ApiRequest(ApiRequestBuilder<T, ?> builder) {
        super(builder);
        // The getter names do not match the builder fields they read; the mapping that applies is
        // the one noted on each field above.
        this.useRawBody = ApiRequestBuilder.isCompressBody(builder);
        this.encodeHeaders = ApiRequestBuilder.isPlainBody(builder);
        this.sendJsonBody = ApiRequestBuilder.isSendJsonBody(builder);
        this.compressBody = ApiRequestBuilder.isEncodeHeaders(builder);
        this.responseListener = ApiRequestBuilder.getListener(builder);
    }

    /**
     * Runs as the success callback made in prepareListeners, on the UI thread when reached through
     * parseResponse.
     */
    private void deliverSuccess(long startedAt, String policy, String targetUrl, Object payload) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Elapsed milliseconds since prepareListeners ran, from the monotonic clock. A start
            // of 10000 and a now of 10350 logs 350.
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (SystemClock.elapsedRealtime() - startedAt));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.method + StringDecryptor.decrypt("") + policy);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.url);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (this.jsonBody != null ? this.jsonBody.toString() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + targetUrl);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (payload != null ? payload.toString() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (this.responseListener != null) {
            this.responseListener.onSuccess((T) payload);
        }
    }

    /**
     * Error side of deliverSuccess: it logs the same request details plus the error message, then
     * forwards the error when a listener is set.
     */
    private void deliverError(long startedAt, String policy, String targetUrl, VolleyError error) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (SystemClock.elapsedRealtime() - startedAt));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.method + StringDecryptor.decrypt("") + policy);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.url);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (this.jsonBody != null ? this.jsonBody.toString() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + targetUrl);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }
    }

    /**
     * Static accessor used from the anonymous OkHttp callback to reach the request's own error
     * listener.
     */
    public static ErrorListener getErrorListener(ApiRequest instance) {
        return instance.errorListener;
    }

    /**
     * Builds a Volley request with the same method, url and getJsonBody(). The success listener is
     * null, so a Volley response reaches no success callback. Only errors are forwarded.
     */
    @Override
    public Request<?> createRequest(String tag, JSONObject object) {
        return new JsonObjectRequest(
                this.method,
                this.url,
                getJsonBody(),
                null,
                this.errorListener == null ? null : this.errorListener::onError
        );
    }

    @Override
    public void execute() {
        // myLooper() is null on threads without a looper, so only a call from the main thread goes
        // through ThreadUtil.execute. Any other thread runs sendRequest directly.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            ThreadUtil.execute(this::sendRequest);
        } else {
            this.sendRequest();
        }
    }

    /**
     * Reads the whole body as one JSON object. A parse failure throws to the caller, which routes
     * it to the error listener.
     */
    public void parseResponse(@NonNull ResponseBody body,
                              JSONObject jsonBody,
                              final Callbacks.JsonCallback<T> listener,
                              final Callbacks.ErrorListener errorListener) throws Throwable {
        // 应答：返回码为成功码时把数据交给成功回调，否则把返回码与信息交给错误回调
        JSONObject response = new JSONObject(body.string());
        // optInt returns 0 when the key is missing or not numeric. If successCode is 0, a reply
        // without a code is treated as success.
        int code = response.optInt(StringDecryptor.decrypt(""));
        if (code == this.successCode) {
            JSONObject data = response.optJSONObject(StringDecryptor.decrypt(""));
            // A missing or non-object data field becomes an empty JSONObject, so the listener
            // never receives null.
            T result = (T) (data != null ? data : new JSONObject());
            // Posted to the UI thread, so the wrapping callback and deliverSuccess run there.
            ThreadUtil.runOnUiThread(() -> listener.onSuccess(result));
        } else {
            HttpClientProvider.reportStatus(errorListener, code, response.optString(StringDecryptor.decrypt("")));
        }
    }


    /**
     * Must be called once per send, because the start time is fixed here and both listeners close
     * over it.
     */
    public Pair<Callbacks.JsonCallback<T>, Callbacks.ErrorListener> prepareListeners(String targetUrl, String policy) {
        // Taken before the OkHttp request is built, so the logged time includes building, queueing
        // and the network round trip.
        long requestStardTime = SystemClock.elapsedRealtime();


        final Callbacks.JsonCallback<T> callback = result -> ApiRequest.this.deliverSuccess(requestStardTime, policy, targetUrl, result);

        final Callbacks.ErrorListener errorListener = (error) -> ApiRequest.this.deliverError(requestStardTime, policy, targetUrl, error);

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.method + StringDecryptor.decrypt("") + policy);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.url);
            // When an array body is set it is logged in place of the object body.
            if (this.jsonArray != null) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.jsonArray.toString());
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (this.jsonBody != null ? this.jsonBody.toString() : ""));
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + targetUrl);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // The raw Pair constructor yields the callback as first and the error listener as second,
        // as sendRequest reads them.
        return new Pair(callback, errorListener);
    }

    /**
     * Every failure while building, including exceptions thrown by the helpers, is caught at the
     * bottom and sent to the error listener.
     */
    @WorkerThread
    public void sendRequest() {
        try {


            // This string is logged and, unless encodeHeaders is set, also sent as a header value.
            String targetUrl = buildBody(false);
            String policy = HttpClientProvider.methodName(this.method);
            Pair<Callbacks.JsonCallback<T>, ErrorListener> pair = prepareListeners(targetUrl, policy);
            final Callbacks.JsonCallback<T> callback = pair.first;
            final ErrorListener errorListener = pair.second;
            // If sendJsonBody is set and jsonBody is null, the toString below throws, and the
            // outer catch reports it.
            final JSONObject jsonBody = sendJsonBody ? this.jsonBody : getJsonBody();

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(this.url);


            // OkHttp requires a body for POST, PUT and PATCH and rejects one for GET and HEAD, so
            // only these three methods get a body.
            if (!(this.method == Request.Method.POST || this.method == Request.Method.PUT
                    || this.method == Request.Method.PATCH)) {
                builder.method(policy, null);
            } else {
                MediaType type = MediaType.parse(StringDecryptor.decrypt(""));
                RequestBody requestBody;

                if (sendJsonBody) {
                    requestBody = RequestBody.create(type, jsonBody.toString());
                } else {
                    // Convert.encode applies unless compress() was called on the builder.
                    String string2 = useRawBody ? jsonBody.toString() : Convert.encode(jsonBody.toString());
                    // Gzip works on the UTF-8 bytes of the final string, so it runs after any
                    // Convert encoding.
                    requestBody = compressBody ? RequestBody.create(type, FileUtils2.gzipCompress(string2.getBytes(StandardCharsets.UTF_8))) : RequestBody.create(type, string2);
                }

                builder.method(policy, requestBody);
            }


            // Two fixed headers are sent with every request, before the optional ones below.
            Headers.Builder headerBuilder = new Headers.Builder().add(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).add(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));


            if (!encodeHeaders) {
                headerBuilder.addUnsafeNonAscii(StringDecryptor.decrypt(""), targetUrl);//避免因为非ASSCII 的值，导致错误
            }
            if (compressBody) {
                headerBuilder.add(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }


            // Retry settings travel as typed request tags that the shared client can read. Nothing
            // is tagged when no policy is set.
            RetryPolicy retryPolicy = this.retryPolicy;
            if (retryPolicy != null) {
                if (retryPolicy.getMaxRetries() > 0) {
                    builder.tag(HttpClientProvider.RetryCountTag.class, new HttpClientProvider.RetryCountTag(retryPolicy.getMaxRetries()));
                }

                // Stays 1 if the reflective read throws, so a RetryTag is still attached. A field
                // read that returns null skips the tag.
                Integer attempts = 1;
                try {
                    attempts = ReflectUtils.reflect(retryPolicy).field(StringDecryptor.decrypt("")).get();
                } catch (Throwable ignored) {
                }

                if (attempts != null && attempts > 0) {
                    builder.tag(HttpClientProvider.RetryTag.class, new HttpClientProvider.RetryTag(attempts, retryPolicy.getTimeoutMs()));
                }
            }

            builder.headers(headerBuilder.build());

            // OkHttp invokes these callbacks on its own worker threads, not on the caller's
            // thread.
            HttpClientProvider.client().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    HttpClientProvider.reportError(errorListener, e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.body() == null) {
                        // A missing body is reported with status -1 through the logging error
                        // listener.
                        HttpClientProvider.reportStatus(errorListener, -1, StringDecryptor.decrypt(""));
                        return;
                    }

                    try {
                        ApiRequest.this.parseResponse(response.body(), jsonBody, callback, errorListener);
                    } catch (Throwable error) {
                        // Parse and listener failures go to the request's own error listener, not
                        // the wrapping one, so deliverError does not log them.
                        HttpClientProvider.reportError(ApiRequest.getErrorListener(ApiRequest.this), error);
                    }
                }
            });
        } catch (Throwable error) {
            HttpClientProvider.reportError(this.errorListener, error);
        }

    }

    /**
     * The self-typed InstBuilder parameter lets each setter return the concrete builder for
     * chaining.
     */
    public abstract static class ApiRequestBuilder<T, InstBuilder extends ApiRequestBuilder<T, InstBuilder>>
            extends AbstractRequestBuilder.BaseApiRequestBuilder<ApiRequest<T>, T> {
        /**
         * All four flags start false and can only be switched on, each by one setter below.
         */
        private JsonCallback<T> listener;
        private boolean plainBody = false;
        private boolean sendJson = false;
        private boolean encodeHeadersFlag = false;
        private boolean jsonBodyFlag = false;


        public ApiRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }


        public static boolean isSendJsonBody(ApiRequestBuilder builder) {
            return builder.jsonBodyFlag;
        }

        public static boolean isPlainBody(ApiRequestBuilder builder) {
            return builder.sendJson;
        }

        public static JsonCallback getListener(ApiRequestBuilder builder) {
            return builder.listener;
        }

        public static boolean isEncodeHeaders(ApiRequestBuilder builder) {
            return builder.encodeHeadersFlag;
        }

        public static boolean isCompressBody(ApiRequestBuilder builder) {
            return builder.plainBody;
        }

        /**
         * Replaces any earlier listener. The unchecked cast relies on subclasses binding
         * InstBuilder to themselves.
         */
        public InstBuilder setListener(JsonCallback<T> listener) {

            this.listener = listener;
            return (InstBuilder) this;
        }

        /**
         * Fills in empty params so later body building has an object to work with, then rejects a
         * builder with no url.
         */
        public void validate() {

            if (this.params == null) {
                this.params = new JSONObject();
            }

            if (this.url == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
        }

        /**
         * 不再把 body 字符串放入请求头。
         */
        public InstBuilder usePlainBody() {
            // Read back as ApiRequest.encodeHeaders.
            this.sendJson = true;
            return (InstBuilder) this;
        }

        /**
         * 请求体压缩后发送，并增加对应的请求头。
         */
        public InstBuilder skipEncoding() {
            // Read back as ApiRequest.compressBody.
            this.encodeHeadersFlag = true;
            return (InstBuilder) this;
        }


        /**
         * 直接Json数据发送过去
         */
        public InstBuilder sendAsJson() {
            // Read back as ApiRequest.sendJsonBody.
            this.jsonBodyFlag = true;
            return (InstBuilder) this;
        }


        /**
         * 请求体不经 Convert 转换，直接发送。
         */
        public InstBuilder compress() {
            // Read back as ApiRequest.useRawBody.
            this.plainBody = true;
            return (InstBuilder) this;
        }


    }
}
