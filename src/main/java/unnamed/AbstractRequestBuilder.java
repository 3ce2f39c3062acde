/*
 * Base for signed JSON requests sent through a Volley queue. A subclass's builder collects url,
 * method, body and callbacks; this constructor resolves the url and copies the rest. execute()
 * builds the signed device-info string, then the body, and queues the subclass's request.
 * encrypted, jsonArray, successCode and retryCount are left at their defaults here and must be set
 * on the instance before execute when needed.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.pipi.wallpaper.networkv2.NetConfigHelper;
import com.yao.guang.convert.Convert;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 请求的基类：由 {@link BaseApiRequestBuilder} 建成，持有地址、方法、参数、回调与重试策略。
 * 子类给出 Volley 请求（{@link #createRequest}），{@link #execute()} 把它加入请求队列。
 * 不带主机的地址落在主机设置（{@link NetConfigHelper}）之下。
 */
public abstract class AbstractRequestBuilder<R extends AbstractRequestBuilder<R, T>, T> {

    public final Context context;
    public final RequestQueue requestQueue;
    public final String url;
    public final int method;
    public final JSONObject jsonBody;
    /** 以数组为参数时的请求体（非空时代替 jsonBody） */
    public JSONArray jsonArray;
    public final Callbacks.JsonCallback<T> listener;
    public final Callbacks.ErrorListener errorListener;
    public final RetryPolicy retryPolicy;
    /** 服务端表示成功的返回码 */
    public int successCode;
    /** 设备信息头是否加密（否则只编码） */
    public boolean encrypted;
    public int retryCount;

    public AbstractRequestBuilder(BaseApiRequestBuilder<R, T> builder) {
        this.context = builder.context;
        this.requestQueue = builder.requestQueue;
        HttpUrl host = HttpUrl.parse(NetConfigHelper.INSTANCE.getHost());
        // A relative url resolves under the host's path: host path /api/ with v1/list gives
        // /api/v1/list, a leading slash replaces the whole path, and a full url is kept. If the
        // host setting does not parse or resolution fails, the url is used unchanged.
        HttpUrl resolved = host != null && builder.url != null ? host.resolve(builder.url) : null;
        this.url = resolved != null ? resolved.toString() : builder.url;
        this.method = builder.method;
        this.jsonBody = builder.params;
        this.listener = builder.listener;
        this.errorListener = builder.errorListener;
        this.retryPolicy = builder.retryPolicy;
    }

    /** 以设备信息头 tag 与请求体 body 建出 Volley 请求 */
    public abstract Request<?> createRequest(String tag, JSONObject body);

    /** 发送请求 */
    public void execute() {
        // A JSONException while building the device-info string skips queueing, so neither
        // listener is called.
        try {
            requestQueue.add(createRequest(buildBody(encrypted), getJsonBody()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 请求体：数组参数或 JSON 参数，包上一层 */
    public JSONObject getJsonBody() {
        // An empty array falls back to jsonBody, so only a non-empty jsonArray replaces it.
        if (jsonArray != null && jsonArray.length() > 0) {
            return DeviceInfoUtils.wrapInJsonObject(jsonArray);
        }
        return DeviceInfoUtils.wrapObject(jsonBody);
    }

    /** 随请求发送的设备信息：时间戳与编码（encrypt 时加密）后的设备信息，签过名 */
    public String buildBody(boolean encrypt) throws JSONException {
        JSONObject payload = DeviceInfoUtils.buildDeviceInfoJson(context);
        payload.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
        // The timestamp is added before encoding, so the encoded value covers it. The encoded
        // value then joins the same object before sign runs, so signing sees both additions.
        Object encoded = encrypt ? Convert.encrypt(payload) : Convert.encode(payload);
        payload.put(StringDecryptor.decrypt(""), encoded);
        PayloadBuilder.sign(payload);
        return payload.toString();
    }

    /** 请求的建造者：地址必填，参数缺省为空对象，方法缺省为 POST */
    public abstract static class BaseApiRequestBuilder<R extends AbstractRequestBuilder<R, T>, T> {
        public final Context context;
        public final RequestQueue requestQueue;
        public String url;
        /**
         * POST unless setMethod is called; params stays null until setBody is called.
         */
        public int method = Request.Method.POST;
        public JSONObject params;
        public Callbacks.JsonCallback<T> listener;
        public Callbacks.ErrorListener errorListener;
        public RetryPolicy retryPolicy;

        public BaseApiRequestBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public BaseApiRequestBuilder<R, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public BaseApiRequestBuilder<R, T> setBody(JSONObject params) {
            this.params = params;
            return this;
        }

        public BaseApiRequestBuilder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseApiRequestBuilder<R, T> setListener(Callbacks.JsonCallback<T> listener) {
            this.listener = listener;
            return this;
        }

        public BaseApiRequestBuilder<R, T> setErrorListener(Callbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public BaseApiRequestBuilder<R, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public abstract R build();
    }
}
