/*
 * Gives the SDK two ways out for statistics: storeEvent hands a named event with its JSON data to
 * the shared StatCacheManager, and reportEvent fires a single GET at a tracking URL through the
 * shared Volley queue. Neither method returns a result or reports an outcome to the caller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

/** SDK 的统计事件出口：事件记入统计缓存（待上报），跟踪地址直接发一个 GET 请求。 */
public class EventStore {

    /**
     * Used for both the statistics cache singleton and the request queue, so it must stay valid
     * for as long as events are stored or reported.
     */
    private final Context context;

    public EventStore(Context context) {
        this.context = context;
    }

    public void storeEvent(String eventName, JSONObject data) {
        StatCacheManager.getInstance(context).recordEvent(eventName, data);
    }

    public void reportEvent(String url) {
        // The success callback is empty and no error listener is given, so the response body and
        // any failure are both dropped.
        QueueProvider.getQueue(context).add(new StringRequest(Request.Method.GET, url, response -> { }, null));
    }
}
