/*
 * Adapts a full-screen video ad from the KsAdSDK ad library to the app's KsBiddingAdapter base
 * class. Loading starts in reportLossResult, which hands loadAdInternal to the inherited
 * runWhenReady. The SDK's load callback keeps the first returned ad in fullScreenVideoAd, saves
 * that ad's media extra info and tells the shared AdListener4. showAd then attaches an interaction
 * listener and plays the stored ad in portrait, forwarding click, dismiss, skip, play-start and
 * play-end events to that same listener. The public static accessors let the anonymous SDK
 * callbacks reach the adapter's listener, slot id and ad field, and many of them return the same
 * field under different names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The base class supplies adListener, slotId2, extraInfo and the load-state handling. The ad
 * object that this class loads and shows is kept here in fullScreenVideoAd.
 */
public class FullScreenVideoAdAdapter extends KsBiddingAdapter {
    /**
     * Holds the ad from the latest successful load and is replaced by each later one. It is read
     * by showAd and getAdInfo, and it is null until a load stores an ad.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    /**
     * Passes every argument unchanged to KsBiddingAdapter and starts no load, so fullScreenVideoAd
     * begins as null.
     */
    public FullScreenVideoAdAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener4 adListener, SlotState slotState, String sdkAppId) {
        super(context, adRequest, positionConfig, adListener, slotState, sdkAppId);
    }

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    public boolean isPrepared() {
        // Returns true whether or not fullScreenVideoAd holds an ad, so callers cannot use it to
        // learn whether showAd will play anything; showAd does its own check.
        long operationTimeStartMs = System.currentTimeMillis();
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }

        return true;
    }

    @Override
    public void showAd(final Activity activity) {
        long operationTimeStartMs = System.currentTimeMillis();
        // Three conditions must hold, or showAd returns without showing anything and without
        // calling any listener: an ad was loaded, the SDK still reports it enabled through
        // isAdEnable, and an activity was given.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // showLandscape(false) asks the SDK to play the ad in portrait orientation.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // Logs the show start under slotId2 with the base class's extraInfo appended;
            // saveExtraInfo filled that value from the ad's media extra info during the load.
            AdLogger.logStart(slotId2, StringDecryptor.decrypt("") + extraInfo);
            // The listener is set before showFullScreenVideoAd so that events raised by this show
            // reach it. Each callback logs under slotId2 and forwards to adListener when it is
            // non-null. The getters in the null check and in the call read the same adListener
            // field, even where their names differ, so the check and the call always target one
            // object.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long operationTimeStartMs = System.currentTimeMillis();
                    AdLogger.logEvent(getClickSlotId(FullScreenVideoAdAdapter.this), StringDecryptor.decrypt(""));
                    if (getClickCallbackListener(FullScreenVideoAdAdapter.this) != null) {
                        getAdClickListener(FullScreenVideoAdAdapter.this).onAdClicked();
                    }
                    long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
                    if (operationTimeEndMs > 1742283435911L) {
                        System.out.println(operationTimeEndMs + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long operationTimeStartMs = System.currentTimeMillis();
                    // A dismiss sends two notifications to the listener: onPageClose first, then
                    // onAdClosed.
                    AdLogger.logEvent(getErrorSlotId(FullScreenVideoAdAdapter.this), StringDecryptor.decrypt(""));
                    if (getPlayStartAdListener(FullScreenVideoAdAdapter.this) != null) {
                        getSkipAdListener(FullScreenVideoAdAdapter.this).onPageClose();
                        getClickAdListener(FullScreenVideoAdAdapter.this).onAdClosed();
                    }
                    long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
                    if (operationTimeEndMs > 1742283435911L) {
                        System.out.println(operationTimeEndMs + "");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    long operationTimeStartMs = System.currentTimeMillis();
                    // A skip is forwarded as onSkippedVideo. The video's end is reported
                    // separately through onVideoPlayEnd, if the SDK raises it.
                    AdLogger.logEvent(getSkipSlotId(FullScreenVideoAdAdapter.this), StringDecryptor.decrypt(""));
                    if (getSkipListener(FullScreenVideoAdAdapter.this) != null) {
                        getCloseAdListener(FullScreenVideoAdAdapter.this).onSkippedVideo();
                    }
                    long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
                    if (operationTimeEndMs > 1742283435911L) {
                        System.out.println(operationTimeEndMs + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long operationTimeStartMs = System.currentTimeMillis();
                    AdLogger.logEvent(getPlayEndSlotId(FullScreenVideoAdAdapter.this), StringDecryptor.decrypt(""));
                    if (getPlayErrorAdListener(FullScreenVideoAdAdapter.this) != null) {
                        getLoadAdListener(FullScreenVideoAdAdapter.this).onPlayEnd();
                    }
                    long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
                    if (operationTimeEndMs > 1742283435911L) {
                        System.out.println(operationTimeEndMs + "");
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    long operationTimeStartMs = System.currentTimeMillis();
                    // Play errors are only logged, with both integer codes joined by separator
                    // strings. Nothing is forwarded to adListener, so the listener gets no signal
                    // for a failed playback.
                    AdLogger.logEvent(getPlaySlotId(FullScreenVideoAdAdapter.this), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + i1);
                    long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
                    if (operationTimeEndMs > 1742283435911L) {
                        System.out.println(operationTimeEndMs + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long operationTimeStartMs = System.currentTimeMillis();
                    AdLogger.logEvent(getPlayStartSlotId(FullScreenVideoAdAdapter.this), StringDecryptor.decrypt(""));
                    if (getPlayEndAdListener(FullScreenVideoAdAdapter.this) != null) {
                        getVideoPlayListener(FullScreenVideoAdAdapter.this).onPlayStart();
                    }
                    long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
                    if (operationTimeEndMs > 1742283435911L) {
                        System.out.println(operationTimeEndMs + "");
                    }
                }
            });
            // Shows the ad over the given activity, using the portrait config built above.
            fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
        }
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
    }

    @Override
    public void reportLossResult() {
        long operationTimeStartMs = System.currentTimeMillis();
        // Defers the load to the inherited runWhenReady, with loadAdInternal as the task. The
        // timing and the thread of the load are decided there.
        runWhenReady(this::loadAdInternal);
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
    }


    @Override
    public boolean hasCache() {
        // Returns true unconditionally, like isPrepared, so it does not reflect whether
        // fullScreenVideoAd holds an ad.
        long operationTimeStartMs = System.currentTimeMillis();
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return true;
    }

    private void loadAdInternal() {
        long operationTimeStartMs = System.currentTimeMillis();
        // Requests full-screen video ads for the scene built by the inherited buildScene. Results
        // arrive through the anonymous listener rather than as a return value, so this method
        // returns before any ad is stored.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                long operationTimeStartMs = System.currentTimeMillis();
                // On an SDK error the code and message are logged, the load state is cleared, and
                // then onLoadError is called. For code 5 and message m, onLoadError receives "5"
                // followed by the separator string and then "m".
                AdLogger.logDebug(getLoadErrorSlotId(FullScreenVideoAdAdapter.this), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s);
                resetLoadingState(FullScreenVideoAdAdapter.this);
                notifyLoadError(FullScreenVideoAdAdapter.this, i + StringDecryptor.decrypt("") + s);
                long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
                if (operationTimeEndMs > 1742283435910L) {
                    System.out.println(operationTimeEndMs + "");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                // Receives a list but stores and reports nothing; the adapter takes its ad from
                // onFullScreenVideoAdLoad instead.
                long operationTimeStartMs = System.currentTimeMillis();
                long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
                if (operationTimeEndMs > 1742283435910L) {
                    System.out.println(operationTimeEndMs + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                long operationTimeStartMs = System.currentTimeMillis();

                AdLogger.logDebug(getLoadSlotId(FullScreenVideoAdAdapter.this), StringDecryptor.decrypt(""));
                // Only the first element is used, so with three ads in the list the other two are
                // dropped. A null list, an empty list or a null first element goes to the failure
                // branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // Storing the ad before notifying matters: a listener that reacts to
                    // onAdLoaded by calling showAd finds fullScreenVideoAd already set.
                    setFullScreenVideoAd(FullScreenVideoAdAdapter.this, list.get(0));
                    // Reads the extra info back through the field just set, so it comes from the
                    // newly stored ad. showAd later appends it to its start log.
                    saveExtraInfo(getFullScreenVideoAd(FullScreenVideoAdAdapter.this).getMediaExtraInfo());
                    // Both getters return the same adListener field, so the check guards the
                    // onAdLoaded call itself.
                    if (getShowAdListener(FullScreenVideoAdAdapter.this) != null) {
                        getLoadCallbackListener(FullScreenVideoAdAdapter.this).onAdLoaded();
                    }
                } else {
                    // No usable ad: the load state is cleared as in onError, and onLoadError gets
                    // a fixed message with no numeric code. Any previously stored ad is left in
                    // fullScreenVideoAd.
                    clearAdState(FullScreenVideoAdAdapter.this);
                    notifyLoadFailed(FullScreenVideoAdAdapter.this, StringDecryptor.decrypt(""));
                }
                long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
                if (operationTimeEndMs > 1742283435910L) {
                    System.out.println(operationTimeEndMs + "");
                }
            }
        });
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
    }


    // Reads the SDK's internal ad info from the loaded ad through reflection.
    @Override
    public Object getAdInfo() throws Throwable {
        long operationTimeStartMs = System.currentTimeMillis();
        // getDeclaredField searches only the ad's exact runtime class, not its superclasses. A
        // null fullScreenVideoAd throws NullPointerException here, and a missing field throws
        // NoSuchFieldException; both reach the caller through the throws clause.
        Field declaredFields = fullScreenVideoAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        // setAccessible(true) lets get() read the field even if it is private. The cast on the
        // next line throws ClassCastException if the field holds anything other than an AdInfo.
        declaredFields.setAccessible(true);
        AdInfo adInfo = (AdInfo) declaredFields.get(fullScreenVideoAd);
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return adInfo;
    }


    /**
     * These static accessors let the anonymous SDK callbacks read fields through the outer
     * instance. Each AdListener4 getter returns adapter.adListener and each String getter returns
     * adapter.slotId2, whatever its name. A null adapter throws NullPointerException. This one
     * supplies the listener that receives onPlayEnd.
     */
    public static AdListener4 getLoadAdListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns adListener; it serves as the null check before onAdLoaded.
     */
    public static AdListener4 getShowAdListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns adListener, the listener that receives onSkippedVideo.
     */
    public static AdListener4 getCloseAdListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Assigns the ad and returns it as the value of the assignment. Passing null clears the field,
     * and showAd then does nothing until another load stores an ad.
     */
    public static KsFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdAdapter adapter, KsFullScreenVideoAd value) {
        long operationTimeStartMs = System.currentTimeMillis();
        KsFullScreenVideoAd result = adapter.fullScreenVideoAd = value;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns slotId2, which is used when logging a page dismiss.
     */
    public static String getErrorSlotId(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        String result = adapter.slotId2;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns slotId2, which is used when logging play errors with their two codes.
     */
    public static String getPlaySlotId(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        String result = adapter.slotId2;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns the stored ad, or null before any successful load. It is used to read the media
     * extra info right after storing the ad.
     */
    public static KsFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        KsFullScreenVideoAd result = adapter.fullScreenVideoAd;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Has the same effect as notifyLoadError, calling the inherited onLoadError. It is used on the
     * empty-result path.
     */
    public static void notifyLoadFailed(FullScreenVideoAdAdapter adapter, String value) {
        long operationTimeStartMs = System.currentTimeMillis();
        adapter.onLoadError(value);
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
    }

    /**
     * Returns adListener, the listener that receives onAdClosed after onPageClose.
     */
    public static AdListener4 getClickAdListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Forwards the combined code and message to the inherited onLoadError on the SDK-error path.
     */
    public static void notifyLoadError(FullScreenVideoAdAdapter adapter, String value) {
        long operationTimeStartMs = System.currentTimeMillis();
        adapter.onLoadError(value);
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
    }

    /**
     * Returns slotId2, which is used when logging play start.
     */
    public static String getPlayStartSlotId(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        String result = adapter.slotId2;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns adListener, the listener that receives onPageClose on a dismiss.
     */
    public static AdListener4 getSkipAdListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Calls the inherited clearLoadState, as clearAdState does. It is used on the SDK-error path.
     */
    public static void resetLoadingState(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        adapter.clearLoadState();
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
    }

    /**
     * Returns adListener; it serves as the null check before onPlayStart.
     */
    public static AdListener4 getPlayEndAdListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Calls the inherited clearLoadState on the empty-result path, before the failure is reported.
     */
    public static void clearAdState(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        adapter.clearLoadState();
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
    }

    /**
     * Returns adListener, the listener that receives onAdClicked.
     */
    public static AdListener4 getAdClickListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns slotId2, which is used when logging a skip.
     */
    public static String getSkipSlotId(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        String result = adapter.slotId2;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns slotId2, which is used for the debug log at the start of a load callback.
     */
    public static String getLoadSlotId(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        String result = adapter.slotId2;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns slotId2, which is used for the debug log of an SDK load error.
     */
    public static String getLoadErrorSlotId(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        String result = adapter.slotId2;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns slotId2, which is used when logging a click.
     */
    public static String getClickSlotId(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        String result = adapter.slotId2;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns adListener; it serves as the null check before onSkippedVideo.
     */
    public static AdListener4 getSkipListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns slotId2, which is used when logging play end.
     */
    public static String getPlayEndSlotId(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        String result = adapter.slotId2;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns adListener; it serves as the null check before onPlayEnd.
     */
    public static AdListener4 getPlayErrorAdListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns adListener, the listener that receives onAdLoaded after a usable ad is stored.
     */
    public static AdListener4 getLoadCallbackListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns adListener; it serves as the null check before the two dismiss notifications.
     */
    public static AdListener4 getPlayStartAdListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns adListener, the listener that receives onPlayStart.
     */
    public static AdListener4 getVideoPlayListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }

    /**
     * Returns adListener; it serves as the null check before onAdClicked.
     */
    public static AdListener4 getClickCallbackListener(FullScreenVideoAdAdapter adapter) {
        long operationTimeStartMs = System.currentTimeMillis();
        AdListener4 result = adapter.adListener;
        long operationTimeEndMs = System.currentTimeMillis() - operationTimeStartMs;
        if (operationTimeEndMs > 1742283435911L) {
            System.out.println(operationTimeEndMs + "");
        }
        return result;
    }
}
