/*
 * Loads ads from the Kuaishou SDK, either through a server-side bid or directly. In bidding mode
 * loadAd gets a bid token from a scene built by buildScene and sends it through KuaiShouBidSource.
 * A winning first bid is rewritten, stored as JSON in bidResponse and reported through
 * onBidSuccess. Failures go through dispatchFailure to startBidding, which marks the load failed,
 * notifies it and sends the loss notice in prepareBidding. refreshPrice sends the win notice, and
 * buildScene attaches any stored bidResponse to later scenes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手平台竞价服务
 */
public abstract class KsBiddingAdapter extends BaseAdLoader {

    /**
     * 竞价响应内容
     */
    public String bidResponse;

    /**
     * Passes every argument unchanged to BaseAdLoader; the only state this class adds is
     * bidResponse.
     */
    public KsBiddingAdapter(Context context,
                            AdRequest request,
                            PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdListener listener,
                            SlotState slotState,
                            String logTag) {
        super(context, request, positionConfigItem, listener, slotState, logTag);
    }

    /**
     * 构造请求参数
     */
    public KsScene.Builder buildScene() {
        // codeId must parse as a long; a null or non-numeric value makes parseLong throw
        // NumberFormatException before any request is made.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(codeId));
        // The user ID and request ID travel with the scene as reward-callback extra data, under
        // two keys returned by StringDecryptor.
        Map<String, String> extraDataMap = new HashMap<>();
        extraDataMap.put(StringDecryptor.decrypt(""), getUserId());
        extraDataMap.put(StringDecryptor.decrypt(""), getRequestId());
        builder.rewardCallbackExtraData(extraDataMap);
        // bidResponse stays null until handleResponse stores a winning response, so the scene
        // built for the token request carries no bid response and scenes built after a win do.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    /**
     * 请求快手SDK进行竞价
     */
    @Override
    public void loadAd() {
        if (isBidding()) {
            String token = getBidRequestToken();
            // A null token, which getBidRequestToken returns when the SDK load manager is missing,
            // and an empty token both fail with code 504 without contacting the bid source.
            if (TextUtils.isEmpty(token)) {
                dispatchFailure(String.valueOf(504), StringDecryptor.decrypt(""));  // 竞价token缺失
                return;
            }
            KuaiShouBidSource.getInstance().requestBid(token, codeId, appId, getRequestExtra(),
                    new BidCallback() {
                        @Override
                        public void onSuccess(Object resp) {
                            // The cast assumes the bid source delivers a
                            // KuaiShouS2SBiddingBean.Resp; any other object throws
                            // ClassCastException inside this callback.
                            handleResponse((KuaiShouS2SBiddingBean.Resp) resp);
                        }

                        // Failures of the bid request itself are reported with the fixed code 510
                        // and the source's own message.
                        @Override
                        public void onFail(String msg) {
                            // 竞价请求失败
                            notifyFailure(KsBiddingAdapter.this, String.valueOf(510), msg);
                        }

                        public void handleResponse(KuaiShouS2SBiddingBean.Resp resp) {
                            KuaiShouS2SBiddingBean.KsOriginResponse bidResponse = resp.getKsOriginResponse();
                            String code = String.valueOf(bidResponse.getResult());
                            String message = bidResponse.getErrorMsg();
                            List<KuaiShouS2SBiddingBean.AdBids> adBidsList = bidResponse.getAdBidsList();
                            // Only result 1 with a non-empty bid list counts as a win, and only
                            // the first bid is used; any other response falls through to the
                            // failure report below with the response's own code and message.
                            if (bidResponse.getResult() == 1
                                    && !adBidsList.isEmpty()
                                    && !TextUtils.isEmpty(String.valueOf(adBidsList.get(0).getBidEcpm()))) {
                                KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                                String winNoticeUrl = adBids.getWinNoticeUrl();
                                // The ECPM is written into the win-notice URL unchanged and
                                // divided by 100 for the reported price.
                                long bidPriceCents = adBids.getEcpm();
                                if (!TextUtils.isEmpty(winNoticeUrl)) {
                                    // Each occurrence of a StringDecryptor marker in the URL is
                                    // replaced with the raw ECPM; an empty URL is left as it is.
                                    winNoticeUrl = winNoticeUrl.replace(StringDecryptor.decrypt(""), String.valueOf(bidPriceCents));
                                }
                                try {
                                    // Protobuf messages are immutable, so bid 0 is rebuilt with
                                    // the ECPM and the rewritten URL, and the whole response is
                                    // rebuilt around it.
                                    bidResponse = bidResponse.toBuilder()
                                            .setAdBids(0, bidResponse.getAdBids(0).toBuilder().setBidEcpm(bidPriceCents).setWinNoticeUrl(winNoticeUrl).build())
                                            .build();
                                    // This JSON is what buildScene later passes to setBidResponse.
                                    KsBiddingAdapter.this.bidResponse = JsonFormat.printToString(bidResponse);
                                    // For example, an ECPM of 1234 is reported as 12.34.
                                    Double bidEPCM = Double.valueOf(adBids.getEcpm() / 100.0);
                                    reportBidResult(KsBiddingAdapter.this, KsBiddingAdapter.this.bidResponse, bidEPCM, winNoticeUrl, adBids.getLossNoticeUrl());
                                    return;
                                } catch (Exception e) {
                                    // An exception while rebuilding or printing the response
                                    // becomes code 512 with a fixed message and falls through to
                                    // the failure report.
                                    code = String.valueOf(512);
                                    message = StringDecryptor.decrypt("");
                                }
                            }
                            // A blank code or message is replaced with 512 or a fixed
                            // StringDecryptor message before notifyFailure is called.
                            code = TextUtils.isEmpty(code) ? String.valueOf(512) : code;
                            message = TextUtils.isEmpty(message) ? StringDecryptor.decrypt("") : message;
                            notifyFailure(KsBiddingAdapter.this, code, message);
                        }
                    });
        } else {
            loadWithoutBidding();
        }
    }

    /**
     * 竞价成功，上报竞价结果
     */
    public static void reportBidResult(KsBiddingAdapter adapter,
                                       String responseStr,
                                       Double ecpm,
                                       String notification,
                                       String lostUrl) {
        // Hands the stored JSON, the price after division by 100 and the win and loss notice URLs
        // to onBidSuccess.
        adapter.onBidSuccess(responseStr, ecpm, notification, lostUrl);
    }

    /**
     * 竞价失败，通知加载失败
     */
    public static void notifyFailure(KsBiddingAdapter adapter, String code, String msg) {
        // Routes through dispatchFailure, so the failure is handled later through startBidding
        // rather than inline in the callback.
        adapter.dispatchFailure(code, msg);
    }

    /**
     * 上报竞价失败通知
     */
    @Override
    public void prepareBidding() {
        // reportKey is the loss-notice URL template; when it is null no loss notice is sent.
        if (reportKey == null) {
            return;

        }
        AdLoader loader = lostLoader;
        // Without a lostLoader the ad type is the empty string.
        String adType = loader != null ? loader.getAdSource().getSourceType() : "";  //  获取广告源的类型
        int loss = toStatusCode(adType);
        // The reason code comes from resolveAdType only when toStatusCode returns 2; status 1 uses
        // a fixed StringDecryptor string.
        String lossReasonCode = 2 == loss ? resolveAdType(adType) : StringDecryptor.decrypt("");
        // Three markers in the template are replaced in turn by the winning ECPM, the loss status
        // and the reason code.
        String report = reportKey
                .replace(StringDecryptor.decrypt(""), String.valueOf(winningEcpm))
                .replace(StringDecryptor.decrypt(""), String.valueOf(loss))
                .replace(StringDecryptor.decrypt(""), lossReasonCode);

        AdLogger.debug(positionId + StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
                + reportKey);
        AdLogger.debug(positionId + StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + winningEcpm
                        + StringDecryptor.decrypt("") + loss
                        + StringDecryptor.decrypt("") + lossReasonCode);
        AdLogger.debug(positionId + StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + report);

        ((HttpRequest) RequestBuilder.with(AppBootstrap.getContext())
                .url(report)
                .successListener(s -> onLossNoticeResponse(s))
                .errorListener(e -> logVolleyError(e))
                .build())
                .send();
    }

    /**
     * Returns 1 only when adType equals one StringDecryptor value, and 2 for every other type.
     */
    private int toStatusCode(String adType) {
        if (StringDecryptor.decrypt("").equals(adType)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Maps three specific source types to their own reason strings and every other type to a
     * fourth.
     */
    private String resolveAdType(String adType) {
        if (StringDecryptor.decrypt("").equals(adType)) {
            return StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(adType)) {
            return StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(adType)) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    private void dispatchFailure(String code, String msg) {
        // The failure is passed to ThreadUtil.post instead of being handled on the calling thread.
        ThreadUtil.post(() -> startBidding(code, msg));
    }

    /**
     * 从快手SDK获取竞价请求token，SDK未就绪时返回null
     */
    private String getBidRequestToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        // Builds the scene with buildScene, so the token request carries the user and request IDs.
        return KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    /**
     * 竞价失败时结束加载并上报失败原因
     */
    private void startBidding(String lossCode, String lossMsg) {
        // A failure that arrives after finished is already set is dropped, so the load is not
        // reported as failed again.
        if (finished) {
            return;
        }
        // The load is marked failed and the failure is announced with code and message joined by a
        // separator; only then is the loss notice sent.
        markFailed();
        notifyLoadFailed(lossCode + StringDecryptor.decrypt("") + lossMsg);
        prepareBidding();
    }

    /**
     * 上报竞价成功通知
     */
    @Override
    public void refreshPrice() {
        // requestId serves as the win-notice URL template here; when it is null no win notice is
        // sent.
        if (requestId != null) {
            double eCPM = getEcpm();
            // Markers in the template are replaced by getEcpm() and winPrice.
            String url = requestId
                    .replace(StringDecryptor.decrypt(""), String.valueOf(eCPM))
                    .replace(StringDecryptor.decrypt(""), String.valueOf(winPrice));
            AdLogger.debug(positionId + StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + eCPM
                    + StringDecryptor.decrypt("") + winPrice + url);
            ((HttpRequest) RequestBuilder.with(AppBootstrap.getContext())
                    .url(url)
                    .successListener(s -> onWinNoticeResponse(s))
                    .errorListener(e -> onWinNoticeError(e))
                    .build())
                    .send();
        }
    }

    /**
     * 打印错误日志
     */
    private void logVolleyError(VolleyError error) {
        // Logs a fixed message only; the VolleyError itself is not recorded.
        AdLogger.debug(positionId + StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    /**
     * 记录失败通知的响应日志
     */
    private void onLossNoticeResponse(String response) {
        // Logs a fixed message; the response body is not recorded.
        AdLogger.debug(positionId + StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    /**
     * 记录成功通知的响应日志
     */
    private void onWinNoticeResponse(String response) {
        AdLogger.debug(positionId + StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    /**
     * 记录成功通知的错误日志
     */
    private void onWinNoticeError(VolleyError error) {
        AdLogger.debug(positionId + StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    /**
     * 记录广告素材信息。
     */
    @Override
    public void reportAdInfo() {
        AdInfo adInfo;
        try {
            // A raw ad that is not an AdInfo, or any Throwable from getRawAd, is logged and ends
            // the method without touching bidTracker.
            adInfo = (AdInfo) getRawAd();
        } catch (Throwable e) {
            e.printStackTrace();
            AdLogger.error(null, StringDecryptor.decrypt(""));
            return;
        }
        if (adInfo != null) {
            if (adInfo.adBaseInfo != null) {
                // A non-empty app name brings the corporation and package names with it; otherwise
                // the product name is used as the app name and those two fields are left unset.
                if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                    bidTracker.setAppName(adInfo.adBaseInfo.appName);
                    bidTracker.setCorporationName(adInfo.adBaseInfo.corporationName);
                    bidTracker.setPackageName(adInfo.adBaseInfo.appPackageName);
                } else {
                    bidTracker.setAppName(adInfo.adBaseInfo.productName);
                }
                bidTracker.setDescription(adInfo.adBaseInfo.adDescription);
            }
        }
    }

    /**
     * 请求广告的结果回调
     */
    public void onRequestResult(Map<String, Object> requestResult) {
        // A null map is ignored; otherwise the value under one StringDecryptor key is stored as
        // extra info through its toString.
        if (requestResult == null) {
            return;
        }
        Object adObject = requestResult.get(StringDecryptor.decrypt(""));
        if (adObject != null) {
            bidTracker.setExtraInfo(adObject.toString());
        }
    }

    @Override
    public boolean isPrepared() {
        // Readiness here is just whether the loader is in bidding mode.
        return isBidding();
    }

    @Override
    public int calculateWinPrice() {
        // Math.random gives a value in [0, 1), so after scaling and flooring the value is an
        // integer from 1 to 5.
        double random = Math.random() * 5.0 + 1.0;
        random = Math.floor(random);
        // The win price is the ECPM lowered by 1 to 5 hundredths and then multiplied by 100. For
        // an ECPM of 12.34 it comes to roughly 1229 to 1233. intValue truncates any fraction, and
        // a negative result becomes 0.
        return Math.max(0, BigDecimal.valueOf(getEcpm() - (random * 0.01))
                .multiply(BigDecimal.valueOf(100))
                .intValue());
    }

    @Override
    public boolean isSupported() {
        // Always reports support, whatever the SDK state.
        return true;
    }

    public void runWhenReady(Runnable callback) {
        // Without an SDK load manager the load is marked failed and announced as failed, and the
        // callback never runs.
        if (KsAdSDK.getLoadManager() == null) {
            markFailed();
            notifyLoadFailed(StringDecryptor.decrypt(""));
            return;
        }
        callback.run();
    }
}
