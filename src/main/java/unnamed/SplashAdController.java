/*
 * Wraps the SDK's SplashAD so that a splash ad is fetched first and shown later in the slot's
 * container. reportLossResult builds the SDK listener and starts the fetch. The listener's
 * callbacks record price and extras, forward events to adListener and mark the ad as loaded.
 * showAd then renders only into a container that is attached to a window, inside an activity that
 * is still running. Bid outcomes go back through notifyResult for a loss and onLoadReady for a
 * win. The loaded flag decides whether a later no-ad error counts as a load failure or a show
 * failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdController extends RewardVideoLoader {

    private SplashAD splashAd;
    /**
     * Makes onADTick call onCountdownEnd at most once, since nothing shown here resets the flag.
     */
    private boolean tickHandled = false;
    /**
     * Set in onADLoaded; after that, onNoAD reports a show failure instead of failing the load and
     * calling loadNext.
     */
    private boolean fallbackEnabled = false;

    public SplashAdController(Context ctx, AdRequest request,
                              PositionConfigBean.PositionConfigItem payload,
                              AdListener4 callback,
                              SlotState slotState, String posId) {
        super(ctx, request, payload, callback, slotState, posId);
    }

    @Override
    public boolean isPrepared() {
        // Returns true unconditionally, even before the fetch has finished.
        return true;
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void showAd(Activity act) {
        showSplash(act);
    }

    @Override
    public void reportLossResult() {
        // The listener captures this controller's fields, so every callback reads and writes the
        // same tickHandled, fallbackEnabled and splashAd.
        SplashADListener splashListener = new SplashADListener() {

            @Override
            public void onADExposure() {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
            }

            @Override
            public void onADClicked() {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long timeLeft) {
                // Fires on the first tick with at most 900 left. For example, a tick of 850 calls
                // onCountdownEnd and sets tickHandled, so a later tick of 400 does nothing.
                if (timeLeft <= 900 && adListener != null && !tickHandled) {
                    AdLogger.logInfo(logTag, StringDecryptor.decrypt("") + timeLeft);
                    adListener.onCountdownEnd();
                    tickHandled = true;
                }
            }

            @Override
            public void onADDismissed() {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError err) {
                // Defaults for when the SDK passes a null error: code 500 and an empty message.
                int errorCode = 500;
                String msg = "";
                if (err != null) {
                    errorCode = err.getErrorCode();
                    msg = err.getErrorMsg();
                }

                AdLogger.logError(logTag,
                        StringDecryptor.decrypt("")
                        + errorCode + StringDecryptor.decrypt("") + msg);

                loadSuccess = false;
                // If the ad had already loaded, the error happened at display time. Otherwise the
                // load fails and loadNext moves on.
                if (fallbackEnabled) {
                    reportShowError(errorCode, msg);
                    String errorMsg = errorCode + StringDecryptor.decrypt("") + msg;
                    onShowFailed(errorMsg);
                } else {
                    sendReportUrl("", 0, 3);
                    onLoadFailed(errorCode + StringDecryptor.decrypt("") + msg);
                    loadNext();
                }
            }

            @Override
            public void onADPresent() {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADLoaded(long timeout) {
                // Records the eCPM and its level from the loaded ad before the listener is told
                // the ad has loaded.
                updatePrice(splashAd.getECPM(), splashAd.getECPMLevel());
                // 已加载
                fallbackEnabled = true;
                setExtras(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        // Without a bid token the shorter constructor is used; both variants pass the same fetch
        // delay of 5000.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashListener, 5000, bidToken);
        }
        // 调用 fetchAdOnly() 拉取广告
        splashAd.fetchAdOnly();
    }

    @Override
    public void notifyResult(String url, int price) {
        // Does nothing until reportLossResult has created splashAd.
        if (splashAd != null) {
            String tag = StringDecryptor.decrypt("") + getAdSource().getSourceName()
                    + StringDecryptor.decrypt("") + bidPrice
                    + StringDecryptor.decrypt("") + url + StringDecryptor.decrypt("") + price;
            AdLogger.logDebug(logTag, tag);
            // Forwards price, the constant 1 and url to the SDK's loss notification.
            splashAd.sendLossNotification(price, 1, url);
        }
    }

    @Override
    public Object getExtraData() throws Throwable {
        return buildJsonData();
    }

    @Override
    public void onLoadReady() {
        if (splashAd != null) {
            // Sends winPrice as the win notification; it has no effect before a fetch has started.
            splashAd.sendWinNotification(winPrice);
        }
    }

    public JSONObject buildJsonData() throws Throwable {
        // Reads from the current splashAd, which stays null until reportLossResult has run.
        return parseResponse(splashAd);
    }


    private void showSplash(Activity act) {
        // All checks must pass: slotState and its container exist, the container is attached to a
        // window, and the activity is non-null and not finishing.
        boolean isShow = slotState != null && slotState.getContainer() != null &&
                slotState.getContainer().isAttachedToWindow() &&
                act != null && !act.isFinishing();
        AdLogger.logInfo(logTag, StringDecryptor.decrypt("") + isShow);
        if (isShow) {
            splashAd.showAd(slotState.getContainer());
        } else {
            AdLogger.logError(null, StringDecryptor.decrypt(""));
            // Records a fixed code of -500 before onShowFailed, because the SDK was never asked to
            // show the ad.
            reportShowError(-500, StringDecryptor.decrypt(""));

            String errorMessage = StringDecryptor.decrypt("");
            onShowFailed(errorMessage);
        }
    }
}
