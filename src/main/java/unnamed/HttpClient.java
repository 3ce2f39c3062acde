package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** {@link ApiRequest} 的建造者：以 {@link #with(Context)} 开始，{@link #build()} 得到请求（经 OkHttp 发送，不用 Volley 队列）。 */
public class HttpClient extends ApiRequest.ApiRequestBuilder<JSONObject, HttpClient> {

    public HttpClient(Context context) {
        super(context, null);
    }

    public static HttpClient with(Context context) {
        return new HttpClient(context);
    }

    @Override
    public ApiRequest<JSONObject> build() {
        validate();
        return new ApiRequest<>(this);
    }
}
