/*
 * Posts a body holding only the refresh flag to the sendReportNow path through NotifyClient, and
 * passes the caller's success and error listeners straight through to it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** SDK 会话配置请求（经 {@link NotifyClient#post} 走应用的请求层）。 */
public class ReportClient2 {

    public ReportClient2(Context context) {
    }

    /** 立即请求会话配置；refresh 为 true 表示定时/当日刷新，false 为登录后的首次同步 */
    public void sendReportNow(boolean refresh, Callbacks.JsonCallback<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("refresh", refresh);
        } catch (JSONException ignored) {
        }
        NotifyClient.post("sendReportNow", body, listener, errorListener);
    }
}
