/*
 * Sends JSON requests to a set of remote endpoints, with one public method per endpoint, and
 * reports each outcome only through the success and error callbacks passed in. Every method turns
 * a path constant into a URL with the inherited buildUrl and fills a JSONObject body from its
 * arguments. It then configures the HttpClient builder bound to the inherited context and calls
 * execute on the built request. The base address and channel that BaseRequest reads come from the
 * two overrides below. Each method also times its own work and prints the elapsed milliseconds
 * only when they pass a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies only endpoint paths, base URL, channel and request bodies; buildUrl and the context
 * field are not declared here and come from BaseRequest.
 */
public class ApiClient extends BaseRequest {

    // Request paths, stored encoded and decoded at class load
    private static final String pathDefault = StringDecryptor.decrypt("");
    /**
     * Static and final, so each path is resolved once and shared by every instance; each request
     * method passes exactly one of these to buildUrl.
     */
    private static final String submitPath = StringDecryptor.decrypt("");
    private static final String feedPath = StringDecryptor.decrypt("");
    private static final String authPath = StringDecryptor.decrypt("");
    private static final String reportPath = StringDecryptor.decrypt("");
    private static final String configPath = StringDecryptor.decrypt("");
    private static final String searchPath = StringDecryptor.decrypt("");

    public ApiClient(Context c) {
        super(c);
    }

    @Override
    public String getBaseUrl() {
        // Measures only the decode call; the print below runs only when that duration exceeds the
        // constant.
        long currentTimeMillis = System.currentTimeMillis();
        String baseUrl = StringDecryptor.decrypt("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283425259L) {
            System.out.println(elapsed + "");
        }
        return baseUrl;
    }

    @Override
    public String getChannel() {
        long currentTimeMillis = System.currentTimeMillis();
        // Read on every call rather than cached, so the channel follows whatever DeviceInfoUtils
        // reports at that moment.
        String channel = DeviceInfoUtils.getSdkVersionName();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283425259L) {
            System.out.println(elapsed + "");
        }
        return channel;
    }

    public void fetchDetails(String itemId, Callbacks.JsonCallback<JSONObject> success, Callbacks.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = buildUrl(pathDefault);

        // TextUtils.isEmpty treats null and "" alike, so an absent itemId sends a null body rather
        // than an empty object.
        JSONObject body = null;
        if (!TextUtils.isEmpty(itemId)) {
            body = new JSONObject();
            try {
                // If put throws, the exception is dropped and the request still goes out with
                // whatever the body holds.
                body.put(StringDecryptor.decrypt(""), itemId);
            } catch (JSONException e) {
                // ignore
            }
        }

        // The builder's result is cast to ApiRequest, so a ClassCastException is thrown here if
        // build returns any other type.
        ApiRequest request = (ApiRequest) HttpClient.with(context)
                .setUrl(url)
                .setBody(body)
                .setListener(success)
                .setErrorListener(error)
                .setMethod(1)
                .build();

        // execute returns nothing, so callers learn the result only through success or error.
        request.execute();
        // The measured span covers URL building, body setup and the execute call, but nothing that
        // happens after execute returns.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283425259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * uidToken and extra are optional, while filePath, startTime and endTime are always put; for
     * example, uidToken "" and extra "x" give a body with four keys.
     */
    public void submitRecord(String uidToken, String filePath, String startTime, int endTime, String extra, Callbacks.JsonCallback<JSONObject> success, Callbacks.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = buildUrl(submitPath);

        JSONObject body = new JSONObject();
        // A JSONException from any put skips the remaining puts, so the body is sent with only the
        // keys added before it.
        try {
            if (!TextUtils.isEmpty(uidToken)) {
                body.put(StringDecryptor.decrypt(""), uidToken);
            }
            // JSONObject.put with a null value removes the mapping, so a null filePath or
            // startTime leaves that key out instead of failing.
            body.put(StringDecryptor.decrypt(""), filePath);
            body.put(StringDecryptor.decrypt(""), startTime);
            // endTime is an int and goes in as a JSON number, while startTime goes in as a string.
            body.put(StringDecryptor.decrypt(""), endTime);
            if (!TextUtils.isEmpty(extra)) {
                body.put(StringDecryptor.decrypt(""), extra);
            }
        } catch (JSONException e) {
            // ignore
        }

        ApiRequest request = (ApiRequest) HttpClient.with(context)
                .setUrl(url)
                .setBody(body)
                .setListener(success)
                .setErrorListener(error)
                .setMethod(1)
                .build();

        request.execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283425259L) {
            System.out.println(elapsed + "");
        }
    }

    public void searchItems(String keyword, Callbacks.JsonCallback<JSONObject> success, Callbacks.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = buildUrl(searchPath);

        JSONObject body = new JSONObject();
        try {
            // The keyword is put unconditionally; a null keyword leaves the body as an empty
            // object.
            body.put(StringDecryptor.decrypt(""), keyword);
        } catch (JSONException e) {
            // ignore
        }

        ApiRequest request = (ApiRequest) HttpClient.with(context)
                .setUrl(url)
                .setBody(body)
                .setListener(success)
                .setErrorListener(error)
                .setMethod(1)
                .build();

        request.execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283425259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * subscriptionId is optional, while eventName and quantity are always sent; for example, null,
     * "open" and 3 give a body with three keys, counting the constant below.
     */
    public void reportEvent(String subscriptionId, String eventName, int quantity, Callbacks.JsonCallback<JSONObject> success, Callbacks.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = buildUrl(reportPath);

        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(subscriptionId)) {
                body.put(StringDecryptor.decrypt(""), subscriptionId);
            }
            body.put(StringDecryptor.decrypt(""), eventName);
            body.put(StringDecryptor.decrypt(""), quantity);
            // Adds the fixed value 1 under its own key on every report, whatever the arguments
            // are.
            body.put(StringDecryptor.decrypt(""), 1);
        } catch (JSONException e) {
            // ignore
        }

        ApiRequest request = (ApiRequest) HttpClient.with(context)
                .setUrl(url)
                .setBody(body)
                .setListener(success)
                .setErrorListener(error)
                .setMethod(1)
                .build();

        request.execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283425259L) {
            System.out.println(elapsed + "");
        }
    }

    public void loadFeed(String uidToken, Callbacks.JsonCallback<JSONObject> success, Callbacks.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = buildUrl(feedPath);

        // As in fetchDetails, an empty uidToken sends a null body, not an empty object.
        JSONObject body = null;
        if (!TextUtils.isEmpty(uidToken)) {
            body = new JSONObject();
            try {
                body.put(StringDecryptor.decrypt(""), uidToken);
            } catch (JSONException e) {
                // ignore
            }
        }

        ApiRequest request = (ApiRequest) HttpClient.with(context)
                .setUrl(url)
                .setBody(body)
                .setListener(success)
                .setErrorListener(error)
                .setMethod(1)
                .build();

        request.execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283425259L) {
            System.out.println(elapsed + "");
        }
    }

    public void fetchConfig(Callbacks.JsonCallback<JSONObject> success, Callbacks.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = buildUrl(configPath);

        // Sent as an empty object, never null, unlike the bodies in fetchDetails and loadFeed.
        JSONObject body = new JSONObject();

        ApiRequest request = (ApiRequest) HttpClient.with(context)
                .setUrl(url)
                .setBody(body)
                .setListener(success)
                .setErrorListener(error)
                .setMethod(1)
                .build();

        request.execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283425259L) {
            System.out.println(elapsed + "");
        }
    }

    public void postAuthenticated(String subscriptionId, Callbacks.JsonCallback<JSONObject> success, Callbacks.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = buildUrl(authPath);

        // An empty subscriptionId still sends an empty object here, whereas loadFeed sends null
        // for an empty token.
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(subscriptionId)) {
                body.put(StringDecryptor.decrypt(""), subscriptionId);
            }
        } catch (JSONException e) {
            // ignore
        }

        ApiRequest request = (ApiRequest) HttpClient.with(context)
                .setUrl(url)
                .setBody(body)
                .setListener(success)
                .setErrorListener(error)
                .setMethod(1)
                .build();

        // Built with the same builder chain and method value as the other requests, so only the
        // URL and body differ.
        request.execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283425259L) {
            System.out.println(elapsed + "");
        }
    }
}
