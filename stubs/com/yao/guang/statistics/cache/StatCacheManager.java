// Stand-in for the ad SDK com.yao.guang's statistics cache: it keeps recorded events in memory, and
// flushCache hands them to no uploader (the SDK's statistics server is not rebuilt) and empties the cache.
package com.yao.guang.statistics.cache;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StatCacheManager {

    private static StatCacheManager instance;
    private static Context appContext;

    private final List<JSONObject> events = new ArrayList<>();

    public static synchronized StatCacheManager getInstance(Context context) {
        if (instance == null) {
            appContext = context.getApplicationContext();
            instance = new StatCacheManager();
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public synchronized void recordEvent(String type, JSONObject event) {
        events.add(event);
    }

    public synchronized void flushCache() {
        events.clear();
    }

    // sends the cached events with the given device info: to no uploader, as flushCache
    public synchronized void flush(JSONObject deviceInfo) {
        flushCache();
    }
}
