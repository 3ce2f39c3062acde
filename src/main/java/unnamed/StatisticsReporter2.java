/*
 * Sends statistics to a server through the BaseRequest request builder and hands single events to
 * StatCacheManager. sendRequest nests the caller's JSON under one key of a new object and sends it
 * with request method 1 to a URL resolved by getUrl, passing the caller's success and error
 * listeners to the request. recordEvent goes through the StatCacheManager instance for mContext
 * and builds no network request here.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter2 extends BaseRequest
{

    /**
     * Log tag passed to AdLogger.error when the request body cannot be built.
     */
    private final String TAG = StringDecryptor.decrypt("");

    public StatisticsReporter2(Context context)
    {
        super(context);
    }

    @Override
    public String getModuleName()
    {
        long start = System.currentTimeMillis();
        String moduleName = StringDecryptor.decrypt("");
        long end = System.currentTimeMillis();
        if (end - start > 1742283428757L) {
            System.out.println(end - start + "");
        }
		return moduleName;
    }

    public void sendRequest(JSONObject jsonObject, Response.Listener<JSONObject> jsonCallback, Response.ErrorListener errorListener)
    {
        long start = System.currentTimeMillis();
        String path = getUrl(StringDecryptor.decrypt(""));
        try
        {
            JSONObject jsonObject1 = new JSONObject();
            // If building the body throws JSONException, the error is logged, no request is built
            // or executed, and neither listener is called.
            jsonObject1.put(StringDecryptor.decrypt(""), jsonObject);

            // The cast requires requestBuilder().build() to return an ApiRequest; the listeners
            // passed here receive the outcome.
            ApiRequest stringRequest = (ApiRequest) requestBuilder()
                    .url(path)
                    .body(jsonObject1)
                    .successListener(jsonCallback)
                    .errorListener(errorListener)
                    .method(1)
                    .build();
            stringRequest.execute();
        } catch (JSONException e)
        {
            AdLogger.error(TAG, e);
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1742283428757L) {
            System.out.println(end - start + "");
        }
    }

    public void recordEvent(String type, JSONObject jsonObject)
    {
        long start = System.currentTimeMillis();
        // The manager is looked up for mContext on each call rather than kept in a field.
        StatCacheManager instance = StatCacheManager.getInstance(mContext);
        instance.recordEvent(type, jsonObject);
        long end = System.currentTimeMillis();
        if (end - start > 1742283428757L) {
            System.out.println(end - start + "");
        }
    }
}
