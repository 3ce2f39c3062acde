/*
 * Reads the date of the last event report from the "sdk_event_extra" preferences file.
 */
package unnamed;

/**
 * 埋点附加状态的本地存储：上次上报的日期。
 */
public class ExtraStore {

    private final DialogPreferences prefs = new DialogPreferences(AppBootstrap.getApp(), "sdk_event_extra");

    /** 上次日期，没有时为 null */
    public String getLastDate() {
        return prefs.getString("last_date");
    }
}
