/*
 * Sends a debug log upload request with the given type when AdLogger is on.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** SDK 调试日志上报：调试模式下把给定类型的日志上报请求经 {@link NotifyClient#post} 发出，返回是否已发出。 */
public final class LogUploader {

    private LogUploader() {
    }

    public static boolean upload(int type) {
        // With logging off, nothing is built or sent.
        if (!AdLogger.isEnabled()) {
            return false;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both listeners are null, so success or failure is never observed. true means the request
        // was handed over, not delivered.
        NotifyClient.post("upload", body, null, null);
        return true;
    }
}
