/*
 * Adapts a KsAdSDK interstitial ad to the KsBiddingAdapter contract. reportLossResult schedules a
 * load through runWhenReady. The SDK load listener keeps the first returned ad in interstitialAd,
 * attaches an interaction listener kept in interactionListener, and reports success, an empty
 * result or an error to adCallback. showAd later reads both fields to display the ad in an
 * Activity, and getAdInfo reads the stored ad reflectively, so both depend on a load having
 * succeeded first. The many static accessors each read or write one field of the given controller
 * and are what the anonymous listeners call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdController extends KsBiddingAdapter {
    /**
     * Prepended to every message this controller logs; it is a public, non-final field.
     */
    public String logPrefix = StringDecryptor.decrypt("");
    /**
     * Set only by setInterstitialAd from a non-empty load result and null until then; showAd
     * returns without showing while it is null.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built once per successful load and attached to the ad again in showAd before each show.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialAdController(
            Context context,
            AdRequest adRequest,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener4 adListener,
            SlotState slotState,
            String sceneId
    ) {
        // Passes every argument up to KsBiddingAdapter; the sceneId, adCallback, soundMode and
        // shownInfo fields used below are inherited, not declared here.
        super(context, adRequest, positionConfigItem, adListener, slotState, sceneId);
    }

    /**
     * Returns adCallback; the click listener null-checks through this accessor and then calls
     * through getAdCallbackToNotifyClick, which returns the same field.
     */
    public static AdListener4 getAdCallbackForClick(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    public static AdListener4 getAdCallbackForSkipCheck(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    public static String getSceneIdForDismiss(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    public static String getSceneIdForSkip(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    public static String getSceneIdForRequest(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    public static KsInterstitialAd getInterstitialAd(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.interstitialAd;
    }

    public static String getSceneIdForVideoStart(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    public static AdListener4 getAdCallbackForLoad(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    /**
     * Records the empty-result outcome through the inherited logResult, passing a text detail
     * rather than a real scene id.
     */
    public static void logNoAdResult(KsInterstitialAdController ksInterstitialAdController, String sceneId) {
        ksInterstitialAdController.logResult(sceneId);
    }

    public static String getSceneIdForVideoError(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    public static AdListener4 getAdCallbackToNotifyClick(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    /**
     * Used when the SDK returns no ad; it makes the same notifyNoAd call that handleLoadError
     * makes on an SDK error, so both failure paths report the same way.
     */
    public static void handleNoAd(KsInterstitialAdController ksInterstitialAdController) {
        ksInterstitialAdController.notifyNoAd();
    }

    public static AdListener4 getAdCallbackForDismiss(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    public static String getSceneIdForShow(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    public static AdListener4 getAdCallbackForLoadCheck(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    /**
     * Builds the request from the inherited createSceneBuilder and gives the SDK one listener that
     * handles errors, loaded ads and the request count; in the shown code it is called only from
     * reportLossResult.
     */
    private void requestInterstitialAd() {
        KsAdSDK.getLoadManager()
                .loadInterstitialAd(createSceneBuilder().build(),
                new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Logs the SDK error code and message under the scene id, each joined by text from
                // StringDecryptor.
                AdLogger.logError(getSceneIdForError(KsInterstitialAdController.this),
                        KsInterstitialAdController.this.logPrefix
                        + StringDecryptor.decrypt("") + code
                        + StringDecryptor.decrypt("") + msg);
                // Reports no ad to the caller before logging the result, so an SDK error and an
                // empty list both end in notifyNoAd.
                handleLoadError(KsInterstitialAdController.this);
                // The result text is the numeric code, a separator text and the message,
                // concatenated in that order.
                logErrorResult(KsInterstitialAdController.this, code + StringDecryptor.decrypt("") + msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null list is printed as null by string concatenation, so this log line runs
                // before the null check without throwing.
                AdLogger.log(getSceneIdForLoad(KsInterstitialAdController.this),
                        KsInterstitialAdController.this.logPrefix
                        + StringDecryptor.decrypt("") + list);
                // A null or empty list takes the no-ad path below: notifyNoAd plus a logged
                // result.
                if (list != null && list.size() != 0) {
                    // Only the first ad is kept; any further ads in the list are dropped.
                    setInterstitialAd(KsInterstitialAdController.this, list.get(0));
                    KsInterstitialAdController controller = KsInterstitialAdController.this;
                    // Copies the ad's media extra info into the inherited setMediaExtraInfo before
                    // any callback to the caller fires.
                    controller.setMediaExtraInfo(getInterstitialAd(controller).getMediaExtraInfo());
                    // The listener is stored on the controller as well as attached below, so
                    // showAd can attach it again later.
                    setInteractionListener(KsInterstitialAdController.this, new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // Click: logs, then forwards onAdClicked to adCallback only when one
                            // is set.
                            AdLogger.log(getSceneIdForClick(KsInterstitialAdController.this),
                                    KsInterstitialAdController.this.logPrefix
                                    + StringDecryptor.decrypt(""));
                            if (getAdCallbackForClick(KsInterstitialAdController.this) != null) {
                                getAdCallbackToNotifyClick(KsInterstitialAdController.this).onAdClicked();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            // Only logs; the caller's onAdClosed is driven by onPageDismiss
                            // instead, so closing logic belongs there.
                            AdLogger.log(getSceneIdForClose(KsInterstitialAdController.this),
                                    KsInterstitialAdController.this.logPrefix
                                    + StringDecryptor.decrypt(""));
                        }

                        @Override
                        public void onAdShow() {
                            // Show: logs and forwards onAdShown when adCallback is non-null.
                            AdLogger.log(getSceneIdForShow(KsInterstitialAdController.this),
                                    KsInterstitialAdController.this.logPrefix
                                    + StringDecryptor.decrypt(""));
                            if (getAdCallbackForShowCheck(KsInterstitialAdController.this) != null) {
                                getAdCallbackForShow(KsInterstitialAdController.this).onAdShown();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            // The SDK's page dismiss reaches the caller as onAdClosed.
                            AdLogger.log(getSceneIdForDismiss(KsInterstitialAdController.this),
                                    KsInterstitialAdController.this.logPrefix
                                    + StringDecryptor.decrypt(""));
                            if (getAdCallbackForDismissCheck(KsInterstitialAdController.this) != null) {
                                getAdCallbackForDismiss(KsInterstitialAdController.this).onAdClosed();
                            }
                        }

                        @Override
                        public void onSkippedAd() {
                            // A skip reaches the caller as onSkippedVideo.
                            AdLogger.log(getSceneIdForSkip(KsInterstitialAdController.this),
                                    KsInterstitialAdController.this.logPrefix
                                    + StringDecryptor.decrypt(""));
                            if (getAdCallbackForSkipCheck(KsInterstitialAdController.this) != null) {
                                getAdCallbackForSkipped(KsInterstitialAdController.this).onSkippedVideo();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            // The video end, error and start callbacks only log and never reach
                            // adCallback.
                            AdLogger.log(getSceneIdForVideoEnd(KsInterstitialAdController.this),
                                    KsInterstitialAdController.this.logPrefix
                                    + StringDecryptor.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayError(int errorCode, int extra) {
                            // errorCode and extra are logged unchanged, joined by separator texts.
                            AdLogger.log(getSceneIdForVideoError(KsInterstitialAdController.this),
                                    KsInterstitialAdController.this.logPrefix
                                    + StringDecryptor.decrypt("") + errorCode
                                    + StringDecryptor.decrypt("") + extra);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AdLogger.log(getSceneIdForVideoStart(KsInterstitialAdController.this),
                                    KsInterstitialAdController.this.logPrefix
                                    + StringDecryptor.decrypt(""));
                        }
                    });
                    // Attaches the stored listener to the stored ad; both were set just above, so
                    // the accessors return the new values.
                    getInterstitialAd(KsInterstitialAdController.this).setAdInteractionListener(getInteractionListener(KsInterstitialAdController.this));
                    // onAdLoaded runs last, after the ad, its extra info and the listener are in
                    // place, so a showAd called from that callback finds both fields set.
                    if (getAdCallbackForLoadCheck(KsInterstitialAdController.this) != null) {
                        getAdCallbackForLoad(KsInterstitialAdController.this).onAdLoaded();
                    }
                    // Returning here keeps the no-ad handling below from running after a
                    // successful load.
                    return;
                }
                // Reached only when the list is null or empty.
                handleNoAd(KsInterstitialAdController.this);
                logNoAdResult(KsInterstitialAdController.this,
                        StringDecryptor.decrypt(""));
            }

            @Override
            public void onRequestResult(int count) {
                // The request count is only logged; what happens next depends on
                // onInterstitialAdLoad.
                AdLogger.log(getSceneIdForRequest(KsInterstitialAdController.this),
                        KsInterstitialAdController.this.logPrefix
                        + StringDecryptor.decrypt("")
                        + count);
            }
        });
    }

    /**
     * Same body as logNoAdResult; despite the parameter name, onError passes it the
     * code-and-message text.
     */
    public static void logErrorResult(KsInterstitialAdController ksInterstitialAdController, String sceneId) {
        ksInterstitialAdController.logResult(sceneId);
    }

    /**
     * Call half of the show pair; getAdCallbackForShowCheck returns the same field for the null
     * check.
     */
    public static AdListener4 getAdCallbackForShow(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    public static String getSceneIdForVideoEnd(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    /**
     * Null-check half of the dismiss pair with getAdCallbackForDismiss; both return adCallback.
     */
    public static AdListener4 getAdCallbackForDismissCheck(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    public static String getSceneIdForClick(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    public static String getSceneIdForError(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    public static String getSceneIdForClose(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    /**
     * Assigns the field and returns its argument, so the call can be used as an expression.
     */
    public static KsInterstitialAd setInterstitialAd(KsInterstitialAdController ksInterstitialAdController, KsInterstitialAd ksInterstitialAd) {
        ksInterstitialAdController.interstitialAd = ksInterstitialAd;
        return ksInterstitialAd;
    }

    public static KsInterstitialAd.AdInteractionListener getInteractionListener(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.interactionListener;
    }

    /**
     * Same pattern as setInterstitialAd: assigns the field and returns the value assigned.
     */
    public static KsInterstitialAd.AdInteractionListener setInteractionListener(KsInterstitialAdController ksInterstitialAdController, KsInterstitialAd.AdInteractionListener adInteractionListener) {
        ksInterstitialAdController.interactionListener = adInteractionListener;
        return adInteractionListener;
    }

    public static AdListener4 getAdCallbackForSkipped(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    public static String getSceneIdForLoad(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.sceneId;
    }

    public static AdListener4 getAdCallbackForShowCheck(KsInterstitialAdController ksInterstitialAdController) {
        return ksInterstitialAdController.adCallback;
    }

    /**
     * Error-path counterpart of handleNoAd; both call notifyNoAd.
     */
    public static void handleLoadError(KsInterstitialAdController ksInterstitialAdController) {
        ksInterstitialAdController.notifyNoAd();
    }

    @Override
    public boolean isPrepared() {
        // Returns true unconditionally; whether an ad is loaded is checked in showAd instead.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded ad or no Activity the call returns silently and no callback fires.
        if (this.interstitialAd == null || activity == null) return;

        // Debug-logs the inherited shownInfo under the scene id before showing.
        AdLogger.logDebug(this.sceneId, StringDecryptor.decrypt("") + this.shownInfo);

        // Starts from the SDK's default play config; only the sound setting may change below.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        // Re-attaches the listener from the load so callbacks route through this controller at
        // show time.
        this.interstitialAd.setAdInteractionListener(this.interactionListener);

        // soundMode 0 keeps the SDK's default sound; 1 gives setVideoSoundEnable(false), and any
        // other value, such as 2, gives true.
        if (this.soundMode != 0) {
            config.setVideoSoundEnable(!(this.soundMode == 1));
        }

        this.interstitialAd.showInterstitialAd(activity, config);
    }

    @Override
    public void reportLossResult() {
        // Starts a load: requestInterstitialAd runs through the inherited runWhenReady rather than
        // directly.
        runWhenReady(() -> requestInterstitialAd());
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Classifies this adapter as an interaction ad source for the caller.
        return AdSourceType.INTERACTION;
    }

    // Reads the SDK's private ad template through reflection to expose its first AdInfo
    @Override
    public Object getAdInfo() throws Throwable {
        // Needs a loaded ad; with interstitialAd null this line throws NullPointerException, which
        // reaches the caller through the declared Throwable.
        Class<?> clazz = this.interstitialAd.getClass();
        // getDeclaredField searches only the runtime class itself, not its superclasses, so an
        // absent field throws NoSuchFieldException to the caller.
        Field declaredField = clazz.getDeclaredField(StringDecryptor.decrypt(""));
        // setAccessible lifts the private access check so the get below can read the field.
        declaredField.setAccessible(true);

        Object adTemplate = declaredField.get(this.interstitialAd);
        // A null template or an empty adInfoList gives null, otherwise the first AdInfo; a field
        // value that is not an AdTemplate throws ClassCastException.
        return (((AdTemplate) adTemplate) == null || ((AdTemplate) adTemplate).adInfoList.size() <= 0) ? null
                : ((AdTemplate) adTemplate).adInfoList.get(0);
    }
}
