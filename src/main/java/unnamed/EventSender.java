/*
 * One shared instance forwards data unchanged to NotifyClient.post, using "send" or "sendBatch" as
 * the path and passing the callbacks straight on.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 埋点事件的直接上报：单条与批量，经 {@link NotifyClient#post}（即应用的请求层）发出，路径以方法命名。
 */
public class EventSender {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final EventSender INSTANCE = new EventSender();

    public static EventSender getInstance() {
        return INSTANCE;
    }

    public void send(JSONObject data, Callbacks.JsonCallback<JSONObject> onSuccess, Callbacks.ErrorListener onFailure) {
        NotifyClient.post("send", data, onSuccess, onFailure);
    }

    public void sendBatch(JSONObject data, Callbacks.JsonCallback<JSONObject> onSuccess, Callbacks.ErrorListener onFailure) {
        NotifyClient.post("sendBatch", data, onSuccess, onFailure);
    }
}
