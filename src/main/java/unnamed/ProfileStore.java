/*
 * Keeps one JSON profile as a string under the key profile in a preference file; load parses it
 * back and save overwrites it whole.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点用户属性（profile）的本地存储：整份 JSON 存在 SDK 的偏好文件里，读出时没有则为空对象。
 */
public class ProfileStore {

    private final DialogPreferences prefs = new DialogPreferences(AppBootstrap.getApp(), "sdk_event_profile");

    public JSONObject load() {
        String json = prefs.getString("profile");
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException ignored) {
            }
        }
        // Reached when nothing is stored or the stored text is not valid JSON.
        return new JSONObject();
    }

    public void save(JSONObject profile) {
        prefs.putString("profile", profile.toString());
    }
}
