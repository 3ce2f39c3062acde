/*
 * Groups two request-layer callbacks: one receives a parsed response of type T, the other a Volley
 * error.
 */
package unnamed;

import com.android.volley.VolleyError;

/**
 * SDK 请求层的回调：成功时收到解析后的应答，失败时收到 Volley 的错误。
 */
public final class Callbacks {

    private Callbacks() {
    }

    public interface JsonCallback<T> {
        void onSuccess(T response);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }
}
