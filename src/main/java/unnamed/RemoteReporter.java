/*
 * Wraps an event name and its params into one JSON object and hands it to the shared EventSender.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** 统计事件的远端副本：事件名与参数经 {@link EventSender} 直接上报。 */
public class RemoteReporter {

    private static final RemoteReporter INSTANCE = new RemoteReporter();

    public static RemoteReporter getInstance() {
        return INSTANCE;
    }

    public void reportWithRemote(Context context, String eventName, JSONObject params) {
        JSONObject data = new JSONObject();
        try {
            data.put("event", eventName);
            data.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callback slots are null, so nothing here observes how the send turns out.
        EventSender.getInstance().send(data, null, null);
    }
}
