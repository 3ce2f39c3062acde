/*
 * Builds and runs JSON API calls through Volley, with optional encryption of the request body and
 * the response. The nested builder makes an ApiRequest2, and createRequest turns it into a
 * TextRequest whose callbacks log and then forward to the listeners the builder set. A response
 * passes through parseNetworkResponse, which decodes it, and then parseJson on a background
 * thread, which checks the status code and keeps only the data field. It then runs a second time
 * on a background thread to be parsed into a JSONObject for the success callback. Delivery moves
 * between worker threads and the UI thread more than once, and every callback runs on the UI
 * thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public final class ApiRequest2 extends AbstractRequestBuilder<ApiRequest2, JSONObject> {
    
    /**
     * Sets the success code to TextRequest.SUCCESS_CODE (0) after the superclass constructor has
     * run, so this value wins over any set there. A response then counts as successful only when
     * its status field equals 0.
     */
    public ApiRequest2(AbstractRequestBuilder.BaseApiRequestBuilder<ApiRequest2, JSONObject> requestBuilder) {
        super(requestBuilder);
        successCode = TextRequest.SUCCESS_CODE;
    }
    
    /**
     * Builders made here share the queue that QueueProvider returns for the context.
     */
    public static AbstractRequestBuilder.BaseApiRequestBuilder<ApiRequest2, JSONObject> newInstance(Context context) {
        return new ApiRequestBuilder(context, QueueProvider.getQueue(context));
    }
    
    /**
     * Called on the UI thread from the TextRequest success path. When logging is on, it logs
     * method, url, body, token and the parsed result before calling the listener. A null listener
     * means the result is dropped.
     */
    private void deliverSuccess(String token, JSONObject jsonObject) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (jsonBody != null ? jsonBody.toString() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + token);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (jsonObject != null ? jsonObject.toString() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (listener != null) {
            listener.onSuccess(jsonObject);
        }
    }
    
    /**
     * Mirrors deliverSuccess for failures, including server status errors and parse errors. A null
     * errorListener drops the error after logging.
     */
    private void deliverError(String token, VolleyError volleyError) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (jsonBody != null ? jsonBody.toString() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + token);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (volleyError != null ? volleyError.getMessage() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (errorListener != null) {
            errorListener.onError(volleyError);
        }
    }
    
    @Override
    public Request<?> createRequest(final String token, JSONObject paramObj) {
        // Both callbacks capture token, so the success and error logs can show which token the
        // call used.
        Callbacks.JsonCallback<JSONObject> successListener = new Callbacks.JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                deliverSuccess(token, response);
            }
        };
        Callbacks.ErrorListener errorListener = new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                deliverError(token, error);
            }
        };

        // successCode and encrypted come from the builder fields of this request, so changing them
        // there changes how the response is judged and decoded.
        TextRequest textRequest = new TextRequest(method, url, paramObj,
                token, encrypted,
                successListener, errorListener, successCode);
        // The fallback policy built with 10000, 1 and 1.0F applies only when the builder set no
        // retryPolicy.
        if (retryPolicy != null) {
            textRequest.setRetryPolicy(retryPolicy);
        } else {
            textRequest.setRetryPolicy(new RetryPolicy(10000, 1, 1.0F));
        }
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            // When a jsonArray is set, it is logged in place of jsonBody.
            if (jsonArray != null) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + jsonArray.toString());
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (jsonBody != null ? jsonBody.toString() : ""));
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + token);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return textRequest;
    }
    
    
    /**
     * Uses raw generic types, so build() returns the raw AbstractRequestBuilder while
     * constructRequest gives the typed ApiRequest2.
     */
    public static class ApiRequestBuilder extends AbstractRequestBuilder.BaseApiRequestBuilder {
        
        public ApiRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }
        
        @Override
        public AbstractRequestBuilder build() {
            return constructRequest();
        }
        
        /**
         * Defaults params to an empty JSON object when none was set. A null url throws
         * IllegalArgumentException before any request object exists.
         */
        public ApiRequest2 constructRequest() {
            if (params == null) {
                params = new JSONObject();
            }
            if (url == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            return new ApiRequest2(this);
        }
    }
    
    /**
     * Volley request whose body is the encrypted params string. The first delivered String is the
     * data field of the response envelope, not the whole response.
     */
    public static class TextRequest extends JsonRequest<String> {
        public static final int SUCCESS_CODE = 0;
        private String authToken;
        private int successCode;
        private boolean encrypted;

        /**
         * paramsObj must not be null, since toString() is called on it before anything else. The
         * wrapped Response.Listener parses the delivered data string on a worker thread, then
         * calls back on the UI thread.
         */
        public TextRequest(int method, String url, JSONObject paramsObj,
                           String authToken, boolean encrypted,
                           final Callbacks.JsonCallback<JSONObject> jsonCallback,
                           final Callbacks.ErrorListener errorListener,
                           final int successCode) {
            super(method, url, Convert.encrypt(paramsObj.toString()), new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = null;
                            JSONException exception = null;
                            try {
                                jsonObject = new JSONObject(response);
                            } catch (JSONException e) {
                                // 解析出错
                                exception = e;
                            }
                            final JSONObject finalJsonObject = jsonObject;
                            final JSONException finalException = exception;
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If parsing failed but no errorListener was given, control
                                    // falls to the else branch with a null object, so neither
                                    // callback runs.
                                    if (finalException != null && errorListener != null) {
                                        VolleyError error = new VolleyError(finalException);
                                        errorListener.onError(error);
                                    } else {
                                        if (jsonCallback != null && finalJsonObject != null) {
                                            jsonCallback.onSuccess(finalJsonObject);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }, errorListener::onError);
            this.encrypted = encrypted;
            if (AdLogger.isEnabled()) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Convert.encrypt(paramsObj.toString()));
            }
            this.successCode = successCode;
    
            // If the token parses as a JSON object holding a certain key, that key is removed and
            // the rest is stored re-serialized. A token that is not JSON is kept unchanged.
            this.authToken = authToken;
            try {
                JSONObject object = new JSONObject(authToken);
                if (object.has(StringDecryptor.decrypt(""))) {
                    object.remove(StringDecryptor.decrypt(""));
                    this.authToken = object.toString();
                }
            } catch (JSONException e) {
                // don't care
            }
        }
        
        @Override
        public void deliverResponse(String response) {
            // Routes Volley's main-thread delivery through processResponse, so the envelope is
            // checked before listeners see anything.
            processResponse(response);
        }
        
        public void processResponse(String json) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + json);
            // A null body skips parsing and delivers a fixed substitute string straight away, on
            // the calling thread.
            if (json == null) {
                super.deliverResponse(StringDecryptor.decrypt(""));
                return;
            }
    
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    parseJson(json);
                }
            });
        }
        
        /**
         * optInt returns 0 for a missing status field, so with successCode 0 a reply that lacks
         * the field counts as success. For example, with a status of 0 the data field's string
         * goes to handleSuccess. With a status of 5, the result is a YGServerError with code 5 and
         * the message field. Malformed JSON becomes a ParseError.
         */
        private void parseJson(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                final int errorCode = obj.optInt(StringDecryptor.decrypt(""));
                if (errorCode == successCode) {
                    // 服务端返回成功
                    final String _data = obj.optString(StringDecryptor.decrypt(""));
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleSuccess(_data);
                        }
                    });
                } else {
                    // 服务端返回失败
                    final String msg = obj.optString(StringDecryptor.decrypt(""));
                    final YGServerError error = new YGServerError();
                    error.setErrorCode(errorCode);
                    error.setMessage(msg);
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deliverServerError(error);
                        }
                    });
                }
    
            } catch (final Exception e) {
                // The stack trace is printed only while logging is enabled; the error is delivered
                // either way.
                if (AdLogger.isEnabled()) {
                    e.printStackTrace();
                }
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleParseException(e);
                    }
                });
            }
        }

        private void handleSuccess(String data) {
            // A null or empty data field, or one equal to a fixed marker string, is replaced by a
            // fixed substitute string. This means the listener never gets null from here.
            if (data == null || StringDecryptor.decrypt("").equals(data) || "".equals(data)) {
                super.deliverResponse(StringDecryptor.decrypt(""));
            } else {
                super.deliverResponse(data);
            }
        }
        
        private void deliverServerError(YGServerError error) {
            // Uses Volley's deliverError, which calls the error listener passed to the
            // constructor.
            deliverError(error);
        }
        
        private void handleParseException(Exception e) {
            VolleyError volleyError = new ParseError(e);
            // Copies the original stack trace onto the wrapper, so logs point at where parsing
            // failed.
            volleyError.setStackTrace(e.getStackTrace());
            deliverError(volleyError);
        }
        
        /**
         * Runs on a Volley worker thread and uses the platform default charset for the bytes. With
         * encryption on, a null decrypt result falls back to the raw text when there are bytes.
         * Empty data stays null, which processResponse then handles. Any exception becomes a
         * ParseError for the error listener.
         */
        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = null;
                if (encrypted) {
                    json = Convert.decrypt(new String(response.data));
                    if (response.data.length > 0 && json == null) {
                        json = new String(response.data);
                    }
                } else {
                    json = new String(response.data);
                }
                return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }
        
        @Override
        public String getBodyContentType() {
            return StringDecryptor.decrypt("");
        }
        
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // With a non-empty token, the returned map holds only the token header and replaces
            // the defaults from super. Otherwise the defaults are used.
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put(StringDecryptor.decrypt(""), authToken);
                return map;
            }
            return super.getHeaders();
        }
    }
}
