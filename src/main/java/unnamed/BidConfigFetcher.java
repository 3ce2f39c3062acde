/*
 * Sends POST requests for ad and bid configuration. Each call picks a test or production path from
 * the app config and turns it into a request URL with resolveUrl, which signs the path together
 * with the encoded default id and getBaseUrl. fetchPositionConfig moves buildBidRequest onto
 * ThreadUtil. buildBidRequest turns an AdConfig6 into a protobuf AdConfigRequest and hands the
 * caller a PositionConfigBean converted from the response. The other public methods send JSON
 * bodies through HttpClient with a 15000 ms, 3-retry policy. SynchronizedSets keeps state across
 * calls, so the first request for a given index or title is flagged differently from later ones.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

/**
 * 出价配置请求
 */
public class BidConfigFetcher extends BaseRequest {

    private static final String CONFIG_KEY = StringDecryptor.decrypt("");


    public BidConfigFetcher(Context context) {
        super(context);
    }

    /**
     * 构建出价请求
     */
    private void buildBidRequest(AdConfig6 adConfig6, Callbacks.JsonCallback<PositionConfigBean> callback, Callbacks.ErrorListener errorListener) {
        long beforeRequestTime = System.currentTimeMillis();
        String urlPath;
        // The environment flag is read on every call, so switching environments takes effect on
        // the next request without rebuilding this object.
        if (AppBootstrap.getAppConfig().isTestEnvironment()) {
            urlPath = StringDecryptor.decrypt("");
        } else {
            urlPath = StringDecryptor.decrypt("");
        }
        String url = this.resolveUrl(urlPath);

        // The title is sent as the position and the description as the session id. The send count
        // is narrowed to int before it is set.
        AdConfigProto.AdConfigRequest.Builder bidRequest = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(StringWrapper.wrap(adConfig6.getTitle()))
                .setSessionId(StringWrapper.wrap(adConfig6.getDescription()))
                .setRealtimeBid(true)
                .setNetworkType(StringWrapper.wrap(DeviceInfo2.getNetworkType(AppBootstrap.getApp())))
                .setOperationCount((int) UsageTracker.getInstance().getSendCount())
                .setRealTimeBidType(adConfig6.getMode());

        // A cached strategy id is attached only when the cache reports the position through
        // isPositionIgnored. Otherwise the request goes out without it and the position is only
        // logged.
        if (AdConfigCache.isPositionIgnored(adConfig6.getTitle())) {
            bidRequest.setPreStgId(StringWrapper.wrap(AdConfigCache.getPositionStgId(adConfig6.getTitle())));
        } else {
            AdLogger.log(StringDecryptor.decrypt("") + adConfig6.getTitle(), StringDecryptor.decrypt("") + adConfig6.getTitle() + StringDecryptor.decrypt(""));
        }

        AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(StringDecryptor.decrypt(""));
        // Bid support is set only when version info exists and its targetCode is 220 or higher. A
        // null result leaves the protobuf field at its default.
        if (null != versionInfo && versionInfo.targetCode >= 220) {
            bidRequest.setBidSupport(true);
        }
        // A level of zero or below leaves stgType unset instead of sending it.
        if (adConfig6.getLevel() > 0) {
            bidRequest.setStgType(adConfig6.getLevel());
        }
        if (adConfig6.getScore() != null) {
            bidRequest.setCachePrice(adConfig6.getScore());
        }
        if (adConfig6.getExtras() != null) {
            bidRequest.putAllMaxBidEcpmMap(adConfig6.getExtras());
        }
        if (AdLoadController2.AdRequestTask.isEnabled()) {
            bidRequest.putAllCustomTagMap(AdLoadController2.AdRequestTask.getCustomTags());
        }
        // An index is reported as first-seen once. For example, index 3 sends 1 on its first
        // request, is then added to the set, and every later request for 3 sends 0. Indexes of
        // zero or below skip this and leave the field unset.
        if (adConfig6.getIndex() > 0) {
            int firstAdPositionType = !SynchronizedSets.containsInt(adConfig6.getIndex()) ? 1 : 0;
            SynchronizedSets.addInt(adConfig6.getIndex());
            bidRequest.setFirstAdPositionType(firstAdPositionType);
        }
        String deviceUuid = AdConfigCache.getDeviceUuid();
        bidRequest.setFirstSessionId(StringWrapper.wrap(deviceUuid));

        // Unlike the index flag, firstAdPosId is always set. It is 1 only when the title was not
        // yet in the string set, and the title is added right after the check.
        boolean firstAdPos = !SynchronizedSets.containsString(adConfig6.getTitle());
        if (firstAdPos) {
            SynchronizedSets.addString(adConfig6.getTitle());
        }
        bidRequest.setFirstAdPosId(firstAdPos ? 1 : 0);

        // The custom policy is built only for positions AdConfigManager reports as enabled. With
        // frequency timeoutMs 3000 the timeout is 3000 ms. With timeoutMs 0 or no config it stays
        // 5000 ms. In every case retries are 0 and the multiplier is 1.0. For other positions a
        // null policy is passed to the builder.
        int timeout = 5000;
        RetryPolicy retryPolicy = null;
        if (AdConfigManager.getInstance().isAdEnabled(adConfig6.getTitle())) {
            AdConfig2 adConfig2 = AdConfigCache.loadFrequencyConfig();
            if (null != adConfig2 && adConfig2.timeoutMs > 0) {
                timeout = adConfig2.timeoutMs;
            }
            retryPolicy = new RetryPolicy(timeout, 0, 1.0f);
        }

        final AdConfigProto.AdConfigRequest bidConfigRequest = bidRequest.build();
        ProtoRequest<AdConfigProto.AdConfigResp> request = ProtoRequest.newRequest(AppBootstrap.getApp(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setMessage(bidConfigRequest)
                .setUrl(url)
                .setMethod(com.android.volley.Request.Method.POST)
                .setRetryPolicy(retryPolicy)
                .setListener(resp -> {
                    long timeLast = System.currentTimeMillis();
                    // The response is converted to a PositionConfigBean only when a callback
                    // exists. Errors skip this path and go straight to errorListener.
                    if (null != callback) {
                        callback.onSuccess(AdConfigConverter.toPositionConfigBean(resp));
                    }
                    long timeSpend = System.currentTimeMillis() - timeLast;
                    if (timeSpend > 1742283428754L) {
                        System.out.println(timeSpend + "");
                    }
                })
                .setErrorListener(errorListener)
                .build();

        request.execute();

        long timeSpend = System.currentTimeMillis() - beforeRequestTime;
        if (timeSpend > 1742283428754L) {
            System.out.println(timeSpend + "");
        }
    }

    /**
     * POST JSON 请求（不带 position 参数）
     */
    public void postJsonRequest(Callbacks.JsonCallback<JSONObject> callback,
                                Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String urlPath =
                AppBootstrap.getAppConfig().isTestEnvironment() ?
                        StringDecryptor.decrypt("")
                        : StringDecryptor.decrypt("");
        String url = resolveUrl(urlPath);
        JSONObject body = new JSONObject();
        // Custom tags go into the body first, so a later put under the same key would replace a
        // tag value.
        if (AdLoadController2.AdRequestTask.isEnabled()) {
            AdLoadController2.AdRequestTask.fillCustomTags(body);
        }
        // Failures from building the body or from the HttpClient chain are wrapped in VolleyError
        // and reported through errorListener instead of reaching the caller.
        try {
            body.put(StringDecryptor.decrypt(""), UsageTracker.getInstance().getSendCount());
            HttpClient.with(AppBootstrap.getApp())
                    .setUrl(url)
                    .setBody(body)
                    .setListener(callback)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15000, 3, 1f))
                    .build().execute();
        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }
        long timeSpend = System.currentTimeMillis() - startTime;
        if (timeSpend > 1742283428753L) {
            System.out.println(timeSpend + "");
        }
    }

    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        // Gives the base part of every URL this class builds, because resolveUrl calls it for each
        // request.
        String value = StringDecryptor.decrypt("");
        long timeSpend = System.currentTimeMillis() - startTime;
        if (timeSpend > 1742283428753L) {
            System.out.println(timeSpend + "");
        }
        return value;
    }

    /**
     * POST 空 JSON 请求（不带 position 参数）
     */
    public void postRequest(Callbacks.JsonCallback<JSONObject> callback,
                            Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String urlPath =
                AppBootstrap.getAppConfig().isTestEnvironment() ?
                        StringDecryptor.decrypt("")
                        : StringDecryptor.decrypt("");
        String url = resolveUrl(urlPath);
        JSONObject body = new JSONObject();
        // Sends an empty JSON object. There is no try block here, so an exception from the builder
        // chain reaches the caller rather than errorListener.
        HttpClient.with(AppBootstrap.getApp())
                .setUrl(url)
                .setBody(body)
                .setListener(callback)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(15000, 3, 1f))
                .build().execute();
        long timeSpend = System.currentTimeMillis() - startTime;
        if (timeSpend > 1742283428753L) {
            System.out.println(timeSpend + "");
        }
    }

    public String resolveUrl(String path) {
        long startTime = System.currentTimeMillis();
        // The signed token is returned as is and used directly as the request URL by every request
        // method, including the protobuf one.
        String token = DeviceInfoUtils.buildSignedToken(DeviceInfoUtils.getEncodedDefaultId(), getBaseUrl(), path);
        long timeSpend = System.currentTimeMillis() - startTime;
        if (timeSpend > 1742283428753L) {
            System.out.println(timeSpend + "");
        }
        return token;
    }

    /**
     * POST JSON 请求（带 position 参数）
     */
    public void postWithParams(String position, String strategyId,
                               Callbacks.JsonCallback<JSONObject> callback,
                               Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String urlPath =
                AppBootstrap.getAppConfig().isTestEnvironment() ?
                        StringDecryptor.decrypt("")
                        : StringDecryptor.decrypt("");
        String url = resolveUrl(urlPath);
        try {
            // The body carries position, strategyId, network type and send count, mirroring the
            // fields buildBidRequest sets on the protobuf message.
            JSONObject body = new JSONObject();
            body.put(StringDecryptor.decrypt(""), position);
            body.put(StringDecryptor.decrypt(""), strategyId);
            body.put(StringDecryptor.decrypt(""), DeviceInfo2.getNetworkType(AppBootstrap.getApp()));
            body.put(StringDecryptor.decrypt(""), UsageTracker.getInstance().getSendCount());
            // Follows the same rule as buildBidRequest: the cached strategy id is added only when
            // isPositionIgnored is true, and the position is logged otherwise.
            if (AdConfigCache.isPositionIgnored(position)) {
                String stgId = AdConfigCache.getPositionStgId(position);
                body.put(StringDecryptor.decrypt(""), stgId);
            } else {
                AdLogger.log(StringDecryptor.decrypt("") + position, StringDecryptor.decrypt("") + position + StringDecryptor.decrypt(""));
            }

            AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(StringDecryptor.decrypt(""));
            // Uses the same targetCode threshold of 220 as the protobuf path, so both request
            // kinds advertise bid support under the same condition.
            if (null != versionInfo && versionInfo.targetCode >= 220) {
                body.put(StringDecryptor.decrypt(""), true);
            }

            HttpClient.with(AppBootstrap.getApp())
                    .setUrl(url)
                    .setBody(body)
                    .setListener(callback)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15000, 3, 1f))
                    .build().execute();
        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }
        long timeSpend = System.currentTimeMillis() - startTime;
        if (timeSpend > 1742283428753L) {
            System.out.println(timeSpend + "");
        }
    }

    /**
     * POST 空 JSON 请求
     */
    public void postDefaultRequest(Callbacks.JsonCallback<JSONObject> callback,
                                   Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String urlPath =
                AppBootstrap.getAppConfig().isTestEnvironment() ?
                        StringDecryptor.decrypt("")
                        : StringDecryptor.decrypt("");
        String url = resolveUrl(urlPath);
        JSONObject body = new JSONObject();
        // Also sends an empty body without a try block, so builder exceptions propagate to the
        // caller.
        HttpClient.with(AppBootstrap.getApp())
                .setUrl(url)
                .setBody(body)
                .setListener(callback)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(15000, 3, 1f))
                .build().execute();
        long timeSpend = System.currentTimeMillis() - startTime;
        if (timeSpend > 1742283428753L) {
            System.out.println(timeSpend + "");
        }
    }

    /**
     * 获取广告位配置（用于竞价）
     */
    public void fetchPositionConfig(final AdConfig6 adConfig6,
                                    final Callbacks.JsonCallback<PositionConfigBean> callback,
                                    final Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // The request is built on a ThreadUtil thread, so the caller returns before
        // SynchronizedSets is updated. Any exception thrown while building is not passed to
        // errorListener.
        ThreadUtil.execute(() -> buildBidRequest(adConfig6, callback, errorListener));
        long timeSpend = System.currentTimeMillis() - startTime;
        if (timeSpend > 1742283428753L) {
            System.out.println(timeSpend + "");
        }
    }
}
