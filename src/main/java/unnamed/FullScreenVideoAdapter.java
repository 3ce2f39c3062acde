/*
 * Adapts the TTAdSdk full-screen video format to the BiddingAdLoader base: it builds an AdSlot,
 * requests one ad, and relays the SDK's load, show, click, close, complete and skip events to the
 * shared AdListener4 and to AdReporter3. reportLossResult starts the asynchronous load, and its
 * success callback fills the two fields, the loaded ad and its interaction listener. showAd later
 * reuses both and does nothing until a load has succeeded. buildAdSlot is shared by the load and
 * by getSourceName's bidding-token request, so both use the same slot settings. The many static
 * accessors let the anonymous listeners reach base-class fields, and several differently named
 * ones return the same field.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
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

// Every method measures its own run time and prints it only past a threshold that is never reached in practice.
public class FullScreenVideoAdapter extends BiddingAdLoader {

    /**
     * Written only by setFullScreenAd from the load-success callback, so it is null until a load
     * succeeds; showAd, getAdJson and the success callback all read it, and no code in this class
     * writes null to it.
     */
    private TTFullScreenVideoAd fullScreenAd;

    /**
     * Built anew on each successful load and kept so that showAd can attach the same callbacks
     * again just before showing; it stays null until the first load succeeds.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Hands every argument to BiddingAdLoader unchanged and sets no state of its own, so both
     * fields start out null.
     */
    public FullScreenVideoAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener4 listener, SlotState slot, String tag) {

        super(context, request, item, listener, slot, tag);
    }

    /**
     * Always reports the full-video source type, whatever the load state.
     */
    @Override
    public AdSourceType getAdType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Returns true whether or not fullScreenAd has been loaded, so showAd's own null check is what
     * keeps an unloaded ad from being shown.
     */
    @Override
    public boolean isReady3() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Starts an ad load: the slot comes from buildAdSlot and the request goes to the native loader
     * from createAdNative2. Every result arrives later in the anonymous listener, so fullScreenAd
     * is still unset when this method returns.
     */
    @Override
    public void reportLossResult() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            // Failure path: logs the code and message, tears down through resetState, then passes
            // the failure upward through reportError. For example, code 40001 with a message
            // becomes the text "40001", then the separator string, then the message.
            @Override
            public void onError(int code, String s) {
                long startTime = System.currentTimeMillis();
                // An unqualified toString() inside this anonymous class resolves to the listener
                // object's own toString, not the adapter's, so the log line starts with the
                // listener's identity.
                AdLogger.logError(getSourceTagA(FullScreenVideoAdapter.this), toString() + StringDecryptor.decrypt("") + getAdNameA(FullScreenVideoAdapter.this) + StringDecryptor.decrypt("") + getCodeIdA(FullScreenVideoAdapter.this) + StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + s);
                // destroyAd runs before handleError, so whatever it releases is already gone when
                // the failure reaches the error handler.
                resetState(FullScreenVideoAdapter.this);
                reportError(FullScreenVideoAdapter.this, code + StringDecryptor.decrypt("") + s);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283422670L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                AdLogger.log(getSourceTagB(FullScreenVideoAdapter.this), toString() + StringDecryptor.decrypt("") + getAdNameB(FullScreenVideoAdapter.this) + StringDecryptor.decrypt("") + getCodeIdB(FullScreenVideoAdapter.this));
                setFullScreenAd(FullScreenVideoAdapter.this, ad);
                FullScreenVideoAdapter adapter = FullScreenVideoAdapter.this;
                // The ad's media extra info goes to the inherited handleExtras before any listener
                // is attached or onAdLoaded is signalled.
                adapter.handleExtras(getFullScreenAd(adapter).getMediaExtraInfo());
                // showAd attaches another new AdDownloadListener just before showing, in addition
                // to this one set at load time.
                getFullScreenAd(FullScreenVideoAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
                // Every callback below checks adConfig before notifying it, because each accessor
                // returning AdListener4 reads that same field. A null listener therefore only
                // skips the notification, while logging and reporting still happen.
                FullScreenVideoAdapter.setInteractionListener(FullScreenVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        // Logs the show with the ad name and code id, then notifies the listener
                        // and reports the show.
                        AdLogger.log(getSourceTagC(FullScreenVideoAdapter.this), StringDecryptor.decrypt("") + getAdNameC(FullScreenVideoAdapter.this) + StringDecryptor.decrypt("") + getCodeIdC(FullScreenVideoAdapter.this));
                        if (getAdConfigAlt(FullScreenVideoAdapter.this) != null) {
                            getLoadConfig(FullScreenVideoAdapter.this).notifyShow();
                        }
                        // getLoaderCallback and getLoader read the same loaderCallback field, so
                        // the null check guards the getTag call. With no loader, the show is
                        // reported with an empty tag.
                        AdReporter3.getInstance(getApplication(FullScreenVideoAdapter.this)).reportShow(getLoaderCallback(FullScreenVideoAdapter.this) != null ? getLoader(FullScreenVideoAdapter.this).getTag() : "");
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1742283422669L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        // A click is only forwarded to the listener as onAdClicked; unlike show
                        // and complete, nothing goes to AdReporter3 here.
                        AdLogger.log(getSourceTagD(FullScreenVideoAdapter.this), StringDecryptor.decrypt(""));
                        if (getCacheConfig(FullScreenVideoAdapter.this) != null) {
                            getAdConfig(FullScreenVideoAdapter.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1742283422669L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.log(getSourceTagE(FullScreenVideoAdapter.this), StringDecryptor.decrypt(""));
                        // closeAd is called before onAdClosed, both on the same adConfig object.
                        if (getTrackConfig(FullScreenVideoAdapter.this) != null) {
                            getItemConfig(FullScreenVideoAdapter.this).closeAd();
                            getSlotConfig(FullScreenVideoAdapter.this).onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1742283422669L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.log(getSourceTagF(FullScreenVideoAdapter.this), StringDecryptor.decrypt(""));
                        // Unlike the listener notification, reportComplete below runs even when
                        // adConfig is null.
                        if (getPositionConfig(FullScreenVideoAdapter.this) != null) {
                            getBidConfig(FullScreenVideoAdapter.this).notifyComplete();
                        }
                        AdReporter3.getInstance(getAppContext(FullScreenVideoAdapter.this)).reportComplete();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1742283422670L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        // A skip is logged and forwarded as onSkippedVideo; nothing goes to
                        // AdReporter3 for it.
                        AdLogger.log(getSourceTagG(FullScreenVideoAdapter.this), StringDecryptor.decrypt(""));
                        if (getSkipConfig(FullScreenVideoAdapter.this) != null) {
                            getShowConfig(FullScreenVideoAdapter.this).onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1742283422670L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // Reads back the listener just stored, the same object that was passed to
                // setInteractionListener, and attaches it to the ad.
                getFullScreenAd(FullScreenVideoAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdapter.this));
                // onAdLoaded is signalled only after the ad, its extras, the download listener and
                // the interaction listener are all in place, so a listener that shows at once
                // finds showAd ready.
                if (getReportConfig(FullScreenVideoAdapter.this) != null) {
                    getRequestConfig(FullScreenVideoAdapter.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283422670L) {
                    System.out.println(elapsed + "");
                }
            }

            // Only logs. The load outcome has already been delivered by onFullScreenVideoAdLoad,
            // so caching changes no state here.
            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                AdLogger.log(getSourceTagH(FullScreenVideoAdapter.this), toString() + StringDecryptor.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283422671L) {
                    System.out.println(elapsed + "");
                }
            }

            // Besides the timing check this overload does nothing: the cached ad it receives is
            // not stored, and fullScreenAd stays the one from the load callback.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1742283422671L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // Only the time taken to issue the request is measured here, not the callbacks that come
        // later.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422671L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static accessors like this one let the anonymous listeners read base-class fields through an
     * explicit adapter reference; getSourceTagA through getSourceTagH all return the same
     * sourceTag field.
     */
    public static String getSourceTagA(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.sourceTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * getAdNameA, getAdNameB and getAdNameC all return the same adName field.
     */
    public static String getAdNameA(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.adName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * getCodeIdA, getCodeIdB and getCodeIdC all return the same codeId field.
     */
    public static String getCodeIdA(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.codeId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Passes the combined code-and-message text to the inherited handleError unchanged; onError
     * calls it only after resetState.
     */
    public static void reportError(FullScreenVideoAdapter adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.handleError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getSourceTagB(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.sourceTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns the ad it stored, so a call can be used as an expression; storing happens only on
     * the load-success path.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullScreenVideoAdapter adapter, TTFullScreenVideoAd ad) {
        long startTime = System.currentTimeMillis();
        adapter.fullScreenAd = ad;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    public static String getAdNameB(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.adName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getCodeIdB(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.codeId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Builds the request slot from codeId with a 500 by 500 accepted express size, deep links
     * enabled and orientation 1. reportLossResult and getSourceName both call it, so a change here
     * affects the ad request and the bidding-token request alike.
     */
    private AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(500, 500).setSupportDeepLink(true).setOrientation(1);
        // A bid token is attached only when bidToken is non-null and non-empty, so a null or empty
        // token yields a plain slot without withBid.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        // The inherited configureBuilder runs after the fixed settings and the bid token, just
        // before build().
        configureBuilder(builder);
        AdSlot adSlot = builder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
        return adSlot;
    }

    /**
     * getLoader and getLoaderCallback read the same loaderCallback field; onAdShow null-checks
     * through one and calls getTag through the other.
     */
    public static SlotState getLoader(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        SlotState value = adapter.loaderCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getCodeIdC(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.codeId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Reads adConfig, like every accessor in this class that returns AdListener4; the success
     * callback null-checks through getReportConfig and then calls onAdLoaded through this one.
     */
    public static AdListener4 getRequestConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422675L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static SlotState getLoaderCallback(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        SlotState value = adapter.loaderCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Used by the click callback after the null check made through getCacheConfig on the same
     * field.
     */
    public static AdListener4 getAdConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Shows the stored ad only when both it and the activity are non-null; otherwise the call does
     * nothing and signals no error.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (fullScreenAd != null && activity != null) {
            // Attaches a new AdDownloadListener and the interaction listener saved at load time,
            // so the show uses the callbacks built in onFullScreenVideoAdLoad.
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // The show uses the TTAdConstant.RitScenes.GAME_GIFT_BONUS scene constant and passes
            // null as the third argument.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Used by the skip callback; it returns the same adConfig that getShowConfig returns.
     */
    public static AdListener4 getSkipConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Used by the close callback for onAdClosed, after getItemConfig on the same field has already
     * received closeAd.
     */
    public static AdListener4 getSlotConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getSourceTagE(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.sourceTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Used only as the null check in onAdShow, before notifyShow is called through getLoadConfig.
     */
    public static AdListener4 getAdConfigAlt(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns the listener it stored; the success callback then reads it back through
     * getInteractionListener to attach it to the ad.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter adapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        long startTime = System.currentTimeMillis();
        adapter.interactionListener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getSourceTagC(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.sourceTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static AdListener4 getItemConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns null before the first successful load; the success callback calls it only after
     * setFullScreenAd.
     */
    public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd value = adapter.fullScreenAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns the listener from the latest successful load, or null if none has succeeded yet.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener value = adapter.interactionListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422675L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getSourceTagD(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.sourceTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Converts whatever ad is currently stored through the inherited convertToJson, including null
     * before any load; any Throwable from the conversion propagates to the caller.
     */
    public JSONObject getAdJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject value = convertToJson(fullScreenAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns a bidding token that the SDK ad manager produces inside this call, for a slot built
     * the same way as the load slot, including any bidToken already set on this adapter.
     */
    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        String value = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422671L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Used by onAdShow to call notifyShow after the null check through getAdConfigAlt.
     */
    public static AdListener4 getLoadConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * getApplication and getAppContext both return the same application field, which is used to
     * obtain the AdReporter3 instance.
     */
    public static Application getApplication(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        Application value = adapter.application;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Serves only as the click callback's null check, before onAdClicked is called through
     * getAdConfig.
     */
    public static AdListener4 getCacheConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * The success callback null-checks through this accessor before calling onAdLoaded.
     */
    public static AdListener4 getReportConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422675L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Returns the JSON built by getAdJson, typed as Object, and lets its Throwable propagate.
     */
    @Override
    public Object getResult() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject value = getAdJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * The skip callback calls onSkippedVideo through this accessor after checking getSkipConfig.
     */
    public static AdListener4 getShowConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Supplies the log tag for the video-complete callback.
     */
    public static String getSourceTagF(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.sourceTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Supplies the log tag for the skip callback.
     */
    public static String getSourceTagG(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.sourceTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Supplies the ad name for the onAdShow log line.
     */
    public static String getAdNameC(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.adName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422673L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Serves only as the null check in onVideoComplete, before notifyComplete is called through
     * getBidConfig.
     */
    public static AdListener4 getPositionConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Serves only as the null check in onAdClose, before closeAd and onAdClosed.
     */
    public static AdListener4 getTrackConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Delegates to the inherited destroyAd; onError calls it before reporting the failure.
     */
    public static void resetState(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        adapter.destroyAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422672L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Supplies the log tag for the cached callback without arguments.
     */
    public static String getSourceTagH(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.sourceTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422675L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * onVideoComplete calls notifyComplete through this accessor after the getPositionConfig null
     * check.
     */
    public static AdListener4 getBidConfig(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Supplies the Application used to obtain AdReporter3 in onVideoComplete, the same field
     * getApplication returns.
     */
    public static Application getAppContext(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        Application value = adapter.application;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283422674L) {
            System.out.println(elapsed + "");
        }
        return value;
    }
}
