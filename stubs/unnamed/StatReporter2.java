// Stand-in for the ad SDK's stat reporter (unnamed/StatReporter2.java, left out: it reads about a hundred stat-record
// members that exist nowhere). Only the members that built code calls: ad statistics are not rebuilt here, so each
// report is dropped; a plain event goes on to the SDK's analytics (EventTracker4).
package unnamed;

import org.json.JSONObject;

public class StatReporter2 {

    public static void reportError(ErrorRecord record) {
    }

    public static void reportEmpty(AdPositionConfig adPositionConfig) {
    }

    public static void reportFull(AdPositionConfig adPositionConfig, String detail, int code, String message, String extra) {
    }

    public static void reportPosition(AdPositionConfig adPositionConfig, int code) {
    }

    public static void reportParams(String first, String second, String third, String fourth) {
    }

    public static void sendEvent(String eventName, JSONObject json) {
        EventTracker4.getInstance().onEvent(eventName, json);
    }

    public static String getAppKey() {
        AppConfig3 config = ServiceLocator2.get(AppConfig3.class);
        return config == null ? null : config.getProductId();
    }
}
