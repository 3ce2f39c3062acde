package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 配置与广告位上报请求，经应用的请求层 {@link ReportSender} 发出（路径以方法命名）；
 * 成功回调收到整个 JSON 应答，失败（含无应答）回调收到 {@link VolleyError}。
 */
public class NotifyClient {

    public NotifyClient(Context context) {
    }

    /** 拉取远端配置 */
    public void fetchConfig(Callbacks.JsonCallback<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        post("fetchConfig", new JSONObject(), listener, errorListener);
    }

    /** 上报广告位 */
    public void reportSlot(int slot) {
        post("reportSlot", put(new JSONObject(), slot), null, null);
    }

    /** 上报广告位事件及其附加信息 */
    public void sendSlotEvent(int slot, String extra) {
        JSONObject body = put(new JSONObject(), slot);
        try {
            body.put("extra", extra);
        } catch (JSONException ignored) {
        }
        post("sendSlotEvent", body, null, null);
    }

    private static JSONObject put(JSONObject body, int slot) {
        try {
            body.put("slot", slot);
        } catch (JSONException ignored) {
        }
        return body;
    }

    /** 把 body POST 到 path，应答交给 SDK 的成功/失败回调（可为空） */
    static void post(String path, JSONObject body, Callbacks.JsonCallback<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        new ReportSender().requestData(body, path, new HttpCallbacks.DefaultResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(JSONObject data) {
                if (errorListener != null) {
                    errorListener.onError(new VolleyError(data != null ? data.toString() : null));
                }
            }
        });
    }
}
