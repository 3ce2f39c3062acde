/*
 * Wraps the SDK's RewardVideoAD as a reward-video loader that takes part in bidding. loadAd builds
 * a listener and starts the SDK load, and the listener turns SDK events into updates of the
 * inherited callback, bidInfo, price and error state. The first onADLoad records the ECPM and
 * marks the loader ready; later load events are ignored. show starts playback once and registers
 * tags under positionKey with AdManager4, and onADShow removes them again. Auction results reach
 * the SDK through onLoadReady (win) and notifyResult (loss).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通激励视频适配器
 */
public class RewardVideoAdapter extends RewardVideoLoader {
    /**
     * Null until loadAd runs, so onLoadReady, show and notifyResult do nothing before then.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by the first onADLoad; onError uses it to split failures into playback errors
     * (reportError) and load failures (onLoadFailed).
     */
    private boolean loaded = false;
    /**
     * Joins the position type with this instance's hashCode, so adapters for the same position
     * type normally register their tags under different keys.
     */
    private String positionKey;
    /**
     * Set when show starts playback and never reset here, so a second show call only logs a
     * warning and isShown stays true.
     */
    private boolean showing = false;

    /**
     * Fallback code onError picks when the SDK passes no AdError.
     */
    static final int ERR_NO_AD = 500;

    /**
     * Handed to AdManager4 under positionKey just before playback starts.
     */
    private ArrayList<String> tags;

    public RewardVideoAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item,
                              AdListener4 adViewListener, SlotState ad, String adapterName) {
        super(context, adRequest, item, adViewListener, ad, adapterName);
        positionKey = StringDecryptor.decrypt("") + item.getAdPositionType() + hashCode();
        tags = new ArrayList<>();
        tags.add(StringDecryptor.decrypt(""));
        tags.add(StringDecryptor.decrypt(""));
        tags.add(StringDecryptor.decrypt(""));
        tags.add(StringDecryptor.decrypt(""));
    }


    /**
     * 如果存在异常，会抛出
     *
     * @return Object
     */
    @Override
    public Object getExtraInfo2() throws Throwable {
        // Exceptions thrown while parsing the SDK object propagate to the caller.
        return buildExtraJson();
    }

    @Override
    public void onLoadReady() {
        // Once this bid has won, the inherited winPrice is reported to the SDK as the win price.
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(winPrice);
        }
    }

    public JSONObject buildExtraJson() throws Throwable {
        return parseResponse(rewardVideoAd);
    }


    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public boolean isPrepared() {
        // Returns true whatever the load state, so readiness has to come from ready and the
        // onAdLoaded callback.
        return true;
    }

    @Override
    public void show(Activity activity) {
        if (showing) {
            AdLogger.logWarn(null, StringDecryptor.decrypt(""));
            return;
        }
        if (rewardVideoAd != null) {
            // Tags are stored before showAD so that onADShow, which may arrive during showAD, can
            // find and remove them.
            if (!rewardVideoAd.hasShown()) {
                showing = true;
                AdManager4.getInstance().putTags(positionKey, tags);
                rewardVideoAd.showAD();
            } else {
                AdLogger.logWarn(null, StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    public boolean isShown() {
        // True as soon as show begins, even before the SDK's own hasShown turns true.
        return showing || (rewardVideoAd != null && rewardVideoAd.hasShown());
    }

    @Override
    public boolean isBidding() {
        // The bid price is the ECPM recorded in onADLoad.
        return true;
    }


    @Override
    public void notifyResult(String winNotice, int winPrice) {
        if (rewardVideoAd != null) {
            AdLogger.log(logTag, StringDecryptor.decrypt("") + getPositionConfig().getPositionType() + StringDecryptor.decrypt("") + placementId + StringDecryptor.decrypt("") + winNotice + StringDecryptor.decrypt("") + winPrice);
            // Passes the winning notice and price to the SDK as a loss notification.
            rewardVideoAd.sendLossNotification(winPrice, 1, winNotice);
        }
    }

    @Override
    public void loadAd() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
                if (callback != null) {
                    // Display state is captured at click time, before listeners are told.
                    bidInfo.setDisplayState(AdManager4.getInstance().getDisplayState());
                    callback.onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                AdLogger.log(logTag, RewardVideoAdapter.this.toString() + StringDecryptor.decrypt(""));
                if (callback != null) {
                    // onVideoClosed fires before onAdClosed, with the display state refreshed in
                    // between.
                    callback.onVideoClosed();
                    bidInfo.setDisplayState(AdManager4.getInstance().getDisplayState());
                    callback.onAdClosed();
                }
            }

            @Override
            public void onADExpose() {
                AdLogger.log(logTag, RewardVideoAdapter.this.toString() + StringDecryptor.decrypt("") + sourceId + StringDecryptor.decrypt("") + placementId);
            }

            @Override
            public void onADLoad() {
                AdLogger.log(logTag, RewardVideoAdapter.this.toString() + StringDecryptor.decrypt("") + sourceId + StringDecryptor.decrypt("") + placementId);
                if (loaded) {
                    // 仅处理第一次加载回调
                    return;
                }
                loaded = true;
                // The price is set before ready and onAdLoaded, so listeners already see this
                // bid's ECPM.
                updatePrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                setExtraInfo(rewardVideoAd.getExtraInfo());
                ready = true;
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onADShow() {
                AdLogger.log(logTag, RewardVideoAdapter.this.toString() + StringDecryptor.decrypt("") + sourceId + StringDecryptor.decrypt("") + placementId);
                // True only if the tags that show registered were still present; the result is
                // stored as bidInfo's flagged state.
                boolean requestReport = AdManager4.getInstance().removeTags(positionKey);
                bidInfo.setFlagged(requestReport);
                // Checks the bid's caption against a tag group in AdManager4 and records the
                // answer on bidInfo.
                boolean shownFlag = AdManager4.getInstance().checkTag(StringDecryptor.decrypt(""), bidInfo.getCaption());
                bidInfo.setFlag(shownFlag);
                if (callback != null) {
                    callback.onAdShowed();
                }
            }

            @Override
            public void onError(AdError adError) {
                // With a null AdError these fall back to ERR_NO_AD and an empty message.
                final int errorCode;
                final String errorMsg;
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                } else {
                    errorCode = ERR_NO_AD;
                    errorMsg = "";
                }
                AdLogger.log(logTag, RewardVideoAdapter.this.toString() + StringDecryptor.decrypt("") + sourceId + StringDecryptor.decrypt("") + placementId + StringDecryptor.decrypt("") + (adError != null ? adError.getErrorMsg() : ""));
                // A null AdError is only logged. For example, an error after onADLoad clears the
                // tags and goes to reportError, while one before it sends a report URL, sets the
                // error text and calls onLoadFailed.
                if (adError != null) {
                    if (loaded) {
                        AdManager4.getInstance().removeTags(positionKey);
                        setErrorMessage(adError.getErrorCode() + StringDecryptor.decrypt("") + adError.getErrorMsg());
                        reportError(errorCode, errorMsg);
                    } else {
                        sendReportUrl("", 0, 3);
                        setError(adError.getErrorCode() + StringDecryptor.decrypt("") + adError.getErrorMsg());
                        onLoadFailed();
                    }
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AdLogger.log(logTag, RewardVideoAdapter.this.toString() + StringDecryptor.decrypt(""));
                // The reward value is read from the SDK's map only to be logged.
                Object value = map.get(StringDecryptor.decrypt(""));
                AdLogger.log(logTag, RewardVideoAdapter.this.toString() + value);
                if (callback != null) {
                    callback.onRewardFinish();
                }
            }

            @Override
            public void onVideoCached() {
                AdLogger.log(logTag, RewardVideoAdapter.this.toString() + StringDecryptor.decrypt(""));
            }

            @Override
            public void onVideoComplete() {
                AdLogger.log(logTag, RewardVideoAdapter.this.toString() + StringDecryptor.decrypt(""));
                if (callback != null) {
                    callback.onVideoFinish();
                }
            }
        };
        // createRewardVideoAd is inherited; the SDK calls the listener back on this adapter after
        // loadAD returns.
        rewardVideoAd = createRewardVideoAd(context, placementId, rewardVideoADListener, appId);
        rewardVideoAd.loadAD();
    }
}
