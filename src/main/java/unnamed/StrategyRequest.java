/*
 * A BaseRequest subclass whose endpoint comes from a decrypted string and which posts JSON bodies
 * through the base class's request builder.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class StrategyRequest extends BaseRequest {

    private final String endpoint = StringDecryptor.decrypt("");

    public StrategyRequest(Context context) {
        super(context);
    }

    @Override
    public String getEndpoint() {
        return StringDecryptor.decrypt("");
    }

    public void reportRequest(int adPositionType, String adStrategyId, String adPlatform,
                                     String adUnitId,
                                     String responseInfo,
                                     Callbacks.JsonCallback<JSONObject> jsonObjectJsonCallback,
                                     Callbacks.ErrorListener errorListener) {
    }


    /**
     * The URL is built by the base class from two decrypted parts. The request carries jsonObject,
     * the given callback and error listener, and retry set to 1, and execute sends it.
     */
    public void postJson(@NonNull JSONObject jsonObject, Callbacks.JsonCallback<JSONObject> jsonObjectJsonCallback, Callbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ApiRequest request = getBuilder()
                .url(url)
                .body(jsonObject)
                .callback(jsonObjectJsonCallback)
                .errorListener(errorListener)
                .retry(1)
                .build();
        request.execute();
    }
}
