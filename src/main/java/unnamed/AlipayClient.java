/*
 * Builds small JSON bodies and passes them, with the caller's callbacks, to NotifyClient.post.
 * Three requests forward the caller's listeners; saveAuthResponse sends without any.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝登录、授权与支付结果的请求：各以方法名为路径、参数名为键，POST 到主机设置之下
 * （经 {@link NotifyClient#post}），应答交给成功/失败回调。
 */
public class AlipayClient {

    public AlipayClient(Context context) {
    }

    /** 取登录（授权）信息 */
    public void requestLoginInfo(Callbacks.JsonCallback<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        // An empty JSON object is the body, since this request takes no parameters.
        NotifyClient.post("requestLoginInfo", new JSONObject(), listener, errorListener);
    }

    /** 以授权结果查授权信息 */
    public void queryAuthInfo(String callUrl, String fallbackUrl, Callbacks.JsonCallback<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        NotifyClient.post("queryAuthInfo", body(callUrl, fallbackUrl), listener, errorListener);
    }

    /** 以授权结果完成登录 */
    public void requestPayment(String callUrl, String fallbackUrl, Callbacks.JsonCallback<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        NotifyClient.post("requestPayment", body(callUrl, fallbackUrl), listener, errorListener);
    }

    /** 上报支付未成功时支付宝的应答 */
    public void saveAuthResponse(String response, String packageName) {
        JSONObject body = new JSONObject();
        // The keys are non-null literals and the values are strings, so put is not expected to
        // throw here.
        try {
            body.put("response", response);
            body.put("packageName", packageName);
        } catch (JSONException ignored) {
        }
        // No listeners are passed, so the caller gets no result from this post.
        NotifyClient.post("saveAuthResponse", body, null, null);
    }

    /**
     * Shared body for queryAuthInfo and requestPayment; with org.json a null callUrl removes the
     * key instead of storing null, so the body then holds only fallbackUrl.
     */
    private static JSONObject body(String callUrl, String fallbackUrl) {
        JSONObject body = new JSONObject();
        try {
            body.put("callUrl", callUrl);
            body.put("fallbackUrl", fallbackUrl);
        } catch (JSONException ignored) {
        }
        return body;
    }
}
