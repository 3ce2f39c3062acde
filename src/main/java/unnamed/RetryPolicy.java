/*
 * Passes all three values to Volley's DefaultRetryPolicy and also keeps the initial timeout and
 * retry limit in its own fields, which stay at their constructor values while the parent's current
 * timeout grows.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

/** Volley 的重试策略，另记下每次的超时与最多重试次数，供经 OkHttp 发送的请求使用。 */
public class RetryPolicy extends DefaultRetryPolicy {

    private final int timeoutMs;
    private final int maxRetries;

    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
