// Stand-in for the ad SDK com.yao.guang (StatCacheManager): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.statistics.cache;

import android.app.Activity;
import android.content.Context;
import org.json.JSONObject;

public class StatCacheManager {
    public void recordEvent(String p0, JSONObject p1) {
    }
    public static Object getInstance(Activity p0) {
        return null;
    }
    public static Object getInstance(Context p0) {
        return null;
    }
    public static Context getContext() {
        return null;
    }
}
