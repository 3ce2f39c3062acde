/*
 * Loads a GDT reward video ad as one link in a chain of ad loaders, picking either a plain SDK
 * load or a server-side bid before loading. When the bidding type is 5 and bidMode is 1, startLoad
 * gets a buyer ID on a worker thread and asks GdtBidder for a bid. The callback either passes the
 * first bid's price and notice URLs to notifyWin, or records an error and moves the chain on with
 * loadNextAd. Later, refreshPrice and sendReportUrl fill price placeholders in the stored win or
 * loss URL and send it. Subclasses supply notifyResult and onLoadReady for the result of an SDK
 * bidding round.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RewardVideoLoader extends ChainedAdLoader {
    /**
     * Placeholder searched for in both notice URLs: refreshPrice replaces it with the ecpm times
     * 100, and sendReportUrl replaces it with its price argument.
     */
    private static final String priceToken = StringDecryptor.decrypt(
            ""
    );

    /**
     * Placeholder in the win URL that refreshPrice replaces with secondPrice, or removes when
     * secondPrice is 0.
     */
    private static final String priceSuffix = StringDecryptor.decrypt(
            ""
    );

    /**
     * Placeholder in the loss URL that sendReportUrl replaces with its reason argument.
     */
    private static final String priceLabel = StringDecryptor.decrypt(
            ""
    );

    /**
     * Placeholder in the loss URL that sendReportUrl replaces with its sourceType number.
     */
    private static final String priceVar = StringDecryptor.decrypt(
            ""
    );

    /**
     * Cached activity, held weakly so the loader does not keep a closed screen alive; getActivity
     * refills it when it is empty or cleared.
     */
    public WeakReference<Activity> activityRef;

    public RewardVideoLoader(Context context, AdRequest REQUEST, PositionConfigBean.PositionConfigItem config,
                             AdListener4 listener, SlotState slotState, String s) {
        super(context, REQUEST, config, listener, slotState, s);
        // Looks up and caches the activity during construction, so later hasActivity calls can use
        // the cached reference.
        getActivity();
    }

    /**
     * 竞价方式 1 服务器方式  0 sdk方式
     */
    public final int bidMode = AdConfigManager2.getInstance().getBidType();

    /**
     * 打印广告竞价日志
     *
     * @param e
     */
    private void logBidError(VolleyError e) {
        // Error handler for the win notice request in refreshPrice; it logs fixed text under
        // logTag and does not include the VolleyError.
        AdLogger.info(
                logTag, StringDecryptor.decrypt(
                        ""
                )
        );
    }

    /**
     * 打印广告竞价日志
     *
     * @param e
     */
    private void logBidErrorDetail(VolleyError e) {
        // Error handler for the loss notice request in sendReportUrl; the VolleyError is not part
        // of the logged text.
        AdLogger.info(
                logTag + StringDecryptor.decrypt(
                        ""
                ),
                StringDecryptor.decrypt(
                        ""
                ));
    }

    /**
     * 向服务器发送竞价成功的信息
     */
    public static void sendBidResult(RewardVideoLoader loader, String token, Double adPrice,
                              String winUrl, String lossUrl) {
        // Static bridge that lets the anonymous bid callback in requestBuyerId hand the token, the
        // converted price and the bid's win and loss URLs to notifyWin.
        loader.notifyWin(token, adPrice, winUrl, lossUrl);
    }

    /**
     * 发出广告数据加载请求
     */
    public static void fireLoad(RewardVideoLoader loader) {
        // Static bridge to loadNextAd, used after a failed bid so the chain goes on to the next
        // loader.
        loader.loadNextAd();
    }

    /**
     * 打印上报成功日志
     */
    private void logPriceReport(String msg) {
        // Success handler for the loss notice request; the response text msg is not logged.
        AdLogger.info(
                logTag + StringDecryptor.decrypt(
                        ""
                ),
                StringDecryptor.decrypt(
                        ""
                ));
    }

    /**
     * 打印上报成功日志
     */
    private void logLoadReport(String msg) {
        // Success handler for the win notice request in refreshPrice; msg is not included in the
        // log.
        AdLogger.info(
                logTag, StringDecryptor.decrypt(
                        ""
                )
        );
    }

    /**
     * 记录错误信息
     */
    public static void sendNotice(RewardVideoLoader loader, String errorInfo) {
        // Static bridge to recordError, used by onBidFailed to keep the failure code and message.
        loader.recordError(errorInfo);
    }

    /**
     * 获取广点通买家ID并发起服务端竞价
     */
    private void requestBuyerId() {
        // Runs on a worker thread, started by startLoad through ThreadUtil.execute. A server bid
        // cannot be requested without the buyer ID from the GDT SDK.
        String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
        if (TextUtils.isEmpty(buyerId)) {
            // With no buyer ID, retryLoad runs on the UI thread, records an error and moves to the
            // next loader.
            ThreadUtil.runOnUiThread(this::retryLoad);
        } else {
            // Every path in this callback, success or failure, posts back to the UI thread before
            // it touches loader state or calls the listener.
            BidCallback callback = new BidCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleResponse((GDTS2SBiddingBean.Resp) response);
                }

                public void handleResponse(GDTS2SBiddingBean.Resp response) {
                    // The bid response arrives off the UI thread, so parsing and notifyWin are
                    // posted to the UI thread.
                    ThreadUtil.runOnUiThread(() -> processResponse(response));
                }

                // Reads only the first bid of the first seat and ignores any others. If both lists
                // are non-empty, the price is divided by 100 and passed on with the bid's nurl and
                // lurl, and the method returns early.
                private void processResponse(GDTS2SBiddingBean.Resp response) {
                    String token = response.getToken();
                    List<GDTS2SBiddingBean.SeatBid> seatBidList = response.getSeatbidList();
                    String price;
                    if (!seatBidList.isEmpty()) {
                        List<GDTS2SBiddingBean.Bid> bidList = seatBidList.get(0).getBidList();
                        if (!bidList.isEmpty()) {
                            GDTS2SBiddingBean.Bid bid = bidList.get(0);
                            price = String.valueOf(bid.getPrice());
                            if (price != null) {
                                try {
                                    // Example: a bid price of 1250 gives 12.5, which goes to
                                    // notifyWin as adPrice.
                                    double lp = ((double) bid.getPrice()) / 100;
                                    Double adPrice = Double.valueOf(lp);
                                    sendBidResult(RewardVideoLoader.this, token,
                                            adPrice, bid.getNurl(), bid.getLurl());
                                    // The return skips the failure report below, so a successful
                                    // bid never calls postFailure.
                                    return;
                                }catch (Exception e){

                                }

                            }
                        }
                    }
                    // Code 512 is the default when there is no seat or no bid; a non-empty nbr
                    // field in the response replaces it.
                    String code = String.valueOf(512);
                    StringBuilder msg = new StringBuilder(StringDecryptor.decrypt(
                            ""
                    ));
                    // Each known nbr value adds its own explanation to the message. An nbr that
                    // matches none of them is still used as the code, but the message gets no
                    // explanation.
                    if (!TextUtils.isEmpty(response.getNbr())) {
                        code = response.getNbr();
                        if (StringDecryptor.decrypt(
                                ""
                        ).equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (
                                StringDecryptor.decrypt(
                                ""
                        ).equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (StringDecryptor.decrypt(
                                ""
                        )
                                .equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (StringDecryptor.decrypt(
                                ""
                        )
                                .equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (StringDecryptor.decrypt(
                                ""
                        )
                                .equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (StringDecryptor.decrypt(
                                ""
                        )
                                .equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (StringDecryptor.decrypt(
                                ""
                        )
                                .equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (StringDecryptor.decrypt(
                                ""
                        )
                                .equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (StringDecryptor.decrypt(
                                ""
                        )
                                .equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (StringDecryptor.decrypt(
                                ""
                        )
                                .equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        } else if (StringDecryptor.decrypt(
                                ""
                        )
                                .equals(code)) {
                            msg.append(StringDecryptor.decrypt(
                                    ""
                            ));
                        }
                    }
                    // Reached when no bid could be used; the chosen code and message are passed to
                    // the UI thread together.
                    postFailure(code, msg.toString());
                }

                private void postFailure(String code, String msg) {
                    // Posts onBidFailed so failure handling always runs on the UI thread, just as
                    // the success path does.
                    ThreadUtil.runOnUiThread(() -> onBidFailed(code, msg));
                }

                @Override
                public void onFail(String error) {
                    // Request-level failures use code 510 and pass the error text through
                    // unchanged as the message.
                    postFailure(String.valueOf(510), error);
                }

                // Continues the chain first with loadNextAd. It then records the code, a separator
                // and the message as an error. Last it calls sendReportUrl with an empty reason,
                // price 0 and source type 4, so the price placeholder is removed rather than
                // filled.
                private void onBidFailed(String code, String msg) {
                    fireLoad(RewardVideoLoader.this);
                    sendNotice(RewardVideoLoader.this, code + StringDecryptor.decrypt(
                            ""
                    ) + msg);
                    sendReportUrl("", 0, 4);
                }
            };
            // Starts the server bid with the app ID from getRequestId, this loader's position ID
            // and type, the buyer ID and the source name; the callback runs later.
            GdtBidder.getInstance()
                    .bid(getRequestId(), positionId, buyerId, positionType, getSourceName(),
                            callback);
        }
    }

    /**
     * 未获取到buyerId时记录错误并继续加载
     */
    private void retryLoad() {
        // Called only when the buyer ID is empty; it records the error before loadNextAd so the
        // record comes before the next loader starts.
        recordError(StringDecryptor.decrypt(
                ""
        ));
        loadNextAd();
    }

    @Override
    public boolean isReady() {
        // True only in server bidding mode; onWin and onLose do their extra steps only when this
        // is false.
        return bidMode == 1;
    }

    public interface StatusCodes {
        int CODE_MINUS_ONE = -1;
         int CODE_ONE = 1;
        int CODE_TWO = 2;
         int CODE_THREE = 3;
        int CODE_FOUR = 4;
         int CODE_FIVE = 5;
    }

    /**
     * 向客户端通知错误
     *
     * @param message
     */
    public void notifyError(int code, String message) {
        // The listener may be absent. An AdListener3 gets the code and message inside an AdError2,
        // while other listeners only get onAdFailed with no detail.
        if (adListener != null) {
            if (adListener instanceof AdListener3) {
                ((AdListener3) adListener).onLoadError(new AdError2(code, message));
            } else {
                adListener.onAdFailed();
            }
        }
    }

    @Override
    public boolean hasActivity() {
        // Goes through getActivity, so it also retries the lookup and refreshes the cache when the
        // weak reference is empty.
        return getActivity() != null;
    }

    @Override
    public void startLoad() {
        // Only biddingType 5 together with bidMode 1 uses the server bid. Every other case clears
        // slotId and bidPrice, so values from an earlier bid are not reused, and then loads
        // directly through doLoad.
        if (biddingType == 5) {
            if (bidMode == 1) {
                // requestBuyerId runs off the UI thread, and its callbacks post their results back
                // to it.
                ThreadUtil.execute(this::requestBuyerId);
            } else {
                slotId = null;
                bidPrice = null;
                doLoad();
            }
        } else {
            slotId = null;
            bidPrice = null;
            doLoad();
        }
    }

    /**
     * 判断广告平台是否支持竞价功能
     *
     * @return
     */
    @Override
    public boolean isBidSupported() {
        // Bidding is reported as supported whatever the bid mode; startLoad decides which bid path
        // is actually taken.
        return true;
    }

    @Override
    public void prepareBidding() {
        // Sends the loss notice with a reason resolved from the current ad source type,
        // winnerPrice as the price, and source type 1. It does nothing unless sendReportUrl's own
        // conditions hold.
        sendReportUrl(ConnectionHelper.resolveCode(
                AppRequestInfo.getAdSource()
                        .getSourceType()),
                winnerPrice, 1);
    }

    /**
     * 服务器方式竞价时替换价格并上报
     */
    @Override
    public void refreshPrice() {
        // Sends the win notice only for server bidding and only when a win URL is stored. Example:
        // an ecpm of 12.5 becomes BigDecimal 12.5 × 100, written as "1250.0", and a secondPrice of
        // 0 removes its placeholder. The filled URL overwrites winNoticeUrl before it is sent.
        if (winNoticeUrl != null && biddingType == 5 && bidMode == 1) {
            // 服务器方式使用的价格
            double d = getEcpm();
            winNoticeUrl = winNoticeUrl
                    .replace(priceToken, BigDecimal.valueOf(d).multiply(BigDecimal.valueOf(100)).toString())
                    .replace(priceSuffix, secondPrice == 0 ? "" : String.valueOf(secondPrice));
            AdLogger.info(logTag, StringDecryptor.decrypt(
                            ""
                    ) + secondPrice + StringDecryptor.decrypt(
                    ""
            ) + winNoticeUrl);
            ((ApiCall) ApiRequest.newBuilder(AppBootstrap.getApp())
                    .url(winNoticeUrl)
                    .onSuccess(result -> {
                        logLoadReport(result);
                    })
                    .onError(e -> {
                        logBidError(e);
                    })
                    .build())
                    .send();
        }
    }

    @Override
    public AdViewListener wrapListener(AdViewListener listener) {
        // Wraps the caller's view listener in a TextViewWrapper; the caller gets the wrapper, not
        // the original listener.
        return new TextViewWrapper(listener);
    }

    @Override
    public AdPanel wrapCallback(AdPanel callback) {
        // Wraps the panel callback in a BaseViewWrapper, in the same way as wrapListener.
        return new BaseViewWrapper(callback);
    }

    /**
     * 竞价方式中 更新价格
     *
     * @param code
     */
    public void updatePrice(int code , String AdPrice) {
        // Server bidding uses the bidPrice stored by the bid flow, ignores code, and leaves the
        // ecpm unchanged when bidPrice is null. SDK bidding divides code by 100, for example 850
        // gives 8.5, and -1 means no price. Other bidding types parse AdPrice, and a null or
        // unparsable string leaves the ecpm as it was.
        if (biddingType == 5) {
            if (bidMode == 1) {
                if (bidPrice != null) {
                    updateEcpm(bidPrice);
                }

            } else {
                if (code != -1) {
                    updateEcpm(((double) code) / 100);
                }
            }
        }else {
            try {
                updateEcpm(Double.valueOf(AdPrice));
            }catch (Exception e){

            }
        }
    }

    @Override
    public void reportExtras() {
        // Stays null when there is no ad data, so the finally block sends nothing to BidTracker
        // and only the SDK version is recorded.
        JSONObject jsonObject = null;
        try {
            JSONObject adData = (JSONObject) getAdData();
            if (adData != null) {
                jsonObject = new JSONObject();
                String adName = adData.optString(StringDecryptor.decrypt(
                        ""
                ), null);
                jsonObject.put(StringDecryptor.decrypt(
                        ""
                ),
                        adData.optString(StringDecryptor.decrypt(
                                ""
                        ), null));
                jsonObject.put(StringDecryptor.decrypt(
                        ""
                ),
                        adData.optString(StringDecryptor.decrypt(
                                ""
                        ), null));
                // The nested object is parsed from a string field with a fallback text. If parsing
                // throws, the catch logs the error, and the finally block still pushes the fields
                // already put.
                JSONObject ext = new JSONObject(adData.optString(StringDecryptor.decrypt(
                        ""
                ),
                        StringDecryptor.decrypt(
                                ""
                        )));
                jsonObject.put(StringDecryptor.decrypt(
                        ""
                ),
                        ext.optString(StringDecryptor.decrypt(
                                ""
                        ), null));
                jsonObject.put(StringDecryptor.decrypt(
                        ""
                ),
                        ext.optString(StringDecryptor.decrypt(
                                ""
                        ), null));
                // When the top-level name is empty, it falls back to a name inside a nested object
                // of ext; without that object, adName keeps its empty value.
                if (TextUtils.isEmpty(adName)) {
                    JSONObject basicInfoJson = ext.optJSONObject(StringDecryptor.decrypt(
                            ""
                    ));
                    if (basicInfoJson != null)
                        adName = basicInfoJson.optString(StringDecryptor.decrypt(
                                ""
                        ));
                }
                jsonObject.put(StringDecryptor.decrypt(
                        ""
                ), adName);
            }
            // The assembled object, or fallback text when it is null, is logged only in debug
            // builds.
            if (AppBootstrap.isDebug()) {
                AdLogger.debug(logTag, StringDecryptor.decrypt(
                        ""
                ) + (jsonObject != null ? jsonObject.toString() : StringDecryptor.decrypt(
                        ""
                )));
            }

        } catch (Throwable e) {
            e.printStackTrace();
            AdLogger.error(null, StringDecryptor.decrypt(
                    ""
            ));
        }finally {
            // Placed in finally so that partly built results still reach BidTracker after an
            // exception midway. Each field missing from jsonObject is passed as null.
            if (jsonObject!=null){
                BidTracker.setPrimaryId(jsonObject.optString(
                        StringDecryptor.decrypt(
                                ""
                        ),null));
                BidTracker.setSecondaryId(jsonObject.optString(
                        StringDecryptor.decrypt(
                                ""
                        ),null));
                BidTracker.setExtraId(jsonObject.optString(
                        StringDecryptor.decrypt(
                                ""
                        ),null));
                BidTracker.setExtraType(jsonObject.optString(
                        StringDecryptor.decrypt(
                                ""
                        ),null));
                BidTracker.setAdName(jsonObject.optString(
                        StringDecryptor.decrypt(
                                ""
                        ),null));
            }
        }
        try {
            // Has its own try, so a failure reading the plugin version cannot affect the fields
            // above and the version is tried even when the ad data failed.
            BidTracker.setSdkVersion(String.valueOf(SDKStatus.getPluginVersion()));
        }catch (Throwable e){

        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        // The source type comes from AdSourceTypeResolver, which receives this loader.
        return AdSourceTypeResolver.resolve(this);
    }

    /**
     * 替换上报地址中的占位符并发送
     */
    public void sendReportUrl(String reason, int price, int sourceType) {
        // Acts only for server bidding with a stored loss URL. A price of 0 becomes an empty
        // string, so the placeholder is removed. Example: onBidFailed passes an empty reason, 0
        // and 4, which removes the price and reason placeholders and fills the source type
        // placeholder with 4.
        if (lossNoticeUrl != null && biddingType == 5 && bidMode == 1) {
            String priceStr = price == 0 ? "" : String.valueOf(price);
            // Logs the raw URL and each substitution. It then overwrites lossNoticeUrl with the
            // filled version, so later calls work on that filled URL, and sends it once.
            AdLogger.info(logTag + StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + lossNoticeUrl + StringDecryptor.decrypt("") + priceToken
                    + StringDecryptor.decrypt("") + priceStr + StringDecryptor.decrypt("") + priceLabel
                    + StringDecryptor.decrypt("") + reason + StringDecryptor.decrypt("") + priceVar
                    + StringDecryptor.decrypt(
                            ""
                    ) + sourceType);
            // 服务器方式出价
            this.lossNoticeUrl = this.lossNoticeUrl
                    .replace(priceToken, priceStr)
                    .replace(priceLabel, reason)
                    .replace(priceVar, String.valueOf(sourceType));
            AdLogger.info(logTag + StringDecryptor.decrypt(
                            ""
                    ), StringDecryptor.decrypt(
                            ""
                    )+ price +StringDecryptor.decrypt(
                    ""
            )+ lossNoticeUrl);
            ((ApiCall) ApiRequest.newBuilder(AppBootstrap.getApp())
                    .url(lossNoticeUrl)
                    .onSuccess(str -> {
                        logPriceReport(str);
                    })
                    .onError(e -> {
                        logBidErrorDetail(e);
                    })
                    .build())
                    .send();
        }
    }

    public Activity getActivity() {
        // Returns the cached activity while it is still alive. Otherwise it tries the activity
        // behind appContext, then the top activity. A null result is cached as well, so the next
        // call simply tries the lookup again.
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        } else {
            Context context = appContext;
            Activity act = ActivityUtils.getActivityByContext(context);
            if (act == null) {
                act = ActivityUtils.getTopActivity();
            }
            activityRef = new WeakReference<>(act);
        }
        return activityRef.get();
    }

    public void setExtras(Map<String, Object> extras) {

        // The extras map may be null, and only a String value under the fixed key is forwarded to
        // BidTracker; any other type is ignored.
        if (extras != null) {
            Object obj = extras.get(StringDecryptor.decrypt(
                    ""
            ));
            if (obj instanceof String) {
                BidTracker.setExtraInfo((String) obj);
            }
        }

    }

    /**
     * 创建广点通激励视频广告
     *
     * @param context
     * @param posId
     * @param adlistener
     * @param mediaExtraInfo
     * @return
     */
    public RewardVideoAD createRewardVideoAd(Context context, String posId,
                                             RewardVideoADListener adlistener, String mediaExtraInfo) {
        RewardVideoAD rewardVideoAD = null;
        Boolean serverSideVerificationOptions = null;
        // A volumeType of 0 leaves the flag null, so the constructors without the boolean argument
        // are used; 1 gives false and any other value gives true.
        if (volumeType != 0) {
            serverSideVerificationOptions = volumeType != 1;
        }
        if (TextUtils.isEmpty(mediaExtraInfo)) {
            if (serverSideVerificationOptions == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, adlistener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, adlistener, serverSideVerificationOptions);
            }
        } else {
            if (serverSideVerificationOptions != null) {
                rewardVideoAD = new RewardVideoAD(context, posId, adlistener,
                        serverSideVerificationOptions, mediaExtraInfo);
            } else {
                // Media extra info with no flag still needs the five-argument constructor, so true
                // is passed as the boolean argument.
                rewardVideoAD = new RewardVideoAD(context, posId, adlistener, true, mediaExtraInfo);
            }
        }
        // Attaches the user ID and custom data for the SDK's server-side reward verification,
        // whichever constructor built the ad.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getCustomData())
                .build();

        rewardVideoAD.setServerSideVerificationOptions(options);
        return rewardVideoAD;
    }

    /**
     * 获取广告平台id
     *
     * @return
     */
    public String getRequestId() {
        // Casts the ad source to GdtAdSource, so it throws ClassCastException for any other
        // source; the returned app ID is the one passed to GdtBidder.
        return ((GdtAdSource) getAdSource()).getAppIdInfo();
    }

    @Override
    public void onWin(AdLoader loser) {
        // After the superclass handles the win, a winner in SDK bidding mode calls onLoadReady;
        // server bidding mode skips this step.
        super.onWin(loser);
        if (isBiddingAd() && !isReady()) {
            onLoadReady();
        }
    }

    @Override
    public void onLose(AdLoader winner) {
        super.onLose(winner);
        // A loser in SDK bidding mode reports through notifyResult. It picks one of two reason
        // texts by whether the winner's source type equals a fixed value, and passes winnerPrice
        // with it.
        if (isBiddingAd() && !isReady()) {

            notifyResult(winner.getAdSource()
                            .getSourceType().equals(StringDecryptor.decrypt(
                                    ""
                            )) ?
                            StringDecryptor.decrypt(
                                    ""
                            ) : StringDecryptor.decrypt(
                                    ""
                            ),
                    winnerPrice);
        }
    }

    public JSONObject parseResponse(Object response) throws Throwable {
        // Converts the raw response with a named converter from ConverterRegistry, logs whether
        // the result was null and how many milliseconds it took, and lets any Throwable from the
        // conversion reach the caller.
        AdLogger.info(logTag, StringDecryptor.decrypt(
                ""
        ));
        long parseTimeStart = System.currentTimeMillis();
        JSONObject obj = (JSONObject) ConverterRegistry.convert(StringDecryptor.decrypt(
                ""
        ),
                response);
        long parseTimeEnd = System.currentTimeMillis();
        AdLogger.info(logTag, StringDecryptor.decrypt(
                ""
        )+ StringDecryptor.decrypt(
                obj != null ? "" : ""
        ) +StringDecryptor.decrypt(
                ""
        )+ (parseTimeEnd - parseTimeStart)+ StringDecryptor.decrypt(
                ""
        ));
        return obj;
    }

    /**
     * Implemented by subclasses to report a lost SDK bid with the reason text and the winner's
     * price.
     */
    public abstract void notifyResult(String errorType, int resultCode);

    /**
     * Implemented by subclasses and called by onWin when an SDK bidding round is won.
     */
    public abstract void onLoadReady();
}
