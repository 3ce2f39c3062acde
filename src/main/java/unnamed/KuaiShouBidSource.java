/*
 * Sends server-to-server bid requests for one ad source and delivers a KuaiShouS2SBiddingBean.Resp
 * through a BidCallback. requestBid picks one of two paths from a config flag: a protobuf request
 * built in requestKuaiShouBid, or an encrypted JSON request in requestBidOrigin whose response
 * fields are copied into a KsOriginResponse wrapped in Resp. One shared instance is reached
 * through getInstance and the nested holder. Its BaseRequest context is the application object
 * from AppBootstrap.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBidSource extends BaseRequest {

    /**
     * The JVM initializes this holder class on its first use, which happens in getInstance.
     * INSTANCE is therefore created lazily and once, without explicit locking.
     */
    public static class SingletonHolder {
        private static final KuaiShouBidSource INSTANCE = new KuaiShouBidSource();

        private SingletonHolder() {}

        public static KuaiShouBidSource getInstance() {long startTime = System.currentTimeMillis();KuaiShouBidSource instance = INSTANCE;long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1742283435919L) {System.out.println(elapsed + "");}return instance;}
    }
    /**
     * posId must be a decimal long string. Long.parseLong runs while the body is built, so a value
     * like "abc" throws NumberFormatException to the caller before send, and the callback is not
     * invoked. The sessionId parameter receives requestBid's extra argument.
     */
    private void requestKuaiShouBid(String token, String posId, String sessionId, BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        // The URL comes from DeviceInfoUtils.buildSignedToken applied to the encoded default id
        // and two strings from StringDecryptor. The protobuf default Resp instance tells
        // ProtoRequest which message type to parse.
        long startTime = System.currentTimeMillis();ProtoRequest.newRequest(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .requestBody(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(StringWrapper.wrap(token))
                        .setSessionId(StringWrapper.wrap(sessionId))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build())
                        .build())
                .url(DeviceInfoUtils.buildSignedToken(DeviceInfoUtils.getEncodedDefaultId(), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
                .method(1)
                .success(resp -> {long callbackStart = System.currentTimeMillis();
                    // The whole response is converted to JSON text only when debug logging is on,
                    // because JsonFormat.printToString walks the entire message.
                    if (AdLogger.isDebug()) {
                        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")+JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);long callbackElapsed = System.currentTimeMillis() - callbackStart;if (callbackElapsed > 1742283435920L) {System.out.println(callbackElapsed + "");}})
                .fail(e -> {long callbackStart = System.currentTimeMillis();
                    // Only the exception's message is forwarded, and getMessage() may be null for
                    // exceptions created without one.
                    callback.onFail(e.getMessage());long callbackElapsed = System.currentTimeMillis() - callbackStart;if (callbackElapsed > 1742283435920L) {System.out.println(callbackElapsed + "");}})
                .build()
                .send();long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1742283435920L) {System.out.println(elapsed + "");}
    }
    /**
     * The constructor is public, so callers may create instances besides the shared one. Each
     * instance binds BaseRequest to the application object from AppBootstrap.
     */
    public KuaiShouBidSource() {
        super(AppBootstrap.getApp());
    }
    public static KuaiShouBidSource getInstance() {long startTime = System.currentTimeMillis();KuaiShouBidSource instance = SingletonHolder.getInstance();long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1742283435920L) {System.out.println(elapsed + "");}return instance;}

    /**
     * Build numbers 30500 and above check a named key in AdConfigManager2, while older builds
     * check its general switch. When the chosen flag is on, the JSON path runs with the manager's
     * ad tag and sessionId. Otherwise the protobuf path runs with extra as its session id, and
     * sessionId goes unused. Example: build 30400 with the switch off goes to requestKuaiShouBid.
     */
    public final void requestBid(String token, String posId, String sessionId, String extra, BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {long startTime = System.currentTimeMillis();
        if (AppBootstrap.getBuildNumber() >= 30500
                ? AdConfigManager2.getInstance().isKeyEnabled(StringDecryptor.decrypt(""))
                : AdConfigManager2.getInstance().isSwitchOn()) {
            requestBidOrigin( token,  posId,  AdConfigManager2.getInstance().getAdTag(),  sessionId, callback);
        } else {
            requestKuaiShouBid(token, posId, extra, callback);
        }long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1742283435920L) {System.out.println(elapsed + "");}}
    /**
     * Builds a JSON body with the ad tag, session id and token, plus a one-element array holding
     * posId and the constant 1. It posts the body through HttpClient with headers, encryption and
     * a JSON content type. The URL and every key name come from StringDecryptor. Any exception
     * thrown while building the body or starting the request is caught and passed to
     * callback.onFail.
     */
    private final void requestBidOrigin(String token, String posId, String adTag, String sessionId,   BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {long startTime = System.currentTimeMillis();String URL = (StringDecryptor.decrypt(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(""), adTag);
            jsonObject.put(StringDecryptor.decrypt(""), sessionId);
            jsonObject.put(StringDecryptor.decrypt(""), token);

            JSONArray ar = new JSONArray();
            JSONObject itemObj = new JSONObject();
            itemObj.put(StringDecryptor.decrypt(""), posId);
            itemObj.put(StringDecryptor.decrypt(""), 1);
            // Putting at index 0 of a new array works as an append, so the array holds exactly one
            // item.
            ar.put(0, itemObj);

            jsonObject.put(StringDecryptor.decrypt(""), ar);

            HttpClient.with(AppBootstrap.getApp())
                    .withHeaders().withEncryption().asJsonRequest()
                    .url(URL)
                    .method(1)
                    .jsonBody(jsonObject)
                    .success(response -> {long callbackStart = System.currentTimeMillis();
                        try {
                            // Missing numeric fields default to -1 and missing strings to empty,
                            // so a sparse response still produces a message instead of failing.
                            long result = response.optLong(StringDecryptor.decrypt(""), -1L);
                            String errorMsg = response.optString(StringDecryptor.decrypt(""), "");
                            long llsid = response.optLong(StringDecryptor.decrypt(""), -1L);
                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder builder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                    .setResult(result)
                                    .setErrorMsg(errorMsg)
                                    .setLlsid(llsid)
                                    .setEgid(response.optString(StringDecryptor.decrypt(""), ""))
                                    .setCookie(response.optString(StringDecryptor.decrypt(""), ""))
                                    .setImpAdInfo(response.optString(StringDecryptor.decrypt(""), ""))
                                    .setExtra(response.optString(StringDecryptor.decrypt(""), ""));
                            // adBids
                            JSONArray bidsArray = response.optJSONArray(StringDecryptor.decrypt(""));
                            // A missing or empty bid array leaves adBids empty. Entries that are
                            // not objects make optJSONObject return null and are skipped, so three
                            // entries with one null yield two bids.
                            if (bidsArray != null && bidsArray.length() > 0) {
                                for (int i = 0; i < bidsArray.length(); i++) {
                                    JSONObject bidObj = bidsArray.optJSONObject(i);
                                    if (bidObj == null) continue;
                                    // An absent creative id becomes -1, while absent ecpm and bid
                                    // ecpm values become 0.
                                    KuaiShouS2SBiddingBean.AdBids adBid = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                            .setCreativeId(bidObj.optLong(StringDecryptor.decrypt(""), -1L))
                                            .setEcpm(bidObj.optLong(StringDecryptor.decrypt(""), 0))
                                            .setBidEcpm(bidObj.optLong(StringDecryptor.decrypt(""), 0))
                                            .setWinNoticeUrl(bidObj.optString(StringDecryptor.decrypt(""), ""))
                                            .setLossNoticeUrl(bidObj.optString(StringDecryptor.decrypt(""), ""))
                                            .build();
                                    builder.addAdBids(adBid);
                                }
                            }
                            // 构造Resp
                            KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                    .setRequestId(""+llsid)
                                    .setKsOriginResponse(builder.build())
                                    .build();

                            // onSuccess runs inside the try, so an exception thrown by the
                            // callback itself is caught and reported to the same callback's
                            // onFail.
                            callback.onSuccess(resp);
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }long callbackElapsed = System.currentTimeMillis() - callbackStart;if (callbackElapsed > 1742283435920L) {System.out.println(callbackElapsed + "");}})
                    .fail(e -> {long callbackStart = System.currentTimeMillis();
                        // A null exception is reported with the decrypted fallback message instead
                        // of being dereferenced.
                        String errMsg = StringDecryptor.decrypt("");
                        callback.onFail(e != null ? e.getMessage() : errMsg);long callbackElapsed = System.currentTimeMillis() - callbackStart;if (callbackElapsed > 1742283435920L) {System.out.println(callbackElapsed + "");}})
                    .build()
                    .send();
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1742283435920L) {System.out.println(elapsed + "");}
    }
    /**
     * The name is decrypted again on every call rather than stored.
     */
    @Override
    public String getAdSourceName() {long startTime = System.currentTimeMillis();String name = StringDecryptor.decrypt("");long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1742283435920L) {System.out.println(elapsed + "");}return name;}

    /**
     * Returns the same encoded default id that is used when signing the protobuf path's URL.
     */
    @Override
    public String getPlatformKey() {long startTime = System.currentTimeMillis();String key = DeviceInfoUtils.getEncodedDefaultId();long elapsed = System.currentTimeMillis() - startTime;if (elapsed > 1742283435920L) {System.out.println(elapsed + "");}return key;}
}
