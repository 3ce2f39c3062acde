/*
 * Builds and runs protobuf HTTP requests on Volley, with a builder that collects a parse template,
 * an optional body message and a direct-parse flag. createBuilder stores the given message as the
 * response template, setResponseMessage stores the body to send, and enableCache sets the flag.
 * buildRequest copies these into a ProtobufRequest, whose createRequest wraps them in a
 * ProtobufVolleyRequest. That request returns raw bytes from the network step and parses them at
 * delivery, either straight into the template's type or from a NetProtobuf.Response envelope. The
 * parsed result then flows back through reportResponse or reportError to the listeners held by the
 * base class.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Carries a ready-to-send request; method, url, listener, errorListener, retryPolicy, retryCount
 * and jsonArray are inherited from the base class.
 */
public class ProtobufRequest<T extends Message> extends AbstractRequestBuilder<ProtobufRequest<T>, T> {
    /**
     * Serialized as the HTTP body; taken from the builder's responseMessage, so it stays null
     * unless setResponseMessage was called.
     */
    private final Message requestMessage;
    /**
     * Prototype whose type decides how response bytes are parsed; it is the message passed to
     * createBuilder.
     */
    private final T responseTemplate;
    /**
     * Passed on as the Volley request's parseDirect flag, so true means the body is parsed with no
     * envelope.
     */
    private boolean cacheable;


    /**
     * Error path for one request: optionally logs the method, url, body as JSON, token and error
     * message, then forwards the same error, possibly null, to the base class's errorListener.
     */
    private void reportError(String sign, VolleyError error) {
        long time = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            AdLogger.log(StringDecryptor.decrypt(""), (StringDecryptor.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : "")));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sign);
            AdLogger.log(StringDecryptor.decrypt(""), (StringDecryptor.decrypt("") + (error != null ? error.getMessage() : "")));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // The field is read into a local once so the null check and the call use the same
        // reference.
        Callbacks.ErrorListener listener = errorListener;
        if (listener != null) {
            listener.onError(error);
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1742283424100l) {
            System.out.println(cost + "");
        }
    }


    /**
     * Success path: logs the request and response when logging is on, then hands the parsed
     * message to the base class's listener, which must be a JsonCallback or the cast throws
     * ClassCastException.
     */
    private void reportResponse(String str, Message message) {
        long time = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            AdLogger.log(StringDecryptor.decrypt(""), (StringDecryptor.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : "")));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str);
            // A null message, or one whose class simple name matches either of two names, is
            // logged with a fixed line instead of being printed as JSON.
            if (message == null || message.getClass().getSimpleName().equals(StringDecryptor.decrypt("")) || message.getClass().getSimpleName().equals(StringDecryptor.decrypt(""))) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + JsonFormat.printToString(message));
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (listener != null) {
            ((Callbacks.JsonCallback) listener).onSuccess(message);
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1742283424100l) {
            System.out.println(cost + "");
        }
    }

    /**
     * Entry point for callers, since the builder constructor is private; the builder gets a queue
     * from QueueProvider for this context, and the message becomes the response parse template.
     */
    public static <T extends Message> ProtobufRequestBuilder<T> createBuilder(Context context, T message) {
        long time = System.currentTimeMillis();
        ProtobufRequestBuilder builder = ProtobufRequestBuilder.message(new ProtobufRequestBuilder<>(context, QueueProvider.getQueue(context)), message);
        long cost = System.currentTimeMillis() - time;
        if (cost > 1742283424100l) {
            System.out.println(cost + "");
        }
        return builder;
    }

    /**
     * Reached through buildRequest, which has already checked that url is set.
     */
    public ProtobufRequest(ProtobufRequestBuilder<T> builder) {
        super(builder);
        this.requestMessage = ProtobufRequestBuilder.getResponseMessage(builder);
        this.responseTemplate = (T) ProtobufRequestBuilder.getMessage(builder);
        this.cacheable = ProtobufRequestBuilder.isCacheEnabled(builder);
        // Clears the inherited retry counter so each built request starts from zero.
        retryCount = 0;
    }

    /**
     * Wires the Volley request's callbacks back into reportResponse and reportError, so both see
     * the same token the request sends as a header.
     */
    @Override
    public Request<?> createRequest(String token, JSONObject requestParams) {
        long time = System.currentTimeMillis();
        Callbacks.JsonCallback<Message> jsonCallback = (Callbacks.JsonCallback<Message>) message -> reportResponse(token, message);
        Callbacks.ErrorListener errorListener = error -> reportError(token, error);
        // The order of arguments matters: cacheable lands in the parseDirect slot, and
        // responseTemplate is the prototype for parsing.
        ProtobufVolleyRequest<Message> protobufVolleyRequest = new ProtobufVolleyRequest<>(method, url, token, requestMessage, responseTemplate, cacheable, jsonCallback, errorListener);
        if (retryPolicy != null) {
            protobufVolleyRequest.setRetryPolicy(retryPolicy);
        } else {
            // Fallback policy: 10,000 ms timeout, one retry, backoff multiplier 1, so the retry
            // also waits 10 seconds.
            protobufVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1F));
        }
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            // When the base class holds a jsonArray, it is logged in place of the protobuf body,
            // even though only requestMessage is sent.
            if (jsonArray != null) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + jsonArray.toString());
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), (StringDecryptor.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : "")));
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + token);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1742283424100l) {
            System.out.println(cost + "");
        }
        return protobufVolleyRequest;
    }

    /**
     * Volley request that keeps the raw response bytes through the network stage and converts them
     * to a protobuf only in deliverResponse. Errors found there go out through deliverError rather
     * than Response.error.
     */
    public static class ProtobufVolleyRequest<T extends Message> extends Request<byte[]> {
        public static final int FLAG_NONE = 0;

        /**
         * Guards only the read of callback in parseData; no other member locks on it.
         */
        private final Object lock = new Object();
        private final MessageLite requestBody;
        private final Callbacks.JsonCallback<T> callback;
        private final T prototype;
        private final String token;
        /**
         * True skips the NetProtobuf.Response envelope and parses the whole body as the
         * prototype's type.
         */
        private final boolean parseDirect;

        public ProtobufVolleyRequest(int method, String url, String token, MessageLite requestBody,
                                     T prototype, boolean parseDirect, Callbacks.JsonCallback<T> callback,
                                     @Nullable Callbacks.ErrorListener errorListener) {
            // A null ErrorListener gives Volley a null error listener; otherwise its onError is
            // adapted to Volley's interface.
            super(method, url, errorListener == null ? null : errorListener::onError);
            this.token = token;
            this.requestBody = requestBody;
            this.callback = callback;
            this.prototype = prototype;
            this.parseDirect = parseDirect;
        }

        /**
         * Builds a new message of the prototype's type from the bytes and passes it to the
         * callback; with no callback nothing is parsed at all.
         */
        @SuppressWarnings("unchecked")
        private void parseData(ByteString data) throws InvalidProtocolBufferException {
            long time = System.currentTimeMillis();
            if (callback != null) {
                Callbacks.JsonCallback<T> listener;
                synchronized (lock) {
                    listener = callback;
                }
                // Throws InvalidProtocolBufferException on malformed bytes, and build() throws for
                // a message type whose required fields are missing; parseResponse turns both into
                // a ParseError.
                listener.onSuccess((T) prototype.newBuilderForType().mergeFrom(data).build());
            }
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424100l) {
                System.out.println(cost + "");
            }
        }

        /**
         * Parsing happens here instead of in parseNetworkResponse, so the protobuf decode and the
         * callback run on whatever thread Volley delivers on.
         */
        @Override
        public void deliverResponse(byte[] response) {
            long time = System.currentTimeMillis();
            parseResponse(response);
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424100l) {
                System.out.println(cost + "");
            }
        }

        /**
         * Any Throwable, including one thrown by the success callback itself, is caught and
         * delivered as a ParseError, so a failing listener also triggers the error listener.
         */
        public void parseResponse(byte[] bytes) {
            long time = System.currentTimeMillis();
            try {
                // Direct mode: the body is the message itself, not wrapped in NetProtobuf.Response
                if (parseDirect) {
                    parseData(ByteString.copyFrom(bytes));
                } else {
                    // Envelope mode: the body is a NetProtobuf.Response with code, msg and data
                    // fields, and data holds the real message bytes.
                    NetProtobuf.Response response = NetProtobuf.Response.parseFrom(bytes);
                    if (AdLogger.isEnabled()) {
                        // Integer division by 1000 sets the logging cutoff: a 7,999-byte payload
                        // gives 7 and is printed as JSON, while 8,000 bytes gives 8 and only the
                        // rounded size is logged.
                        int size = response.getData().size() / 1000;
                        if (size <= 7) {
                            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + JsonFormat.printToString(response));
                        } else {
                            AdLogger.log(StringDecryptor.decrypt(""), (StringDecryptor.decrypt("") + size + StringDecryptor.decrypt("")));
                        }
                    }
                    // Only code 0 is success; any other code, negative included, becomes a
                    // YGServerError carrying the server's code and message.
                    if (response.getCode() == 0) {
                        parseData(response.getData());
                    } else {
                        YGServerError serverError = new YGServerError();
                        serverError.setErrorCode(response.getCode());
                        serverError.setMessage(response.getMsg());
                        deliverError(serverError);
                    }
                }
            } catch (Throwable e) {
                if (AdLogger.isEnabled()) {
                    e.printStackTrace();
                }
                // The original stack trace is copied onto the wrapper so logs point at the real
                // failure site.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
        }

        /**
         * With no body message this returns null, so the request goes out with no body.
         */
        @Override
        public byte[] getBody() {
            long time = System.currentTimeMillis();
            byte[] bytes;
            if (requestBody != null) {
                bytes = requestBody.toByteArray();
                long cost = System.currentTimeMillis() - time;
                if (cost > 1742283424099l) {
                    System.out.println(cost + "");
                }
                return bytes;
            }
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return null;
        }

        /**
         * Passes response.data through unchanged and attaches cache entries parsed from the
         * headers; only a failure while parsing headers yields an error here.
         */
        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long time = System.currentTimeMillis();
            try {
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            } finally {
                long cost = System.currentTimeMillis() - time;
                if (cost > 1742283424099l) {
                    System.out.println(cost + "");
                }
            }
        }

        /**
         * A non-empty token replaces the default headers with a single-entry map; a null or empty
         * token falls back to the superclass headers.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long time = System.currentTimeMillis();
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecryptor.decrypt(""), token);
                long cost = System.currentTimeMillis() - time;
                if (cost > 1742283424099l) {
                    System.out.println(cost + "");
                }
                return map;
            }
            Map<String, String> map = super.getHeaders();
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return map;
        }

        /**
         * Returns a fixed content type; the value is decoded at run time on every call.
         */
        @Override
        public String getBodyContentType() {
            long time = System.currentTimeMillis();
            String contentType = StringDecryptor.decrypt("");
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return contentType;
        }
    }

    /**
     * Collects the parse template, body message and cache flag on top of the base builder's
     * fields. Static helpers read and write these private fields for the outer class.
     */
    public static class ProtobufRequestBuilder<T extends Message> extends AbstractRequestBuilder.BaseApiRequestBuilder {
        private T message;
        private Message responseMessage;
        private boolean cacheEnabled = false;

        /**
         * Private so that instances come only from createBuilder, which always supplies a queue
         * and a template.
         */
        private ProtobufRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Raw-typed static wrapper around setMessage, letting createBuilder set the template
         * without matching the generic type.
         */
        public static ProtobufRequestBuilder message(ProtobufRequestBuilder builder, Message message) {
            long time = System.currentTimeMillis();
            ProtobufRequestBuilder protobufRequestBuilder = builder.setMessage(message);
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return protobufRequestBuilder;
        }

        /**
         * Read once by the ProtobufRequest constructor; later changes to the builder do not reach
         * a request that is already built.
         */
        public static boolean isCacheEnabled(ProtobufRequestBuilder builder) {
            long time = System.currentTimeMillis();
            boolean flag = builder.cacheEnabled;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return flag;
        }

        private ProtobufRequestBuilder<T> setMessage(T message) {
            long time = System.currentTimeMillis();
            this.message = message;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return this;
        }

        public static Message getMessage(ProtobufRequestBuilder builder) {
            long time = System.currentTimeMillis();
            Message message = builder.message;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return message;
        }

        public static Message getResponseMessage(ProtobufRequestBuilder builder) {
            long time = System.currentTimeMillis();
            Message message = builder.responseMessage;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return message;
        }

        /**
         * Despite the name, this only sets the flag that later becomes parseDirect, which stops
         * envelope unwrapping.
         */
        public ProtobufRequestBuilder<T> enableCache() {
            long time = System.currentTimeMillis();
            this.cacheEnabled = true;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return this;
        }

        /**
         * Same as buildRequest, but returned as the base builder type to satisfy the override.
         */
        @Override
        public AbstractRequestBuilder build() {
            long time = System.currentTimeMillis();
            ProtobufRequest protobufRequest = buildRequest();
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return protobufRequest;
        }

        /**
         * Must be called after url is set; params is filled with an empty JSONObject when absent
         * so later steps never see null.
         */
        public ProtobufRequest<T> buildRequest() {
            long time = System.currentTimeMillis();
            if (params == null) {
                params = new JSONObject();
            }
            // A missing url fails here at build time, before any request object or queue work
            // happens.
            if (url == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecryptor.decrypt(""));
                long cost = System.currentTimeMillis() - time;
                if (cost > 1742283424099l) {
                    System.out.println(cost + "");
                }
                throw illegalArgumentException;
            }
            ProtobufRequest protobufRequest = new ProtobufRequest<T>(this);
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return protobufRequest;
        }

        /**
         * Sets the message that ProtobufRequest sends as the request body; without this call the
         * request has no body.
         */
        public <M extends Message> ProtobufRequestBuilder<T> setResponseMessage(M responseMessage) {
            long time = System.currentTimeMillis();
            this.responseMessage = responseMessage;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1742283424099l) {
                System.out.println(cost + "");
            }
            return this;
        }
    }
}
