/*
 * Runs a server-side bid for an ad slot through the ad SDK's bid manager. It turns the result into
 * either a win notification or a load failure, then builds the AdSlot request used to load the won
 * ad. doBid hands the bid to AdManagerHolder; its callback parses the response through
 * ThreadUtil.execute and posts the win or loss with ThreadUtil.post. Failures reach
 * handleBidFailure through runOnWorker, which finishes bidding, reports the failure and fires the
 * report URLs from prepareBidding. bidAdm is shared state: the callback writes it and buildAdSlot
 * attaches it to the cached slot builder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞价广告加载器
 */
public abstract class BiddingAdLoader extends ChainedAdLoader {

    /**
     * 是否开启渲染控制
     */
    public boolean enableRenderControl = false;
    /**
     * Built on the first buildAdSlot call and reused afterwards. The code id, accepted sizes,
     * configureBuilder settings and render control are therefore fixed from that first call, and
     * later calls only refresh the bid and media extra.
     */
    private AdSlot.Builder slotBuilder;
    /**
     * Ad markup from the latest bid response. The bid callback writes it whatever the outcome, and
     * buildAdSlot attaches it to the slot whenever it is non-empty.
     */
    public String bidAdm;

    /**
     * All arguments go unchanged to ChainedAdLoader.
     */
    public BiddingAdLoader(Context context,
                           AdRequest adRequest,
                           PositionConfigBean.PositionConfigItem configItem,
                           AdListener4 requestListener,
                           SlotState adContainerHolder,
                           String logTag) {
        super(context, adRequest, configItem, requestListener, adContainerHolder, logTag);
    }

    /**
     * 获取竞价请求使用的广告源 id
     */
    public abstract String getSourceName();

    /**
     * 是否已准备完成
     */
    @Override
    public boolean isReady() {
        // Returns true unconditionally, so readiness never holds this loader back at this level.
        return true;
    }

    /**
     * 上报竞败信息
     */
    @Override
    public void reportLoss() {
        // Logs the request name and ad tag before the parent's loss handling runs.
        AdLogger.log(TAG, StringDecoder.decode("") + getRequestName() + StringDecoder.decode("") + getAdTag()
                + StringDecoder.decode(""));
        super.reportLoss();
    }

    /**
     * 进行竞价
     */
    @Override
    public void doBid() {
        // When bidding is not allowed, the loader falls back to loadWithoutBid and sends no bid
        // request.
        if (!canBid()) {
            //无法进行竞价
            loadWithoutBid();
            return;
        }
        String appId = getSourceName();
        // An empty source id cannot be sent in a bid request, so the attempt ends at once with
        // code 504 through the worker-thread failure path.
        if (TextUtils.isEmpty(appId)) {
            String msg = StringDecoder.decode("");
            runOnWorker(String.valueOf(504), msg);
            return;
        }
        // Floor price in cents, derived from an earlier bid result. It stays 0 when there is no
        // result or its price is not positive. The price is scaled by 100 with BigDecimal and then
        // truncated by intValue, e.g. 1.235 becomes 123.5 and then 123.
        long floorPriceInCents = 0L;
        if (getBidResult() != null) {
            Double bidPrice = getBidResult().getPriceValue();
            if (bidPrice != null && bidPrice > 0.0) {
                floorPriceInCents = BigDecimal.valueOf(bidPrice.doubleValue())
                        .multiply(BigDecimal.valueOf(100.0))
                        .intValue();
            }
        }
        // Sends the bid with both the configured floor price from getFloorPrice and the cents
        // value above; the anonymous callback receives the outcome.
        AdManagerHolder.getInstance().requestBid(
                appId,
                adSlotId,
                codeId,
                bidTimeout,
                getFloorPrice(),
                floorPriceInCents,
                new BidCallback() {
                    // Moves response parsing off the callback thread with ThreadUtil.execute; the
                    // win or loss is then posted back with ThreadUtil.post.
                    public void dispatchResponse(CSJS2SBiddingBean.Resp response) {
                        ThreadUtil.execute(() -> processResponse(response));
                    }

                    private void onBidWin(CSJS2SBiddingBean.Resp response, Double price,
                                          String winUrlList, String lossUrlList) {
                        // Stores the winning markup on the loader so buildAdSlot can attach it,
                        // then hands the price and the JSON-encoded win and loss notice URL lists
                        // to notifyWin.
                        BiddingAdLoader.this.bidAdm = response.getAdm();
                        BiddingAdLoader self = BiddingAdLoader.this;
                        // 通知赢了
                        notifyBidSuccess(self, self.bidAdm, price, winUrlList, lossUrlList);
                    }

                    private void onBidLose(String code, String desc) {
                        // An empty description is replaced by a decoded default message before
                        // entering the failure path.
                        invokeLoad(BiddingAdLoader.this, code,
                                TextUtils.isEmpty(desc) ? StringDecoder.decode("") : desc);
                    }

                    private void processResponse(CSJS2SBiddingBean.Resp response) {
                        String statusCode = String.valueOf(response.getStatusCode());
                        if (TextUtils.isEmpty(statusCode)) {
                            statusCode = String.valueOf(512);
                        }
                        // Assigned before the status check, so the loader keeps the response's
                        // markup whichever branch follows.
                        bidAdm = response.getAdm();
                        // 成功
                        if (StringDecoder.decode("").equals(statusCode) && !TextUtils.isEmpty(bidAdm)) {
                            String priceInCents = "";
                            try {
                                // The price is turned into text and parsed back to a Double. Any
                                // exception in this block, including during URL list
                                // serialization, downgrades the status to 512 and the response is
                                // handled as a loss.
                                priceInCents = String.valueOf(response.getPrice());
                                Double price = Double.parseDouble(priceInCents);
                                ProtocolStringList winProtocolStringList = response.getWinNoticeUrlList_2();
                                ProtocolStringList loseProtocolStringList = response.getLossNoticeUrlList_2();
                                // The notice URL lists are serialized with fastjson as JSON array
                                // strings, so they can be passed on as plain strings.
                                String winUrlList = JSON.toJSONString(winProtocolStringList);
                                String lossUrlList = JSON.toJSONString(loseProtocolStringList);
                                ThreadUtil.post(() -> onBidWin(response, price, winUrlList, lossUrlList));
                                return;
                            } catch (Exception e) {
                                statusCode = String.valueOf(512);
                            }
                        }
                        // 失败
                        String desc = response.getDesc();
                        final String finalCode = statusCode;
                        ThreadUtil.post(() -> onBidLose(finalCode, desc));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The response object is cast to the bid protocol response; any other type
                        // would throw ClassCastException here.
                        dispatchResponse((CSJS2SBiddingBean.Resp) response);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A transport failure uses code 510, with a decoded default message when
                        // none was given.
                        if (TextUtils.isEmpty(msg)) {
                            msg = StringDecoder.decode("");
                        }
                        invokeLoad(BiddingAdLoader.this, String.valueOf(510), msg);
                    }
                }
        );
    }

    /**
     * 报告竞价结果
     */
    @Override
    public void prepareBidding() {
        // Nothing is reported when there are no report URL templates or bidding is disabled.
        if (reportKey == null || !canBid()) {
            return;
        }
        String userKey = "";
        if (lostLoader != null) {
            String sourceName = lostLoader.getAdSource().getName();
            // Picks the value to substitute into the URLs from the source name of the loader that
            // lost. Each hash case is confirmed with equals, and any other name, or no losing
            // loader, leaves the value empty.
            switch (sourceName.hashCode()) {
                case -1818601297:
                    if (sourceName.equals(StringDecoder.decode(""))) {
                        userKey = StringDecoder.decode("");
                    }
                    break;
                case -660666483:
                    if (sourceName.equals(StringDecoder.decode(""))) {
                        userKey = StringDecoder.decode("");
                    }
                    break;
                case 70423:
                    if (sourceName.equals(StringDecoder.decode(""))) {
                        userKey = StringDecoder.decode("");
                    }
                    break;
                case 93498907:
                    if (sourceName.equals(StringDecoder.decode(""))) {
                        userKey = StringDecoder.decode("");
                    }
                    break;
                case 1202078029:
                    if (sourceName.equals(StringDecoder.decode(""))) {
                        userKey = StringDecoder.decode("");
                    }
                    break;
                default:
                    break;
            }
        }
        // reportKey holds a JSON array of URL templates. In each one, three placeholders are
        // replaced (one of them with the channel, one with the selected key), and the result is
        // requested once.
        List<String> urls = JSON.parseArray(reportKey, String.class);
        if (urls != null && urls.size() > 0) {
            for (String url : urls) {
                final String realUrl = url
                        .replace(StringDecoder.decode(""), StringDecoder.decode(""))
                        .replace(StringDecoder.decode(""), String.valueOf(channel))
                        .replace(StringDecoder.decode(""), userKey);
                AdLogger.log(TAG + StringDecoder.decode(""), StringDecoder.decode("") +
                        String.valueOf(channel) + StringDecoder.decode("") +
                        userKey + StringDecoder.decode("") +
                        realUrl);
                // Each request is fire-and-forget: success and error are only logged and do not
                // change the loader's state.
                ApiRequest request = (ApiRequest) RequestBuilder.create(AppBootstrap.getApp())
                        .setUrl(realUrl)
                        .onSuccess(response -> {
                            reportSuccess(response);
                        })
                        .onError(error -> {
                            onErrorReport(error);
                        })
                        .build();
                request.execute();
            }
        }
    }

    /**
     * 竞价失败时在工作线程中结束加载
     */
    private void handleBidFailure(String code, String msg) {
        // A destroyed loader ignores late failures, so no load callbacks fire after teardown.
        if (isDestroyed) {
            return;
        }
        // Bidding is finished before the failure is reported, and the report URLs are fired last.
        // The error text joins the code and message with a decoded separator.
        finishBidding();
        onLoadFailed(code + StringDecoder.decode("") + msg);
        prepareBidding();
    }

    private void onErrorReport(VolleyError error) {
        AdLogger.log(TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void reportSuccess(String response) {
        AdLogger.log(TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onLossReportSuccess(String response) {
        AdLogger.log(TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * These static bridges let the anonymous bid callback reach notifyWin and runOnWorker on the
     * given loader.
     */
    public static void notifyBidSuccess(
            BiddingAdLoader self,
            String bidAdm,
            Double bidPrice,
            String winUrls,
            String lossUrls) {
        self.notifyWin(bidAdm, bidPrice, winUrls, lossUrls);
    }

    public static void invokeLoad(BiddingAdLoader self, String bidCode, String msg) {
        self.runOnWorker(bidCode, msg);
    }

    private void runOnWorker(String code, String msg) {
        // Failures are routed through ThreadUtil.dispatch, so handleBidFailure runs as a
        // dispatched task rather than directly on the caller's stack.
        ThreadUtil.dispatch(() -> handleBidFailure(code, msg), false);
    }

    /**
     * 刷新广告源的价格信息
     */
    @Override
    public void refreshPrice() {
        // pageJson is parsed as a JSON array of URLs that are requested unchanged; their responses
        // and errors are only logged.
        if (pageJson == null || !canBid()) {
            return;
        }
        List<String> urls = JSON.parseArray(pageJson, String.class);
        if (urls != null && urls.size() > 0) {
            for (String url : urls) {
                AdLogger.log(TAG, StringDecoder.decode("") + url);
                ApiRequest request = (ApiRequest) RequestBuilder.create(AppBootstrap.getApp())
                        .setUrl(url)
                        .onSuccess(response -> {
                            onPriceResponse(response);
                        })
                        .onError(error -> onTimeoutError(error))
                        .build();
                request.execute();
            }
        }
    }

    private void onTimeoutError(VolleyError error) {
        AdLogger.log(TAG, StringDecoder.decode(""));
    }

    private void onPriceResponse(String response) {
        AdLogger.log(TAG, StringDecoder.decode(""));
    }

    /**
     * Tries three sources in order and records the first non-empty bid value. It looks first for a
     * JSON string nested under one key, then for a JSON string inside a tracking object, then for
     * a plain top-level field. A JSONException in the first two steps moves on to the next step.
     */
    private void parseBidResponseFrom(JSONObject result) {
        if (result.has(StringDecoder.decode(""))) {
            try {
                String cc = result.optString(StringDecoder.decode(""));
                JSONObject jsonObject = new JSONObject(cc);
                String rc = jsonObject.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(rc)) {
                    bidTracker.recordBid(rc);
                    return;
                }
            } catch (JSONException e) {
                // ignore
            }
        }
        if (result.has(StringDecoder.decode(""))) {
            try {
                JSONObject tracks = result.optJSONObject(StringDecoder.decode(""));
                if (tracks != null) {
                    final String cc = tracks.optString(StringDecoder.decode(""));
                    JSONObject jsonObject = new JSONObject(cc);
                    JSONObject jsonObjectUrl = jsonObject
                            .optJSONObject(StringDecoder.decode(""));
                    if (jsonObjectUrl != null) {
                        final String ccs = jsonObjectUrl.optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(ccs)) {
                            bidTracker.recordBid(ccs);
                            return;
                        }
                    }
                }

            } catch (JSONException e) {
                // ignore
            }
        }
        try {
            final String price = result.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(price)) {
                bidTracker.recordBid(price);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 设置当前加载器的相关信息
     */
    @Override
    public void updateTrackingInfo() {
        JSONObject msg = null;
        JSONObject json = null;
        try {
            // The config object must be a JSONObject; otherwise the cast throws and the catch
            // branch records the extra object's class name instead.
            json = (JSONObject) loadConfigObject();
            if (json != null && json.has(StringDecoder.decode(""))) {
                // The stored string is parsed as a JSON object, and two fields from the outer
                // config are copied into it (null when absent).
                msg = new JSONObject(json.optString(
                        StringDecoder.decode(""), StringDecoder.decode("")));
                msg
                        .put(StringDecoder.decode(""), json.optString(StringDecoder.decode(""), null));
                msg
                        .put(StringDecoder.decode(""),
                                json.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable ignore) {
            AdLogger.logWarn(null,
                    StringDecoder.decode(""));
            if (getExtraObject() != null) {
                bidTracker.recordClass(getExtraObject().getClass().getName());
            }
        } finally {
            // Runs even after an exception, so a msg built before the failure is still copied into
            // bidTracker.
            if (msg != null) {
                bidTracker.setAdKey(msg
                        .optString(StringDecoder.decode(""), null));
                bidTracker.recordBid(msg
                        .optString(StringDecoder.decode(""), null));
                bidTracker.recordCache(msg.optString(
                        StringDecoder.decode(""), null));
                bidTracker.recordStatus(msg
                        .optString(StringDecoder.decode(""), null));
                bidTracker.recordOwner(msg
                        .optString(StringDecoder.decode(""), null));
            }
            // When a config object exists but no bid token was recorded, the tracker's second
            // subtitle is used as the bid value.
            if (json != null
                    && TextUtils.isEmpty(bidTracker.hasBidTokenValue())) {
                bidTracker.recordBid(bidTracker.getSubtitle2());
            }
        }
        try {
            // The SDK plugin version is recorded separately; any failure while reading it is
            // ignored so tracking setup still completes.
            bidTracker.setPluginVersion(TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable ignore) {
            // ignore
        }
    }

    @Override
    public boolean isReady2() {
        return true;
    }

    /**
     * 配置参与AdRequest
     */
    public void configureBuilder(AdSlot.Builder builder) {
        // Prime rit and load sequence are attached only when the global config holds a bid token;
        // otherwise only a debug log is written and the builder is left unchanged.
        if (GlobalConfig.getInstance().hasBidToken()) {
            AdLogger.logDebug(TAG, StringDecoder.decode("") + codeId + StringDecoder.decode("") + primeRit
                    + StringDecoder.decode("") + adloadSeq);
            builder.setPrimeRit(primeRit)
                    .setAdloadSeq(adloadSeq);
        } else {
            AdLogger.logDebug(TAG, StringDecoder.decode("") + codeId + StringDecoder.decode(""));
        }
    }

    /**
     * 加载全部竞价
     */
    @Override
    public void loadAllBids() {
        // After the parent loads all bids, the same report URL templates used by prepareBidding
        // are requested with only the first placeholder replaced; responses are just logged.
        super.loadAllBids();
        List<String> urls = JSON.parseArray(reportKey, String.class);
        if (urls != null && urls.size() > 0) {
            for (String url : urls) {
                final String realUrl = url
                        .replace(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.log(TAG + StringDecoder.decode(""), StringDecoder.decode("") + realUrl);
                ApiRequest request = (ApiRequest) RequestBuilder.create(AppBootstrap.getApp())
                        .setUrl(realUrl)
                        .onSuccess(response -> {
                            onLossReportSuccess(response);
                        })
                        .onError(error -> {
                            onRequestError(error);
                        })
                        .build();
                request.execute();
            }
        }
    }

    private void onRequestError(VolleyError error) {
        AdLogger.log(TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns null here, so updateTrackingInfo records no class name unless a subclass supplies an
     * object.
     */
    public Object getExtraObject() {
        return null;
    }

    /**
     * 处理额外信息
     */
    public void handleExtras(Map<String, Object> map) {
        // Only String values for the two keys are stored in bidTracker; values of other types are
        // logged and otherwise ignored.
        if (map != null) {
            Object adKeyValue = map.get(StringDecoder.decode(""));
            Object adKey2 = map.get(StringDecoder.decode(""));
            AdLogger.log(TAG + StringDecoder.decode(""), StringDecoder.decode("") + adKeyValue);
            AdLogger.log(TAG + StringDecoder.decode(""), StringDecoder.decode("") + adKey2);
            if (adKeyValue instanceof String) {
                bidTracker.setAdKeyValue((String) adKeyValue);
            }

            if (adKey2 instanceof String) {
                bidTracker.setAdKey2((String) adKey2);
            }
        }
    }

    /**
     * 构建AdSlot
     *
     * @return 广告请求体（AdSlot）
     */
    public AdSlot buildAdSlot() {
        // The builder is created once; later calls reuse it and only refresh the bid fields below.
        if (slotBuilder == null) {
            // Screen size in pixels is the default accepted size, and the express size is
            // converted to dp, e.g. 1080 px at density 3 gives 360 dp.
            int w = ScreenUtils.getAppScreenWidth();
            int h = ScreenUtils.getAppScreenHeight();
            // 初始化广告请求体
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(w, h)
                    .setExpressViewAcceptedSize(SizeUtils.px2dp(w), SizeUtils.px2dp(h))
                    .setUserID(getUserId())
                    .setMediaExtra(getMediaExtra())
                    .setOrientation(1);
            // Cached before further configuration; the builder is the same object, so everything
            // set below is kept in the cache.
            slotBuilder = adSlotBuilder;
            // 配置其他的需要配置的参数
            configureBuilder(adSlotBuilder);
            // 如果开启了渲染控制
            if (enableRenderControl) {
                // Render control is read only here, so enabling it after the first buildAdSlot
                // call has no effect.
                adSlotBuilder.supportRenderControl();
            }
            if (getSourceType() == AdSourceType.SPLASH) {
                // 开屏获取大小
                if (adContainerHolder != null) {
                    ViewGroup viewGroup = adContainerHolder.getContainerView();
                    if (viewGroup != null) {
                        int viewWidth = viewGroup.getWidth();
                        int viewHeight = viewGroup.getHeight();
                        // A container that is not yet laid out reports 0 width or height, so the
                        // screen size is used instead. A missing holder or container view keeps
                        // the screen size already set.
                        if (viewWidth > 0 && viewHeight > 0) {
                            // 如果容器的大小存在
                            adSlotBuilder.setImageAcceptedSize(viewWidth, viewHeight);
                            adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(viewWidth),
                                    SizeUtils.px2dp(viewHeight));
                        } else {
                            // 配置默认大小
                            adSlotBuilder.setImageAcceptedSize(w, h);
                            adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(w),
                                    SizeUtils.px2dp(h));
                        }
                    }
                }
            }
        }
        // When won markup is present, the bid is attached on every call. Media extra is also set
        // again from getMediaExtra each time, not only when the builder was created.
        if (!TextUtils.isEmpty(bidAdm)) {
            // 如果有竞价广告
            slotBuilder.withBid(bidAdm);
            // 每次获取都需要进行设置 media_extra
            slotBuilder.setMediaExtra(getMediaExtra());
        }
        AdSlot adSlot = slotBuilder.build();
        return adSlot;
    }

    /**
     * 创建AdNative的方式
     *
     * @return Ad的请求对象
     */
    public TTAdNative createAdNative2() {
        // Creates a new native ad requester from the SDK manager, using this loader's context, on
        // each call.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 传入广告适配器，返回其转化后的JSONObject
     */
    public JSONObject convertToJson(Object result) throws Throwable {
        // Times the registry conversion in milliseconds for the log. A null result comes back as
        // null, while a non-null result that is not a JSONObject throws ClassCastException on the
        // cast.
        long start = System.currentTimeMillis();
        Object converted = ConverterRegistry.convertByKey(StringDecoder.decode(""), result);
        long end = System.currentTimeMillis();
        JSONObject object = converted != null ? (JSONObject) converted : null;
        AdLogger.log(TAG, StringDecoder.decode("") +
                StringDecoder.decode(converted != null ? "" : "") +
                StringDecoder.decode("") + (end - start) + StringDecoder.decode(""));
        return object;
    }
}
