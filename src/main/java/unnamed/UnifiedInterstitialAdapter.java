/*
 * Wraps a Tencent ad SDK unified interstitial ad as a RewardVideoLoader. loadAd builds the SDK ad
 * with a callback listener, mutes its video and starts a full-screen load. The SDK callbacks feed
 * price, extras and loaded state into inherited fields and forward load, exposure, click,
 * completion and close events to the shared AdListener4. After bidding, notifyResult reports a
 * loss or onLoadReady reports a win to the SDK, and show displays the ad full screen.
 * interstitialAd stays null until loadAd passes its activity check, so show, notifyResult,
 * onLoadReady and destroy guard for null.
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

import org.json.JSONObject;

public class UnifiedInterstitialAdapter extends RewardVideoLoader {

    /**
     * SDK ad instance, replaced on every call to loadAd that gets past the activity check, and
     * shared by the listener callbacks and the lifecycle methods.
     */
    private UnifiedInterstitialAD interstitialAd;

    public UnifiedInterstitialAdapter(
            Context context,
            AdRequest adRequest,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener4 listener,
            SlotState slotState,
            String unionPid) {
        super(context, adRequest, positionConfigItem, listener, slotState, unionPid);
    }

    /**
     * Mutes both inline autoplay and the detail page. It is called before the load and again
     * before the win notification, and does nothing if loadAd has not created the ad.
     */
    private void configureVideoOption() {
        if (interstitialAd == null) {
            return;
        }
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .build();
        interstitialAd.setVideoOption(videoOption);
    }

    @Override
    public boolean isPrepared() {
        // Reports ready unconditionally, without consulting adLoaded.
        return true;
    }

    @Override
    public void show(Activity activity) {
        // Does nothing when loadAd never created the ad, for example when it returned early for
        // lack of an activity.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    public JSONObject getResponse() throws Throwable {
        // Passes the current SDK ad, which is null before loadAd creates it, to the inherited
        // parseResponse.
        return parseResponse(interstitialAd);
    }

    @Override
    public void loadAd() {
        // Without an activity the SDK ad cannot be built. The failure is logged, signalled through
        // both onLoadFailed and onError with the same message, and the method returns leaving
        // interstitialAd unchanged.
        if (getActivity() == null) {
            String msg = StringDecryptor.decrypt(
                    "");
            AdLogger.log(logTag, msg);
            onLoadFailed();
            onError(msg);
            // The toast adds the platform name and appears only when the app config reports debug
            // mode.
            if (AppBootstrap.getAppConfig().isDebugMode()) {
                Toast.makeText(context,
                        StringDecryptor.decrypt(
                                "") + platformName + " " + msg,
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Built first because the SDK constructor below takes it; its callbacks read
        // interstitialAd, which that constructor call assigns.
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {


            @Override
            public void onADReceive() {
                AdLogger.log(null,
                        StringDecryptor.decrypt(
                                ""));
                // Price and extras are stored before adLoaded is set and onAdLoaded fires, so a
                // listener reacting to the load already sees them.
                updatePrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                setExtras(interstitialAd.getExtraInfo());
                adLoaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // The media listener is attached only once an ad has been received. Video
                // completion is its only event forwarded to the listener; the rest just log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLogger.log(null,
                                StringDecryptor.decrypt(
                                        ""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLogger.log(null,
                                StringDecryptor.decrypt(
                                        ""));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        AdLogger.log(null,
                                StringDecryptor.decrypt(
                                        "")
                                        + videoDuration
                        );
                    }

                    @Override
                    public void onVideoStart() {
                        AdLogger.log(null,
                                StringDecryptor.decrypt(
                                        ""));
                    }

                    @Override
                    public void onVideoPause() {
                        AdLogger.log(null,
                                StringDecryptor.decrypt(
                                        ""));
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.log(null,
                                StringDecryptor.decrypt(
                                        ""));
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        AdLogger.log(null,
                                StringDecryptor.decrypt(
                                        "") + (error != null ? (StringDecryptor.decrypt(
                                        "") + error.getErrorMsg() + StringDecryptor.decrypt(
                                        "") + error.getErrorCode()) : "")
                        );
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLogger.log(null,
                                StringDecryptor.decrypt(
                                        ""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLogger.log(null,
                                StringDecryptor.decrypt(
                                        ""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                AdLogger.log(null,
                        StringDecryptor.decrypt(
                                ""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-fill is reported through sendReportUrl before being logged.
                sendReportUrl(
                        "",
                        0,
                        3);
                AdLogger.log(null,
                        StringDecryptor.decrypt(
                                "") + adError.getErrorMsg());
                // The failure then goes up through onLoadFailed and onError, the latter carrying
                // the error code followed by the message.
                onLoadFailed();
                onError(adError.getErrorCode() + StringDecryptor.decrypt(
                        "") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                AdLogger.log(null,
                        StringDecryptor.decrypt(
                                ""));
            }

            @Override
            public void onADExposure() {
                AdLogger.log(null,
                        StringDecryptor.decrypt(
                                ""));
                // Exposure is forwarded as onExposure, while opening is only logged.
                if (listener != null) {
                    listener.onExposure();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.log(null,
                        StringDecryptor.decrypt(
                                ""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            // Leaving the app is ignored, as are render success and render failure below.
            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                AdLogger.log(null,
                        StringDecryptor.decrypt(
                                ""));
                if (listener != null) {
                    // Closing fires onDismiss before onAdClosed.
                    listener.onDismiss();
                    listener.onAdClosed();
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
        // TextUtils.isEmpty treats null and the empty string alike. With an extraId, the
        // five-argument constructor is used, with null as its fourth argument.
        if (TextUtils.isEmpty(extraId)) {
            interstitialAd = new UnifiedInterstitialAD(
                    activity, posId, adListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(
                    activity, posId, adListener,null, extraId);
        }
        // Video options are set on the new ad before loadFullScreenAD starts the request, so they
        // apply to this load.
        configureVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void notifyResult(String winPlatform, int winPrice) {
        if (interstitialAd != null) {
            AdLogger.logDebug(logTag,
                    StringDecryptor.decrypt(
                            "") + getSlotState().getContainer() + StringDecryptor.decrypt(
                            "") + posId + StringDecryptor.decrypt(
                            "") + winPlatform + StringDecryptor.decrypt(
                            "") + winPrice);
            // Sends the winner's price and platform to the SDK as a loss, with the fixed value 1
            // as the second argument. It is skipped when no ad was created.
            interstitialAd.sendLossNotification(winPrice, 1, winPlatform);
        }
    }

    @Override
    public boolean isAvailable() {
        // Like isPrepared, returns true regardless of load state.
        return true;
    }

    @Override
    public Object getData() throws Throwable {
        // Delegates to getResponse, so any Throwable from parseResponse propagates to the caller.
        return getResponse();
    }

    @Override
    public void onLoadReady() {
        // Reapplies the mute options and sends the SDK a win notification carrying the inherited
        // winPrice.
        if (interstitialAd != null) {
            configureVideoOption();
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
