/*
 * Loads, shows and bids for a full-screen video ad through the ad SDK's TTAdNative and
 * TTFullScreenVideoAd types, on top of BiddingAdLoader. reportLossResult builds the ad slot and
 * starts the load; its success callback stores the ad and its interaction listener in fields,
 * which showAd later reads. showAd therefore does nothing until a load has succeeded. The same
 * slot builder also feeds getSourceName, which asks the SDK for a bidding token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告源，支持竞价。
 */
public class FullScreenVideoAdSource extends BiddingAdLoader {

    /**
     * Set only by the load success callback; it stays null until then, and showAd and getBidJson
     * read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created in the load success callback and kept here so that showAd can attach it again just
     * before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdSource(Context appContext, AdRequest mAdRequest, PositionConfigBean.PositionConfigItem item, AdListener4 listener, SlotState loadCallback, String codeId) {
        super(appContext, mAdRequest, item, listener, loadCallback, codeId);
    }

    /**
     * 构建广告位请求参数
     */
    private AdSlot buildAdSlot3() {
        // Fixed slot settings: a 500 by 500 express view size, deep links on, and orientation
        // value 1. The same settings serve both the load and the bidding token request.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // When bidAdm holds text, the slot carries that bid markup, so the load follows the bid;
        // when it is empty or null, a plain slot is built.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // configureBuilder runs after the fixed settings, so anything it sets on the same fields
        // is applied last.
        configureBuilder(builder);

        return builder.build();
    }

    /**
     * 显示广告
     */
    @Override
    public void showAd(Activity activity) {
        // A call before any successful load, or with no activity, returns without doing anything.
        if (fullScreenVideoAd != null && activity != null) {
            // The download listener and the stored interaction listener are attached again before
            // each show, using the scene GAME_GIFT_BONUS and no custom scene name.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdSource.this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * 加载全屏视频广告
     */
    @Override
    public void reportLossResult() {
        // Starts an asynchronous load. Success and failure are reported only through the callbacks
        // below.
        AdSlot adSlot = buildAdSlot3();

        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String errMsg) {
                AdLogger.logError(
                        logTag,
                        new StringBuilder().append(toString())
                                .append(StringDecryptor.decrypt(""))
                                .append(slotKey)
                                .append(StringDecryptor.decrypt(""))
                                .append(codeId)
                                .append(StringDecryptor.decrypt(""))
                                .append(code)
                                .append(StringDecryptor.decrypt(""))
                                .append(errMsg)
                                .toString()
                );
                // loadNext runs before the failure is reported. The failure message is the error
                // code, a separator and the SDK message.
                loadNext();
                notifyLoadFailed(new StringBuilder().append(code).append(StringDecryptor.decrypt("")).append(errMsg).toString());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AdLogger.logInfo(
                        logTag,
                        new StringBuilder().append(toString())
                                .append(StringDecryptor.decrypt(""))
                                .append(slotKey)
                                .append(StringDecryptor.decrypt(""))
                                .append(codeId)
                                .toString()
                );
                // The ad must be stored before the listeners are attached and before onAdLoaded
                // fires, because showAd and getBidJson read this field.
                fullScreenVideoAd = ttFullScreenVideoAd;
                handleExtras(fullScreenVideoAd.getMediaExtraInfo());

                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdSource.this));

                // Each callback forwards to adListener if it is present. Show and video complete
                // also update AdReporter3.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.logInfo(
                                logTag,
                                new StringBuilder().append(StringDecryptor.decrypt(""))
                                        .append(slotKey)
                                        .append(StringDecryptor.decrypt(""))
                                        .append(codeId)
                                        .toString()
                        );
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Records the show under the load callback's tag, or under an empty tag
                        // when loadCallback is null.
                        AdReporter3.getInstance(application)
                                .recordShow(
                                        loadCallback != null ? loadCallback.getTag() : ""
                                );
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.logInfo(
                                logTag,
                                StringDecryptor.decrypt("")
                        );
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.logInfo(
                                logTag,
                                StringDecryptor.decrypt("")
                        );
                        if (adListener != null) {
                            // notifyClosing is called before onAdClosed.
                            adListener.notifyClosing();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.logInfo(
                                logTag,
                                StringDecryptor.decrypt("")
                        );
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The completion count is recorded even when no adListener is set.
                        AdReporter3.getInstance(application)
                                .recordVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.logInfo(
                                logTag,
                                StringDecryptor.decrypt("")
                        );
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                        interactionListener
                );

                // onAdLoaded fires only after the ad and its listeners are set up, so a listener
                // can call showAd right away.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // This cache notice is only logged; it sets no state.
            @Override
            public void onFullScreenVideoCached() {
                AdLogger.logInfo(
                        logTag,
                        new StringBuilder().append(toString())
                                .append(StringDecryptor.decrypt(""))
                                .toString()
                );
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * Reports REWARD_VIDEO as the source type.
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * 判斷是否支持bidding
     */
    @Override
    public boolean supportsBidding() {
        // Always reports that bidding is supported.
        return true;
    }

    /**
     * 获取竞价 token
     */
    @Override
    public String getSourceName() {
        // Returns the SDK bidding token for a slot built the same way as the load slot, passing
        // true and 8 as the SDK arguments.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 8);
    }

    /**
     * Converts the stored ad to JSON. Before a successful load, it converts null.
     */
    public JSONObject getBidJson() throws Throwable {
        return convertToJson(fullScreenVideoAd);
    }

    /**
     * Returns the same object as getBidJson.
     */
    @Override
    public Object getBidJsonObject() throws Throwable {
        return getBidJson();
    }
}
