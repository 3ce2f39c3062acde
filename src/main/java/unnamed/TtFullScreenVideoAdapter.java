/*
 * Loads and shows a full-screen video ad through the TTAdSdk API, as a loader that can take part
 * in bidding. loadAd asks the SDK for an ad built from buildAdSlot(). On success it stores the ad,
 * attaches a download listener and an interaction listener, and only then fires
 * adListener.onAdLoaded. The interaction listener forwards close, show, click, skip and completion
 * events to adListener and to AdReporter3. On failure it logs the error, runs handleLoadFailure
 * and records the code and message with recordLoadError. showAd only works after a successful
 * load, and the bidding methods reuse the same slot and the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

@Deprecated
public class TtFullScreenVideoAdapter extends BiddingAdLoader {
    /**
     * Set only in onFullScreenVideoAdLoad, so it stays null until a load succeeds; showAd checks
     * for that null before displaying.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Created on each successful load and stored here so that showAd can attach it to the ad again
     * just before display.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener4 config, SlotState loadCallback, String pagePosition) {
        super(context, adRequest, positionConfigItem, config, loadCallback, pagePosition);
    }

    /**
     * The anonymous SDK listeners in loadAd reach the adapter's state through static accessors
     * like this one, with the adapter passed in explicitly; several of these accessors return the
     * same field under different names.
     */
    public static String getPosIdLog(TtFullScreenVideoAdapter adapter) {
        return adapter.posId;
    }

    public static String getPosIdTrace(TtFullScreenVideoAdapter adapter) {
        return adapter.posId;
    }

    /**
     * Hands the message to the base class's recordLoadError; onError passes the SDK error code and
     * message joined into one string.
     */
    public static void reportError(TtFullScreenVideoAdapter adapter, String message) {
        adapter.recordLoadError(message);
    }

    public static Application getApplication(TtFullScreenVideoAdapter adapter) {
        return adapter.application;
    }

    public static String getAdSource(TtFullScreenVideoAdapter adapter) {
        return adapter.adSource;
    }

    public static String getPosIdLabel(TtFullScreenVideoAdapter adapter) {
        return adapter.posId;
    }

    public static String getPosIdCache(TtFullScreenVideoAdapter adapter) {
        return adapter.posId;
    }

    public static SlotState getLoadCallback(TtFullScreenVideoAdapter adapter) {
        return adapter.loadCallback;
    }

    public static AdListener4 getConfig(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener4 getConfigOrNull(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener4 getConfigAlt(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(TtFullScreenVideoAdapter adapter) {
        return adapter.interactionListener;
    }

    public static AdListener4 getConfigLegacy(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * Assigns the loaded ad and returns it, so the callback can store it and use it in one step.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(TtFullScreenVideoAdapter adapter, TTFullScreenVideoAd fullScreenAd) {
        adapter.fullScreenAd = fullScreenAd;
        return fullScreenAd;
    }

    public static String getAdPositionLog(TtFullScreenVideoAdapter adapter) {
        return adapter.adPosition;
    }

    /**
     * Stores the listener built in onFullScreenVideoAdLoad and returns it unchanged.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(TtFullScreenVideoAdapter adapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener) {
        adapter.interactionListener = interactionListener;
        return interactionListener;
    }

    /**
     * Runs the base class's handleLoadFailure; onError calls this before reportError, so the
     * failure is signalled before the error text is recorded.
     */
    public static void invokeInternalAction(TtFullScreenVideoAdapter adapter) {
        adapter.handleLoadFailure();
    }

    public static String getAdPositionTrace(TtFullScreenVideoAdapter adapter) {
        return adapter.adPosition;
    }

    public static String getAdPositionAlt(TtFullScreenVideoAdapter adapter) {
        return adapter.adPosition;
    }

    public static AdListener4 getConfigForBid(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static TTFullScreenVideoAd getFullScreenAd(TtFullScreenVideoAdapter adapter) {
        return adapter.fullScreenAd;
    }

    public static AdListener4 getConfigForReport(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static String getPosIdForReport(TtFullScreenVideoAdapter adapter) {
        return adapter.posId;
    }

    public static SlotState getLoadCallbackAlt(TtFullScreenVideoAdapter adapter) {
        return adapter.loadCallback;
    }

    public static AdListener4 getConfigForSkip(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static String getAdSourceLog(TtFullScreenVideoAdapter adapter) {
        return adapter.adSource;
    }

    public static String getPosIdForSkip(TtFullScreenVideoAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener4 getConfigForClose(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static String getPosIdForShow(TtFullScreenVideoAdapter adapter) {
        return adapter.posId;
    }

    public static String getAdSourceTrace(TtFullScreenVideoAdapter adapter) {
        return adapter.adSource;
    }

    public static AdListener4 getConfigForComplete(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener4 getConfigForClick(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static Application getApplicationForReport(TtFullScreenVideoAdapter adapter) {
        return adapter.application;
    }

    public static AdListener4 getConfigForVideo(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener4 getConfigForLoad(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static String getPosIdForLoad(TtFullScreenVideoAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener4 getConfigForCached(TtFullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    @Override
    public void loadAd() {
    // buildAdSlot() is also what getBiddingToken sends to the SDK, so the bidding token and the
    // actual load describe the same slot.
    createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            // Logs the adapter, ad source, position, SDK code and message together under the
            // position id before the failure is handled.
            AdLogger.logError(getPosIdForReport(TtFullScreenVideoAdapter.this), toString() + StringDecoder.decode("") + getAdSourceTrace(TtFullScreenVideoAdapter.this) + StringDecoder.decode("") + getAdPositionTrace(TtFullScreenVideoAdapter.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
            invokeInternalAction(TtFullScreenVideoAdapter.this);
            reportError(TtFullScreenVideoAdapter.this, code + StringDecoder.decode("") + message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            AdLogger.logInfo(getPosIdForLoad(TtFullScreenVideoAdapter.this), toString() + StringDecoder.decode("") + getAdSource(TtFullScreenVideoAdapter.this) + StringDecoder.decode("") + getAdPositionAlt(TtFullScreenVideoAdapter.this));
            // The ad must be stored first, because every later step in this callback reads it back
            // through getFullScreenAd.
            setFullScreenVideoAd(TtFullScreenVideoAdapter.this, ad);
            // Passes the ad's media extra info to the base class's handleExtras.
            handleExtras(getFullScreenAd(TtFullScreenVideoAdapter.this).getMediaExtraInfo());
            // Download events from the ad go to an AdDownloadListener bound to this adapter.
            getFullScreenAd(TtFullScreenVideoAdapter.this).setDownloadListener(new AdDownloadListener(TtFullScreenVideoAdapter.this));
            setInteractionListener(TtFullScreenVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClose() {
                    AdLogger.logInfo(getPosIdLabel(TtFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    // Each event guards against a null adListener. On close, the show-finished
                    // callback runs before the closed callback.
                    if (getConfigForLoad(TtFullScreenVideoAdapter.this) != null) {
                        getConfigLegacy(TtFullScreenVideoAdapter.this).onAdShowFinished();
                        getConfigOrNull(TtFullScreenVideoAdapter.this).onAdClosed();
                    }
                }

                @Override
                public void onAdShow() {
                    AdLogger.logInfo(getPosIdTrace(TtFullScreenVideoAdapter.this), StringDecoder.decode("") + getAdSourceLog(TtFullScreenVideoAdapter.this) + StringDecoder.decode("") + getAdPositionLog(TtFullScreenVideoAdapter.this));
                    if (getConfigAlt(TtFullScreenVideoAdapter.this) != null) {
                        getConfigForReport(TtFullScreenVideoAdapter.this).onAdShowed();
                    }
                    // The show report carries the load callback's tag, or an empty string when
                    // there is no load callback.
                    AdReporter3.getInstance(getApplication(TtFullScreenVideoAdapter.this)).reportShow(getLoadCallbackAlt(TtFullScreenVideoAdapter.this) != null ? getLoadCallback(TtFullScreenVideoAdapter.this).getTag() : "");
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLogger.logInfo(getPosIdLog(TtFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    // A click on the video bar is reported to adListener as an ad click.
                    if (getConfigForVideo(TtFullScreenVideoAdapter.this) != null) {
                        getConfig(TtFullScreenVideoAdapter.this).onAdClicked();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.logInfo(getPosIdForShow(TtFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (getConfigForSkip(TtFullScreenVideoAdapter.this) != null) {
                        // A skip is forwarded as onSkippedVideo and is not reported to
                        // AdReporter3.
                        getConfigForClose(TtFullScreenVideoAdapter.this).onSkippedVideo();
                    }
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.logInfo(getPosIdCache(TtFullScreenVideoAdapter.this), StringDecoder.decode(""));
                    if (getConfigForComplete(TtFullScreenVideoAdapter.this) != null) {
                        getConfigForClick(TtFullScreenVideoAdapter.this).onVideoFinish();
                    }
                    // Completion is reported to AdReporter3 even when adListener is null, in the
                    // same way as the show report.
                    AdReporter3.getInstance(getApplicationForReport(TtFullScreenVideoAdapter.this)).reportVideoComplete();
                }
            });

            // Attached here once loading completes, and again in showAd right before the video is
            // displayed.
            getFullScreenAd(TtFullScreenVideoAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(TtFullScreenVideoAdapter.this));

            // onAdLoaded fires only after the ad, its download listener and its interaction
            // listener are all in place, so a caller may show the ad as soon as it hears of the
            // load.
            if (getConfigForCached(TtFullScreenVideoAdapter.this) != null) {
                getConfigForBid(TtFullScreenVideoAdapter.this).onAdLoaded();
            }
        }

        @Override
        public void onFullScreenVideoCached() {
            // Caching is only logged here; readiness has already been announced in
            // onFullScreenVideoAdLoad.
            AdLogger.logInfo(getPosIdForSkip(TtFullScreenVideoAdapter.this), toString() + StringDecoder.decode(""));

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

        }
    });
    }

    @Override
    public boolean isSupportBidding() {
        // Marks this loader as able to bid.
        return true;
    }

    @Override
    public String getBiddingToken() {
        // Asks the SDK's ad manager for a bidding token built for the same slot that loadAd
        // requests.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public Object getBidResponse() throws Throwable {
        // The bid response is the loaded ad converted to JSON through getAdInfoJson.
        return getAdInfoJson();
    }

    public JSONObject getAdInfoJson() throws Throwable {
        // convertToJson receives fullScreenAd, which is still null before a load has succeeded.
        return convertToJson(fullScreenAd);
    }

    @Override
    public void showAd(Activity activity) {
                // Does nothing if no ad has been loaded or if no activity is given. Otherwise it
                // reattaches the stored interaction listener and then shows the video in that
                // activity.
                if (fullScreenAd != null && activity != null) {
                    fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                    fullScreenAd.showFullScreenVideoAd(activity);

                }
    }
}
