/*
 * Singleton that posts a body holding only policyUrl to the fetchPolicy path through NotifyClient,
 * passing the caller's listeners straight through.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** 隐私政策更新配置的请求（经应用的请求层发出，失败时回调错误）。 */
public class RevokeConfig {

    private static final RevokeConfig instance = new RevokeConfig();

    public static RevokeConfig getInstance() {
        return instance;
    }

    /** 按上次记录的政策地址请求政策是否更新 */
    public void fetch(String policyUrl, Callbacks.JsonCallback<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // With org.json, a null policyUrl removes the key, so the body goes out empty.
            body.put("policyUrl", policyUrl);
        } catch (JSONException ignored) {
        }
        NotifyClient.post("fetchPolicy", body, listener, errorListener);
    }
}
