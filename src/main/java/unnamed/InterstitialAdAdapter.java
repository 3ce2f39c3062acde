/*
 * Adapts a full-screen unified interstitial ad from the ad SDK to the RewardVideoLoader contract.
 * reportLossResult builds the SDK object with a callback and starts the load. That callback
 * records eCPM and extras, sets loaded, and forwards load, exposure, click, close and
 * video-complete events to adListener. showAd, notifyResult, onLoadReady, getReportJson and
 * destroyAd all work on the interstitialAD field that the load creates, so the load has to run
 * first. Bidding outcomes go back to the SDK as a win notification carrying winPrice, or as a loss
 * notification carrying a result type and props.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class InterstitialAdAdapter extends RewardVideoLoader {

    /**
     * Replaced on every load in reportLossResult and null before the first one. applyVideoOption,
     * showAd, notifyResult, onLoadReady and destroyAd check it for null before use.
     */
    private UnifiedInterstitialAD interstitialAD;

    public InterstitialAdAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config, AdListener4 adListener, SlotState slotState, String factoryClassName) {
        super(context, adRequest, config, adListener, slotState, factoryClassName);
    }

    // Mode 0 keeps the SDK default; 1 mutes the video, any other value plays it with sound.
    private void applyVideoOption() {
        // Called between construction and loadFullScreenAD, so the option is in place before
        // loading starts.
        if (interstitialAD != null) {
            if (videoMuteMode != 0) {
                // Autoplay and the detail page get the same flag: mode 1 gives mute true for both,
                // and mode 2 gives false for both.
                boolean mute = (videoMuteMode == 1);
                VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(mute)
                    .setDetailPageMuted(mute)
                    .build();
                interstitialAD.setVideoOption(option);
            }
        }
    }

    /**
     * Reports ready unconditionally, whatever the loaded flag set in onADReceive holds.
     */
    @Override
    public boolean isPrepared() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Before a load has created the SDK object, the call does nothing.
        if (interstitialAD != null) {
            interstitialAD.showFullScreenAD(activity);
        }
    }

    /**
     * Passes the current SDK object to buildReportJson, which is null before the first load. Any
     * Throwable it raises reaches the caller.
     */
    public JSONObject getReportJson() throws Throwable {
        return buildReportJson(interstitialAD);
    }


    /**
     * Performs the actual load: it builds the SDK callback, creates the SDK object with the
     * current Activity, posId and optional extraParam, and starts a full-screen load.
     */
    @Override
    public void reportLossResult() {
        // The SDK object needs an Activity, so without one the load state is reset and an error is
        // reported instead of loading.
        if (getActivity() == null) {
            final String error = SafeReceiverRegistrar.decodeString("");
            AdLogger.debug(logTag,error);
            resetLoadState();
            reportError(error);
            // The toast shows only in debug mode and combines a prefix, toastLabel and the error
            // text.
            if (AppBootstrap.getAppConfig().isDebugMode()) {
                Toast.makeText(context, SafeReceiverRegistrar.decodeString("")+ toastLabel+" "+error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The SDK invokes this callback for the load's outcome and for later display events.
        // Events it cares about are forwarded to adListener, null-checked each time.
        UnifiedInterstitialADListener callback = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdLogger.debug(null, SafeReceiverRegistrar.decodeString(""));
                // Price, level and extras are stored before loaded is set and onAdLoaded fires, so
                // listeners already see the eCPM when notified.
                updateEcpm(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                setExtras(interstitialAD.getExtraInfo());
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after a successful receive. Apart from
                // onVideoComplete, which forwards to adListener, its methods only log.
                interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLogger.debug(null, SafeReceiverRegistrar.decodeString(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLogger.debug(null, SafeReceiverRegistrar.decodeString(""));
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        AdLogger.debug(null, SafeReceiverRegistrar.decodeString("")+duration);
                    }

                    @Override
                    public void onVideoStart() {
                        AdLogger.debug(null, SafeReceiverRegistrar.decodeString(""));
                    }

                    @Override
                    public void onVideoPause() {
                        AdLogger.debug(null,  SafeReceiverRegistrar.decodeString(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.debug(null,  SafeReceiverRegistrar.decodeString(""));
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // With a null AdError, only the prefix is logged, without message or code.
                        AdLogger.debug(null,   SafeReceiverRegistrar.decodeString("")+(adError != null ? SafeReceiverRegistrar.decodeString("") + adError.getErrorMsg() + SafeReceiverRegistrar.decodeString("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLogger.debug(null,   SafeReceiverRegistrar.decodeString(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLogger.debug(null,  SafeReceiverRegistrar.decodeString(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                AdLogger.debug(null,   SafeReceiverRegistrar.decodeString(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // Sends a report with the fixed arguments shown. The load state is then reset, and
                // the error code and message are passed to reportError.
                sendReportUrl("", 0, 3);
                AdLogger.debug(null, SafeReceiverRegistrar.decodeString("") + adError.getErrorMsg());
                resetLoadState();
                reportError(adError.getErrorCode() + SafeReceiverRegistrar.decodeString("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                AdLogger.debug(null, SafeReceiverRegistrar.decodeString(""));
            }

            @Override
            public void onADExposure() {
                AdLogger.debug(null,  SafeReceiverRegistrar.decodeString(""));
                if (adListener != null) {
                    adListener.onExposure();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.debug(null,  SafeReceiverRegistrar.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // Leaving the application, render success and render failure are not forwarded to
            // adListener.
            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                AdLogger.debug(null,  SafeReceiverRegistrar.decodeString(""));
                if (adListener != null) {
                    // Both close callbacks fire, onClose first and then onAdClosed.
                    adListener.onClose();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        Activity activity = getActivity();
        // An empty or null extraParam selects the three-argument constructor. Otherwise extraParam
        // is passed last, preceded by null.
        if (TextUtils.isEmpty(extraParam)) {
            interstitialAD = new UnifiedInterstitialAD(activity, posId, callback);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, posId, callback, null, extraParam);
        }
        applyVideoOption();
        // Runs after the video option is set, so muting applies to the loaded ad.
        interstitialAD.loadFullScreenAD();
    }

    /**
     * Sends the loss notification with resultType, the fixed value 1 and props, after logging
     * source name, posId, props and resultType. It does nothing if no SDK object exists.
     */
    @Override
    public void notifyResult(String props, int resultType) {
        if (interstitialAD != null) {
            AdLogger.info(logTag,  SafeReceiverRegistrar.decodeString("") + getAdInfo().getSourceName()+ SafeReceiverRegistrar.decodeString("") + posId + SafeReceiverRegistrar.decodeString("")+props + SafeReceiverRegistrar.decodeString("")+ resultType);
            interstitialAD.sendLossNotification(resultType, 1, props);
        }
    }


    @Override
    public AdSourceType getAdSourceType() {
        // Reports the REWARD_VIDEO source type for this interstitial adapter.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isBidding() {
        // Marks the adapter as bidding. Its win and loss results reach the SDK through onLoadReady
        // and notifyResult.
        return true;
    }

    @Override
    public Object getReportObject() throws Throwable {
        return getReportJson();
    }

    /**
     * Sends winPrice as the win notification. It is skipped when no SDK object exists.
     */
    @Override
    public void onLoadReady() {
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroyAd() {
        // Base cleanup runs first, then the SDK object is destroyed. The field keeps its reference
        // afterwards.
        super.destroyAd();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }
}
