/*
 * Posts a JSON body holding pipelineId to the "fetch" path through NotifyClient. The caller's
 * success and error callbacks are passed straight on.
 */
package unnamed;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

/** 按 pipelineId 请求服务端（经 {@link NotifyClient#post} 走应用的请求层）。 */
public class ConfigFetcher {

    public ConfigFetcher(Application app) {
    }

    public void fetch(String pipelineId, Callbacks.JsonCallback<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // A null pipelineId makes put remove the key, so the body goes out as an empty object.
            body.put("pipelineId", pipelineId);
        } catch (JSONException ignored) {
        }
        NotifyClient.post("fetch", body, listener, errorListener);
    }
}
