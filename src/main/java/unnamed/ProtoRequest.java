/*
 * Sends a Protobuf message as the binary body of an OkHttp call and turns the reply into a message
 * of the caller's chosen type. A caller starts with newRequest, which stores the reply template in
 * the Builder, then adds the outgoing message with setMessage and optional flags, then calls build
 * and execute. execute moves work off the main thread to sendInBackground. There the reply is
 * either parsed directly or unwrapped from a NetProtobuf.Response whose code must be 0.
 * dispatchBytes and parseResponse then build the typed message and hand it to a wrapper that logs
 * through onSuccess before calling the listener. Network, status and parse failures go to a
 * wrapper that logs through onError, while failures before the call is enqueued reach the
 * errorListener field directly.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.Callbacks.ErrorListener;
import unnamed.Callbacks.JsonCallback;

/**
 * ProtoRequest - Google Protobuf 请求封装
 *
 * 以 Protobuf 序列化后的二进制作为请求体，通过 OkHttp 发送，
 * 并将响应解析为指定的 Protobuf 消息类型后回调给上层。
 */
public class ProtoRequest<T extends Message> extends AbstractRequestBuilder<ProtoRequest<T>, T> {
    /**
     * Outgoing message, serialized as the HTTP body in sendInBackground and printed as JSON in
     * logs; filled from the value given to the Builder's setMessage().
     */
    private final Message requestMessage;
    /**
     * Template whose newBuilderForType() parses each reply in parseResponse; it is the message
     * passed to newRequest().
     */
    private final T responsePrototype;
    private final boolean rawResponse;     // 是否使用原始 Protobuf 响应（不经过 NetProtobuf 解码层）
    private final boolean sendHeaders;     // 为 true 时不添加请求头（由 Builder.setRaw() 控制）

    /**
     * 构造函数
     *
     * 构造参数来自 Builder：
     * - requestMessage: 由 Builder.setMessage() 设置的请求 Protobuf 消息体
     * - responsePrototype: 由 newRequest() 传入的响应 Protobuf 消息模板
     * - rawResponse: 是否跳过 NetProtobuf 解码（为 true 时直接解析响应字节）
     * - sendHeaders: 为 true 时不添加请求头
     */
    public ProtoRequest(Builder<T> builder) {
        super(builder);
        // getResponseMessage returns what setMessage() received, which is the outgoing body, and
        // getRequestMessage returns the reply template stored by newRequest().
        requestMessage = Builder.getResponseMessage(builder);
        responsePrototype = (T) Builder.getRequestMessage(builder);
        // isHeadersEnabled reports the flag set by setHeadersEnabled() and isRaw the flag set by
        // setRaw(), so those two builder calls control raw reply parsing and header omission
        // respectively.
        rawResponse = Builder.isHeadersEnabled(builder);
        sendHeaders = Builder.isRaw(builder);
    }

    /**
     * 分发二进制响应
     *
     * 来源：
     * - 解码层返回 NetProtobuf.Response 后，其 .data 字段就是业务响应 Protobuf 字节
     * - rawResponse=true 时直接把 HTTP 响应体 bytes 传入
     */
    public static void dispatchBytes(ProtoRequest request, Callbacks.JsonCallback callback,
            ByteString data) throws InvalidProtocolBufferException {
        long startTime = System.currentTimeMillis();
        // A malformed payload propagates as InvalidProtocolBufferException; from sendInBackground
        // it lands in onResponse's catch and reaches the error wrapper.
        request.parseResponse(callback, data);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L)
            System.out.println(cost + "");
    }

    /**
     * 创建请求构建器 - 用户从外部调用 ProtoRequest 的入口
     *
     * @param context 上下文
     * @param message 响应消息模板（用于解析服务端返回的 Protobuf 数据）
     */
    public static <T extends Message> Builder<T> newRequest(Context context, T message) {
        long startTime = System.currentTimeMillis();
        // The Builder gets no RequestQueue here, and the message becomes the reply template, not
        // the body. Without a later setMessage(), sendInBackground fails while serializing the
        // body and reports that to the error listener.
        Builder<T> builder = Builder.withMessage(new Builder<T>(context, null), message);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L)
            System.out.println(cost + "");
        return builder;
    }

    /**
     * 成功回调 - 打印详细日志并把解析后的消息交给响应监听器
     *
     * @param response 解析后的 Protobuf 消息
     */
    private void onSuccess(long requestStartTime, String tag, Message response) {
        long startTime = System.currentTimeMillis();

        // All logging is skipped when AdLogger is off; the listener call below runs either way.
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // requestStartTime is taken from SystemClock.elapsedRealtime() in buildCallbacks, so
            // this interval runs from callback creation to delivery and ignores wall-clock
            // changes.
            long responseTime = SystemClock.elapsedRealtime() - requestStartTime;
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + responseTime);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);

            String requestMessage = StringDecryptor.decrypt("") + (this.requestMessage != null
                    ? JsonFormat.printToString(this.requestMessage)
                    : "");
            AdLogger.log(StringDecryptor.decrypt(""), requestMessage);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);

            // A null response, or one whose class simple name equals either of the two decrypted
            // names, gets a fixed line instead of a JSON dump of its fields.
            if (response != null && !(response.getClass().getSimpleName()
                    .equals(StringDecryptor.decrypt("")))
                    && !(response.getClass().getSimpleName()
                            .equals(StringDecryptor.decrypt("")))) {
                // 普通业务消息：日志打印 JSON
                AdLogger.log(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + JsonFormat.printToString(response));
            } else {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // listener is the inherited caller callback; when it is null the parsed message is dropped
        // after logging.
        JsonCallback<T> callback = listener;
        if (callback != null) {
            callback.onSuccess((T) response);
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L)
            System.out.println(cost + "");
    }

    /**
     * 异常回调 - 打印错误日志并转发给错误监听器
     *
     * 详细日志包括请求参数、响应时间、错误信息
     *
     * @param error Volley 网络错误
     */
    private void onError(long requestStartTime, String tag, VolleyError error) {
        long startTime = System.currentTimeMillis();

        if (AdLogger.isEnabled()) {
            // Same log layout as onSuccess, plus the error message; the duration again uses the
            // elapsedRealtime() value captured in buildCallbacks.
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            long durationMs = SystemClock.elapsedRealtime() - requestStartTime;
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + durationMs);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);

            String requestMessage = StringDecryptor.decrypt("") + (this.requestMessage != null
                    ? JsonFormat.printToString(this.requestMessage)
                    : "");
            AdLogger.log(StringDecryptor.decrypt(""), requestMessage);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);
            // A null error logs an empty message instead of throwing.
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // Read into a local so the null check and the call use the same reference.
        ErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onError(error);
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L)
            System.out.println(cost + "");
    }

    /**
     * 判断是否使用原始 Protobuf 响应格式（不经过 NetProtobuf 解码层）
     */
    public static boolean isRawResponse(ProtoRequest request) {
        long startTime = System.currentTimeMillis();
        // Static accessor that the anonymous OkHttp Callback in sendInBackground uses to read the
        // flag through the outer instance.
        boolean result = request.rawResponse;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L)
            System.out.println(cost + "");
        return result;
    }

    /**
     * 将响应字节解析为 Protobuf Message
     *
     * 解析链：
     * - responsePrototype.newBuilderForType().mergeFrom(bytes).build()
     * - 再把结果交给 callback 回调给上层
     *
     * @param callback 成功回调
     * @param data 业务响应字节（如 NetProtobuf.Response.getData() 或 HTTP 响应体）
     */
    private void parseResponse(JsonCallback<T> callback, ByteString data) throws InvalidProtocolBufferException {
        long startTime = System.currentTimeMillis();
        // With no callback the bytes are never parsed, so a malformed payload then raises no
        // error.
        if (callback != null) {
            // A fresh builder from the template gives a result of the caller's type with none of
            // the template's field values. A malformed payload throws here, before any callback is
            // scheduled.
            Message message = this.responsePrototype.newBuilderForType().mergeFrom(data).build();
            // The callback is handed to ThreadUtil.runInBackground rather than called inline on
            // the OkHttp callback thread.
            ThreadUtil.runInBackground(() -> {
                long start2 = System.currentTimeMillis();
                callback.onSuccess((T) message);
                long cost = System.currentTimeMillis() - start2;
                if (cost > 1742283424088L)
                    System.out.println(cost + "");
            });
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L)
            System.out.println(cost + "");
    }

    /**
     * 构建 Volley Request 实例 - 使用 Protobuf 序列化二进制格式
     *
     * @param tag 请求标签
     * @param jsonParams 请求参数
     */
    @Override
    public Request<?> createRequest(String tag, JSONObject jsonParams) {
        long startTime = System.currentTimeMillis();

        // This Volley path receives the plain listener and errorListener fields, not the logging
        // wrappers from buildCallbacks, so onSuccess and onError logging does not apply to it.
        ProtobufRequest.ProtobufVolleyRequest protobufVolleyRequest = new ProtobufRequest.ProtobufVolleyRequest(
                method,
                url,
                tag,
                requestMessage,          // 请求消息（用于序列化请求体）
                responsePrototype,       // 响应消息模板（用于解析响应二进制）
                rawResponse,             // 是否使用原始 Protobuf 响应
                listener,                // 成功回调
                errorListener            // 错误回调
        );

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L)
            System.out.println(cost + "");
        return protobufVolleyRequest;
    }


    /**
     * 执行请求 - 业务入口
     *
     * 在主线程调用时切换到后台线程执行，避免阻塞 UI。
     */
    @Override
    public void execute() {
        long startTime = System.currentTimeMillis();
        // myLooper() is null on threads without a Looper, and those count as background threads.
        // Only the main thread is handed off to ThreadUtil.execute.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            // 主线程 → 切换到后台线程执行，避免阻塞 UI
            ThreadUtil.execute(ProtoRequest.this::sendInBackground);
        } else {
            // 后台线程 → 直接执行
            sendInBackground();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L)
            System.out.println(cost + "");
    }

    /**
     * 构建回调和错误监听器 - 为请求创建成功/失败回调
     *
     * - 成功回调转发给 onSuccess()，错误回调转发给 onError()，两者都会记录请求耗时
     * - AdLogger 启用时打印请求日志
     *
     * @param explicitTag 请求标签
     * @param params 请求参数
     * @return Pair<JsonCallback, ErrorListener> - 成功回调和错误监听器
     */
    public Pair<JsonCallback<T>, ErrorListener> buildCallbacks(
            String explicitTag, JSONObject params) {
        long startTime = System.currentTimeMillis();
        long requestStartTime = SystemClock.elapsedRealtime(); // 用于计算请求耗时

        // Both lambdas capture the same requestStartTime and explicitTag, so success and error
        // logs report time since this call and the same tag.
        JsonCallback<T> statsTrackingCallback = (T message) -> onSuccess(
                requestStartTime, explicitTag, (Message) message);

        final ErrorListener errorListener = (VolleyError error) -> onError(
                requestStartTime, explicitTag, error);

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            // When the base builder's jsonArray is set, it is logged in place of the Protobuf
            // request body.
            if (jsonArray != null) {
                AdLogger.log(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + jsonArray.toString());
            } else {
                String requestMessageStr = StringDecryptor.decrypt("")
                        + (requestMessage != null
                        ? JsonFormat.printToString(requestMessage)
                        : "");
                AdLogger.log(StringDecryptor.decrypt(""), requestMessageStr);
            }
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + explicitTag);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // A raw Pair is used: first is the success wrapper and second is the error wrapper, and
        // sendInBackground unpacks them by position.
        Pair pair = new Pair(statsTrackingCallback, errorListener);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L)
            System.out.println(cost + "");
        return pair;
    }

    /**
     * 在后台线程发送请求
     *
     * 流程：
     * 1. buildTag() → 生成请求标签
     * 2. buildCallbacks() → 构建成功/失败回调
     * 3. 用 Protobuf 序列化请求体，构建 OkHttp 请求并异步发送
     * 4. 解析响应（原始 Protobuf 或 NetProtobuf.Response 包裹）后回调
     */
    @WorkerThread
    public void sendInBackground() {
        long startTime = System.currentTimeMillis();
        // The outer catch cannot see the try-local wrappers. Its errorListener is the inherited
        // field, so failures before enqueue skip onError's logging.
        try {
            // buildBody(false) supplies the tag used in the logs and as the header value below.
            String tag = buildBody(false);

            Pair<JsonCallback<T>, ErrorListener> callbacks = buildCallbacks(
                    tag, null);

            // Outcomes of the enqueued call, success, HTTP failure, bad status and parse error,
            // all go through these wrappers.
            JsonCallback<T> callback = callbacks.first;
            ErrorListener errorListener = callbacks.second;

            // okhttp3.MediaType + RequestBody 构建 body
            MediaType contentType = MediaType.parse(StringDecryptor.decrypt(""));
            // If setMessage() was never called, requestMessage is null and this throws, which the
            // outer catch reports.
            RequestBody body = RequestBody.create(contentType, requestMessage.toByteArray());

            // okhttp3.Request.Builder 构建请求（URL / Method / Body）
            okhttp3.Request.Builder okBuilder = new okhttp3.Request.Builder()
                    .url(url)
                    .method(HttpClientProvider.methodName(method), body);  // HTTP 方法名

            // sendHeaders holds the setRaw() flag, so the header is attached only when setRaw()
            // was not called. headers() replaces the whole header set with this single entry.
            if (!sendHeaders) {
                // addUnsafeNonAscii lets the tag carry non-ASCII characters that OkHttp's add()
                // would reject.
                Headers headers = new Headers.Builder()
                        .addUnsafeNonAscii(StringDecryptor.decrypt(""), tag)
                        .build();
                okBuilder.headers(headers);
            }

            // 重试配置通过 OkHttp Tag 传递给 HttpClientProvider
            RetryPolicy retryPolicy = this.retryPolicy;
            // The two tags are independent. RetryCountTag needs getMaxRetries() > 0, while
            // RetryTag depends only on the reflected field. For example, maxRetries 2 with field 3
            // gives RetryCountTag(2) and RetryTag(3, timeoutMs), and maxRetries 0 with field 3
            // gives only RetryTag.
            if (retryPolicy != null) {
                if (retryPolicy.getMaxRetries() > 0) {
                    okBuilder.tag(HttpClientProvider.RetryCountTag.class,
                            new HttpClientProvider.RetryCountTag(retryPolicy.getMaxRetries()));
                }
                // 通过反射读取重试配置中的字段值，读取失败时保持默认值 1
                Integer fieldValue = 1;
                // Any failure, including a field that fails the Integer cast, leaves the value at
                // 1. A field that reads null skips RetryTag.
                try {
                    fieldValue = ReflectUtils.reflect(retryPolicy).field(StringDecryptor.decrypt("")).get();
                } catch (Throwable ignored) {}
                if (fieldValue != null && fieldValue.intValue() > 0) {
                    okBuilder.tag(HttpClientProvider.RetryTag.class,
                            new HttpClientProvider.RetryTag((int) fieldValue, retryPolicy.getTimeoutMs()));
                }
            }

            // enqueue returns at once; the methods below run later on OkHttp's dispatcher threads,
            // after sendInBackground has finished.
            HttpClientProvider.client().newCall(okBuilder.build()).enqueue(new Callback() {
                // @param error 网络异常（连接失败/超时/取消等）
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException error) {
                    long failStartTime = System.currentTimeMillis();
                    // Connection, timeout or cancellation errors go to the onError wrapper
                    // captured above.
                    HttpClientProvider.reportError(errorListener, error);
                    long cost = System.currentTimeMillis() - failStartTime;
                    if (cost > 1742283424087L)
                        System.out.println(cost + "");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long respStartTime = System.currentTimeMillis();

                    // A missing body is reported with status -1 and returns before any parsing.
                    if (response.body() == null) {
                        HttpClientProvider.reportStatus(errorListener, -1, StringDecryptor.decrypt(""));
                        long cost2 = System.currentTimeMillis() - respStartTime;
                        if (cost2 > 1742283424087L)
                            System.out.println(cost2 + "");
                        return;
                    }

                    // The HTTP status code is not consulted. Any body is parsed, and a body that
                    // is not valid Protobuf ends in the catch below.
                    try {
                        if (ProtoRequest.isRawResponse(ProtoRequest.this)) {
                            // 原始 Protobuf 响应：直接交给 responsePrototype 解析
                            ByteString responseData = ByteString.copyFrom(response.body().bytes());
                            ProtoRequest.dispatchBytes(ProtoRequest.this, callback, responseData);
                        } else {
                            // 标准响应：先解析 NetProtobuf.Response 取得业务数据
                            NetProtobuf.Response parsedResponse = NetProtobuf.Response.parseFrom(response.body().bytes());

                            // AdLogger 日志打印
                            if (AdLogger.isEnabled()) {
                                // Integer division by 1000. For example, 7999 bytes gives 7 and
                                // the whole response is logged as JSON, while 8000 bytes gives 8
                                // and only the size is logged.
                                int dataSizeKb = parsedResponse.getData().size() / 1000;
                                if (dataSizeKb <= 7) {
                                    AdLogger.log(StringDecryptor.decrypt(""),
                                            StringDecryptor.decrypt("") +
                                            JsonFormat.printToString(parsedResponse));
                                } else {
                                    AdLogger.log(StringDecryptor.decrypt(""),
                                            StringDecryptor.decrypt("") +
                                            dataSizeKb + StringDecryptor.decrypt(""));
                                }
                            }

                            // 判断业务状态码：code=0 表示成功
                            if (parsedResponse.getCode() == 0) {
                                // 成功：.data 字段包含真实的业务 Protobuf 数据，交给 responsePrototype 解析
                                ByteString responseData = parsedResponse.getData();
                                dispatchBytes(ProtoRequest.this, callback, responseData);
                            } else {
                                // 业务错误：把服务端返回的错误码和信息转发给错误监听器
                                AdLogger.log(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                // A non-zero code and the server's msg go to the onError wrapper;
                                // the data field is not parsed on this path.
                                HttpClientProvider.reportStatus(errorListener,
                                        parsedResponse.getCode(), parsedResponse.getMsg());
                            }
                        }
                    } catch (Throwable error) {
                        // 响应解析异常处理
                        HttpClientProvider.reportError(errorListener, error);
                    }
                    long cost = System.currentTimeMillis() - respStartTime;
                    if (cost > 1742283424087L)
                        System.out.println(cost + "");
                }
            });
        } catch (Throwable error) {
            // 请求构建/发送失败时，转发给错误处理
            HttpClientProvider.reportError(errorListener, error);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1742283424088L) {
            System.out.println(cost + "");
        }
    }

    // ==================== Builder 类 ====================
    /**
     * ProtoRequest 的建造者
     *
     * 负责：
     * 1. 接收请求消息和响应消息模板
     * 2. 控制是否使用原始 Protobuf 响应（setHeadersEnabled()）
     * 3. 控制是否省略请求头（setRaw()）
     * 4. 提供流式 API，使用方式见
     *    ProtoRequest.newRequest(context, message).setMessage(request).build()
     */
    public static class Builder<T extends Message> extends BaseApiRequestBuilder<ProtoRequest<T>, T> {

        /** 响应消息模板 - 用于解析服务端返回的 Protobuf 数据（由 newRequest() 传入） */
        private T requestMessage;
        /** 请求消息体 - 用 Protobuf 序列化后作为 HTTP 请求体发送 */
        private Message responseMessage;
        /** 为 true 时不添加请求头 */
        private boolean raw;
        /** 为 true 时直接解析响应字节，不经过 NetProtobuf.Response 包裹层 */
        private boolean headersEnabled = false;

        /**
         * Private, so within this class instances come only from newRequest, which passes a null
         * RequestQueue.
         */
        private Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * 设置原始响应模式 - 跳过 NetProtobuf.Response 解码层，直接解析响应体
         * @return Builder<T> - 链式调用
         */
        public Builder<T> setHeadersEnabled() {
            long startTime = System.currentTimeMillis();
            // The ProtoRequest constructor reads this as rawResponse. Replies are then parsed
            // straight into the template type, skipping the NetProtobuf.Response wrapper and its
            // code check.
            headersEnabled = true;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return this;
        }

        /**
         * 设置请求消息体 - 序列化后作为 HTTP 请求体发送
         * @param message 请求消息（Protobuf 实例）
         * @return Builder<T> - 链式调用
         */
        public <M extends Message> Builder<T> setMessage(M message) {
            long startTime = System.currentTimeMillis();
            // The ProtoRequest constructor reads this as the outgoing body; a second call replaces
            // the earlier message.
            responseMessage = (Message) message;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return this;
        }

        /**
         * 发送请求时不添加请求头
         * @return Builder<T> - 链式调用
         */
        public Builder<T> setRaw() {
            long startTime = System.currentTimeMillis();
            // The ProtoRequest constructor reads this as sendHeaders, so sendInBackground skips
            // the tag header entirely.
            raw = true;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return this;
        }

        /**
         * 构建 ProtoRequest 实例
         *
         * params 为 null 时补为空 JSONObject，path 为必填项。
         *
         * @return ProtoRequest 实例
         */
        public ProtoRequest<T> buildProtoRequest() {
            long startTime = System.currentTimeMillis();
            ProtoRequest<T> returnVal;
            if (params == null) {
                params = new JSONObject();
            }
            // A null url aborts with IllegalArgumentException before any ProtoRequest exists; the
            // request message is not checked here.
            if (url == null) {
                IllegalArgumentException exception = new IllegalArgumentException(
                        StringDecryptor.decrypt(""));
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1742283424087L)
                    System.out.println(cost + "");
                throw exception;
            }
            // The two messages and two flags are copied into final fields here, so later builder
            // calls do not change them for this request.
            returnVal = new ProtoRequest<T>(this);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return returnVal;
        }

        @Override
        public ProtoRequest<T> build() {
            long startTime = System.currentTimeMillis();
            // The only build path; it goes through buildProtoRequest's url check.
            ProtoRequest<T> request = buildProtoRequest();
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L) {
                System.out.println(cost + "");
            }
            return request;
        }

        /** 设置响应消息模板的静态入口 - 供 newRequest() 使用 */
        public static Builder withMessage(Builder builder, Message requestMessage) {
            long startTime = System.currentTimeMillis();
            // Raw types let newRequest pass a Builder<T> with any Message; the private setter
            // stores it as the reply template.
            Builder result = builder.setRequestMessage(requestMessage);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return result;
        }

        /**
         * Returns the setHeadersEnabled() flag, which the constructor stores as rawResponse.
         */
        public static boolean isHeadersEnabled(Builder builder) {
            long startTime = System.currentTimeMillis();
            boolean result = builder.headersEnabled;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return result;
        }

        /**
         * Used only by withMessage. It fills the field that becomes responsePrototype.
         */
        private Builder<T> setRequestMessage(T requestMessage) {
            long startTime = System.currentTimeMillis();
            this.requestMessage = requestMessage;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return this;
        }

        /**
         * Returns the setRaw() flag, which the constructor stores as sendHeaders.
         */
        public static boolean isRaw(Builder builder) {
            long startTime = System.currentTimeMillis();
            boolean result = builder.raw;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return result;
        }

        /**
         * Returns the reply template stored by newRequest; the ProtoRequest constructor casts it
         * to T.
         */
        public static Message getRequestMessage(Builder builder) {
            long startTime = System.currentTimeMillis();
            Message result = builder.requestMessage;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return result;
        }

        /**
         * Returns the message given to setMessage(), which becomes the serialized request body.
         */
        public static Message getResponseMessage(Builder builder) {
            long startTime = System.currentTimeMillis();
            Message result = builder.responseMessage;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1742283424087L)
                System.out.println(cost + "");
            return result;
        }
    }
}
