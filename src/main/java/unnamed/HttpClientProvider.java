/*
 * Builds the one OkHttpClient the SDK shares. It is created lazily and first adds the
 * common-header interceptor, then a retry interceptor. Per-request behaviour comes from tags on
 * the OkHttp request: RetryCountTag sets how many extra tries follow a failure, and RetryTag sets
 * a minimum number of attempts and a timeout for each attempt. Errors go to a
 * Callbacks.ErrorListener through reportError, always as a VolleyError posted to the main thread.
 * methodName turns Volley method numbers into HTTP verbs.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * SDK 请求共用的 OkHttp 客户端（带 {@link HttpHeaderConfig} 的请求头）：请求上的 {@link RetryTag} 定每次的超时与次数，
 * {@link RetryCountTag} 定失败后重试几次；失败在主线程报给错误监听。
 */
public final class HttpClientProvider {

    private static OkHttpClient client;

    private HttpClientProvider() {
    }

    /**
     * Synchronized, so concurrent first calls still build only one client. The header interceptor
     * is added first, so the retry loop sees the request with headers already added and resends it
     * unchanged.
     */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(HttpHeaderConfig.INSTANCE.getInterceptor())
                    .addInterceptor(HttpClientProvider::retry)
                    .build();
        }
        return client;
    }

    private static okhttp3.Response retry(Interceptor.Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        RetryTag retryTag = request.tag(RetryTag.class);
        RetryCountTag countTag = request.tag(RetryCountTag.class);
        // Worked example: RetryCountTag(2) gives 3 tries. Adding RetryTag(5, 3000) raises this to
        // max(3, 5) = 5.
        int tries = 1 + (countTag != null ? countTag.maxRetries : 0);
        if (retryTag != null) {
            tries = Math.max(tries, retryTag.attempts);
            // A timeout of zero or less leaves the client's default timeouts.
            if (retryTag.timeoutMs > 0) {
                chain = chain.withConnectTimeout(retryTag.timeoutMs, TimeUnit.MILLISECONDS)
                        .withReadTimeout(retryTag.timeoutMs, TimeUnit.MILLISECONDS)
                        .withWriteTimeout(retryTag.timeoutMs, TimeUnit.MILLISECONDS);
            }
        }
        // Only IOExceptions are retried. An HTTP error status still returns a response and ends
        // the loop. The first attempt always runs, and once i reaches tries the last exception is
        // rethrown to the caller.
        for (int i = 1; ; i++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                if (i >= tries) {
                    throw e;
                }
            }
        }
    }

    /** Volley 的方法编号对应的 HTTP 方法名 */
    public static String methodName(int method) {
        // Any number not listed, GET included, maps to "GET".
        switch (method) {
            case Request.Method.POST: return "POST";
            case Request.Method.PUT: return "PUT";
            case Request.Method.DELETE: return "DELETE";
            case Request.Method.HEAD: return "HEAD";
            case Request.Method.OPTIONS: return "OPTIONS";
            case Request.Method.TRACE: return "TRACE";
            case Request.Method.PATCH: return "PATCH";
            default: return "GET";
        }
    }

    /** 在主线程把异常交给错误监听 */
    public static void reportError(Callbacks.ErrorListener listener, Throwable error) {
        // A null listener means the error is dropped. A VolleyError passes through as is; anything
        // else is wrapped with the original error as its cause.
        if (listener != null) {
            VolleyError volleyError = error instanceof VolleyError ? (VolleyError) error : new VolleyError(error);
            ThreadUtil.runOnUiThread(() -> listener.onError(volleyError));
        }
    }

    /** 在主线程把服务端的错误码与信息交给错误监听 */
    public static void reportStatus(Callbacks.ErrorListener listener, int code, String message) {
        // The YGServerError goes through reportError, so it also reaches the listener on the main
        // thread.
        YGServerError error = new YGServerError();
        error.setErrorCode(code);
        error.setMessage(message);
        reportError(listener, error);
    }

    /** 失败后最多重试的次数 */
    public static final class RetryCountTag {
        /**
         * Read by retry, which adds 1 for the first attempt.
         */
        final int maxRetries;

        public RetryCountTag(int maxRetries) {
            this.maxRetries = maxRetries;
        }
    }

    /** 重试策略的尝试次数与每次的超时 */
    public static final class RetryTag {
        /**
         * retry uses this only as a floor on the try count, never to lower it.
         */
        final int attempts;
        /**
         * In milliseconds. It is applied to the connect, read and write timeouts alike.
         */
        final int timeoutMs;

        public RetryTag(int attempts, int timeoutMs) {
            this.attempts = attempts;
            this.timeoutMs = timeoutMs;
        }
    }
}
