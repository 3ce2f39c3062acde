/*
 * Adapts a ByteDance full-screen video ad to the bidding loader framework. reportLossResult asks
 * the SDK to load an ad for the slot that buildAdSlot returns. The SDK's load listener then either
 * reports failure through notifyLoadFailed, or stores the returned ad, wires its download and
 * interaction listeners and tells the host callback onAdLoaded. show later attaches those
 * listeners again and displays the stored ad on a given Activity, while the interaction listener
 * forwards show, click, close, completion and skip events to the callback and to AdReporter3.
 * getSourceName supplies an SDK bidding token and getBiddingExtras a JSON view of the stored ad;
 * the anonymous listeners reach inherited fields through the static accessors, which take the
 * adapter instance as their argument.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Holds one loaded ad at a time: a later successful load replaces both the stored ad and its
 * interaction listener, and release drops the ad reference after the superclass has released its
 * own state.
 */
public class ToutFullScreenVideoAdapter extends BiddingAdLoader {

    /**
     * Ad object handed over by onFullScreenVideoAdLoad; it is null before the first successful
     * load and after release, and show and buildExtraJson both read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Listener created inside the load callback and kept here so that show can attach the same
     * instance again before displaying; it is set only once a load has succeeded.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Every argument goes straight to the superclass, which keeps the values in the inherited
     * fields that the static accessors below read (callback, tracker, adName, slotId and others);
     * no ad is requested until reportLossResult runs.
     */
    public ToutFullScreenVideoAdapter(Context context, AdRequest dt, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener4 callback, SlotState tracker, String adName) {
        super(context, dt, positionConfigItem, callback, tracker, adName);
    }

    /**
     * Converts the currently stored ad to JSON through the inherited convertToJson;
     * getBiddingExtras calls it, so the result depends on whether a load has already stored an ad.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        JSONObject convertToJson = convertToJson(fullScreenVideoAd);
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422678L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return convertToJson;
    }


    /**
     * Starts the ad load: it creates the SDK's ad native through the inherited createAdNative2,
     * builds the slot with buildAdSlot and registers a listener whose callbacks drive the rest of
     * this adapter. The call returns at once; the outcome arrives later through onError or
     * onFullScreenVideoAdLoad.
     */
    @Override
    public void reportLossResult() {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            // Failure path: it logs the SDK code and message together with the slot id, extra info
            // and ad name, then releases internal state before reporting the failure, so the host
            // is told only after the adapter has cleaned up.
            @Override
            public void onError(int i, String s) {
                long com_selfdefine_time_stamp = System.currentTimeMillis();
                AdLogger.logError(getAdCodeLog(ToutFullScreenVideoAdapter.this), toString() + StringDecryptor.decrypt("") + getSceneName(ToutFullScreenVideoAdapter.this) + StringDecryptor.decrypt("") + getPlacementCodeAlt(ToutFullScreenVideoAdapter.this) + StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s);
                invokeInternalRelease(ToutFullScreenVideoAdapter.this);
                // The failure reason is the numeric code and the message joined into one string,
                // so code 40006 with message m yields a single reason holding 40006 followed by m.
                applyAdCode(ToutFullScreenVideoAdapter.this, i + StringDecryptor.decrypt("") + s);
                long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
                if (com_selfdefine_time_stamp_elapse > 1742283422677L) {
                    System.out.println(com_selfdefine_time_stamp_elapse + "");
                }
            }

            // Only writes a log entry tagged with the slot id; the overload below that receives
            // the ad object does nothing beyond its timing lines.
            @Override
            public void onFullScreenVideoCached() {
                long com_selfdefine_time_stamp = System.currentTimeMillis();
                AdLogger.logInfo(getSlotIdAlt(ToutFullScreenVideoAdapter.this), toString() + StringDecryptor.decrypt(""));
                long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
                if (com_selfdefine_time_stamp_elapse > 1742283422677L) {
                    System.out.println(com_selfdefine_time_stamp_elapse + "");
                }
            }

            // Success path, and its order matters: the ad must be stored first because each later
            // getFullScreenAdAlt call reads it back from the field, and the interaction listener
            // must be stored before getInteractionListener fetches it to attach it to the ad.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long com_selfdefine_time_stamp = System.currentTimeMillis();
                AdLogger.logInfo(getPlacementNameLog(ToutFullScreenVideoAdapter.this), toString() + StringDecryptor.decrypt("") + getAdSlotId(ToutFullScreenVideoAdapter.this) + StringDecryptor.decrypt("") + getPlacementCodeLog(ToutFullScreenVideoAdapter.this));
                setFullScreenVideoAd(ToutFullScreenVideoAdapter.this, ttFullScreenVideoAd);
                // Passes the SDK's media extra info to the inherited handleExtras before any
                // callback is notified, so the extras are processed by the time onAdLoaded fires.
                handleExtras(getFullScreenAdAlt(ToutFullScreenVideoAdapter.this).getMediaExtraInfo());
                // A download listener bound to this adapter is attached at load time; show
                // attaches a new one again just before display.
                getFullScreenAdAlt(ToutFullScreenVideoAdapter.this).setDownloadListener(new AdDownloadListener(ToutFullScreenVideoAdapter.this));
                // Each event handler in this listener checks that the host callback is non-null
                // before calling it, so a missing callback only suppresses notifications and
                // logging still happens.
                setInteractionListener(ToutFullScreenVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // Show event: logs the extra info and ad name, notifies onAdShowed when a
                    // callback exists, then reports the show to AdReporter3 whether or not the
                    // callback exists.
                    @Override
                    public void onAdShow() {
                        long com_selfdefine_time_stamp = System.currentTimeMillis();
                        AdLogger.logInfo(getAdCodeForLog(ToutFullScreenVideoAdapter.this), StringDecryptor.decrypt("") + getSlotIdLog(ToutFullScreenVideoAdapter.this) + StringDecryptor.decrypt("") + getPlacementCode(ToutFullScreenVideoAdapter.this));
                        if (getAdShowCallback(ToutFullScreenVideoAdapter.this) != null) {
                            getAdStatCallback(ToutFullScreenVideoAdapter.this).onAdShowed();
                        }
                        // The session id comes from the tracker when one was supplied; with a null
                        // tracker an empty string is passed, so the show report is still sent.
                        AdReporter3.getInstance(getAppContext(ToutFullScreenVideoAdapter.this)).reportAdShow(getAdListenerAlt(ToutFullScreenVideoAdapter.this) != null ? getAdListener(ToutFullScreenVideoAdapter.this).getSessionId() : "");
                        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
                        if (com_selfdefine_time_stamp_elapse > 1742283422676L) {
                            System.out.println(com_selfdefine_time_stamp_elapse + "");
                        }
                    }

                    // A tap on the video bar is forwarded to the host as onAdClicked.
                    @Override
                    public void onAdVideoBarClick() {
                        long com_selfdefine_time_stamp = System.currentTimeMillis();
                        AdLogger.logInfo(getAdCode(ToutFullScreenVideoAdapter.this), StringDecryptor.decrypt(""));
                        if (getAdSlotCallbackE(ToutFullScreenVideoAdapter.this) != null) {
                            getAdSlotCallback(ToutFullScreenVideoAdapter.this).onAdClicked();
                        }
                        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
                        if (com_selfdefine_time_stamp_elapse > 1742283422676L) {
                            System.out.println(com_selfdefine_time_stamp_elapse + "");
                        }
                    }

                    // Closing sends onAdShowFinished and then onAdClosed to the same callback, and
                    // only when that callback is non-null.
                    @Override
                    public void onAdClose() {
                        long com_selfdefine_time_stamp = System.currentTimeMillis();
                        AdLogger.logInfo(getCloseAdCode(ToutFullScreenVideoAdapter.this), StringDecryptor.decrypt(""));
                        if (getAdSlotCallbackF(ToutFullScreenVideoAdapter.this) != null) {
                            getAdCallback(ToutFullScreenVideoAdapter.this).onAdShowFinished();
                            getAdEventCallback(ToutFullScreenVideoAdapter.this).onAdClosed();
                        }
                        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
                        if (com_selfdefine_time_stamp_elapse > 1742283422676L) {
                            System.out.println(com_selfdefine_time_stamp_elapse + "");
                        }
                    }

                    // Completion notifies onVideoFinished when a callback exists, while the
                    // AdReporter3 completion report runs in either case.
                    @Override
                    public void onVideoComplete() {
                        long com_selfdefine_time_stamp = System.currentTimeMillis();
                        AdLogger.logInfo(getSceneCode(ToutFullScreenVideoAdapter.this), StringDecryptor.decrypt(""));
                        if (getAdSlotCallbackC(ToutFullScreenVideoAdapter.this) != null) {
                            getAdSlotCallbackD(ToutFullScreenVideoAdapter.this).onVideoFinished();
                        }
                        AdReporter3.getInstance(getAppContextAlt(ToutFullScreenVideoAdapter.this)).reportVideoComplete();
                        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
                        if (com_selfdefine_time_stamp_elapse > 1742283422676L) {
                            System.out.println(com_selfdefine_time_stamp_elapse + "");
                        }
                    }

                    // A skip is forwarded as onSkippedVideo; no AdReporter3 report is made for it.
                    @Override
                    public void onSkippedVideo() {
                        long com_selfdefine_time_stamp = System.currentTimeMillis();
                        AdLogger.logInfo(getPlacementIdLog(ToutFullScreenVideoAdapter.this), StringDecryptor.decrypt(""));
                        if (getAdSlotRequestCallback(ToutFullScreenVideoAdapter.this) != null) {
                            getAdStatCallbackAlt(ToutFullScreenVideoAdapter.this).onSkippedVideo();
                        }
                        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
                        if (com_selfdefine_time_stamp_elapse > 1742283422676L) {
                            System.out.println(com_selfdefine_time_stamp_elapse + "");
                        }
                    }
                });
                // Attaches the listener to the ad straight away, so events are routed as soon as
                // the ad exists; show attaches the same stored instance again before display.
                getFullScreenAdAlt(ToutFullScreenVideoAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(ToutFullScreenVideoAdapter.this));
                // onAdLoaded is the last step, so when the host hears of the load, the ad, its
                // extras and both listeners are already in place.
                if (getAdSlotCallbackG(ToutFullScreenVideoAdapter.this) != null) {
                    getAdSlotCallbackB(ToutFullScreenVideoAdapter.this).onAdLoaded();
                }
                long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
                if (com_selfdefine_time_stamp_elapse > 1742283422677L) {
                    System.out.println(com_selfdefine_time_stamp_elapse + "");
                }
            }

            // Overload carrying the ad object; it leaves the stored ad and the callbacks
            // untouched.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long com_selfdefine_time_stamp = System.currentTimeMillis();
                long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
                if (com_selfdefine_time_stamp_elapse > 1742283422677L) {
                    System.out.println(com_selfdefine_time_stamp_elapse + "");
                }
            }
        });
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422678L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
    }

    /**
     * Returns slotId and serves as the log tag in onVideoComplete. Every AdListener4 accessor
     * below reads the same callback field, so a null check through one and a call through another
     * both target one object.
     */
    public static String getSceneCode(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.slotId;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns callback; the load success path uses it as the null guard before onAdLoaded.
     */
    public static AdListener4 getAdSlotCallbackG(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns callback; guards the two close notifications.
     */
    public static AdListener4 getAdSlotCallbackF(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns callback; receives onAdShowFinished when the ad closes.
     */
    public static AdListener4 getAdCallback(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns callback; guards the click notification.
     */
    public static AdListener4 getAdSlotCallbackE(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns slotId, used as the log tag for the close event.
     */
    public static String getCloseAdCode(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.slotId;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns the inherited application, which AdReporter3.getInstance needs for the show report.
     */
    public static Application getAppContext(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        Application application = com_selfdefine_this.application;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return application;
    }

    /**
     * Returns callback; guards the skip notification.
     */
    public static AdListener4 getAdSlotRequestCallback(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns slotId, the log tag for the cached event.
     */
    public static String getSlotIdAlt(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.slotId;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns adName, which is included in the load error log.
     */
    public static String getPlacementCodeAlt(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.adName;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns callback; receives onVideoFinished.
     */
    public static AdListener4 getAdSlotCallbackD(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Stores the loaded ad in the field that show, release and the other accessors read, and
     * returns that same ad; the load callback ignores the return value.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(ToutFullScreenVideoAdapter com_selfdefine_this, TTFullScreenVideoAd ttFullScreenVideoAd) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        com_selfdefine_this.fullScreenVideoAd = ttFullScreenVideoAd;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return ttFullScreenVideoAd;
    }

    /**
     * Returns adName for the load success log.
     */
    public static String getPlacementCodeLog(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.adName;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns slotId, the log tag for the skip event.
     */
    public static String getPlacementIdLog(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.slotId;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns callback; receives onAdClosed after onAdShowFinished.
     */
    public static AdListener4 getAdEventCallback(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns the stored interaction listener, which is null until setInteractionListener has run
     * in the load callback.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener = com_selfdefine_this.interactionListener;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return listener;
    }

    /**
     * Returns adName for the show log.
     */
    public static String getPlacementCode(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.adName;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Forwards the combined code and message to the inherited notifyLoadFailed; onError, its only
     * caller, runs it after the internal release.
     */
    public static void applyAdCode(ToutFullScreenVideoAdapter com_selfdefine_this, String s) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        com_selfdefine_this.notifyLoadFailed(s);
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
    }



    /**
     * Returns extraInfo and feeds the show log.
     */
    public static String getSlotIdLog(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.extraInfo;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns slotId, the log tag for the load success entry.
     */
    public static String getPlacementNameLog(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.slotId;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns the tracker; the show handler tests it for null before asking it for a session id.
     */
    public static SlotState getAdListenerAlt(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        SlotState container = com_selfdefine_this.tracker;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return container;
    }

    /**
     * Returns extraInfo for the load success log.
     */
    public static String getAdSlotId(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.extraInfo;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns callback; receives onAdShowed.
     */
    public static AdListener4 getAdStatCallback(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns callback; receives onSkippedVideo.
     */
    public static AdListener4 getAdStatCallbackAlt(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Reads the stored ad. The load callback calls it only after setFullScreenVideoAd, because
     * before that the field is still null or holds an earlier ad.
     */
    public static TTFullScreenVideoAd getFullScreenAdAlt(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        TTFullScreenVideoAd ttFullScreenVideoAd = com_selfdefine_this.fullScreenVideoAd;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return ttFullScreenVideoAd;
    }

    /**
     * Stores the listener so that show can reuse it, and returns the same instance; the load
     * callback ignores the return value.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(ToutFullScreenVideoAdapter com_selfdefine_this, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        com_selfdefine_this.interactionListener = fullScreenVideoAdInteractionListener;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    /**
     * Calls the inherited internalRelease; the error path runs it before the failure is reported.
     */
    public static void invokeInternalRelease(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        com_selfdefine_this.internalRelease();
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
    }

    /**
     * Returns slotId, the log tag for the click event.
     */
    public static String getAdCode(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.slotId;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns slotId, the log tag for the show event.
     */
    public static String getAdCodeForLog(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.slotId;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns the inherited application for the completion report to AdReporter3.
     */
    public static Application getAppContextAlt(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        Application application = com_selfdefine_this.application;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return application;
    }

    /**
     * Returns slotId, the log tag for the load error entry.
     */
    public static String getAdCodeLog(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.slotId;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns extraInfo, included in the load error log.
     */
    public static String getSceneName(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String value = com_selfdefine_this.extraInfo;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422679L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return value;
    }

    /**
     * Returns callback; receives onAdLoaded at the end of the success path.
     */
    public static AdListener4 getAdSlotCallbackB(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns callback; guards the completion notification.
     */
    public static AdListener4 getAdSlotCallbackC(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422681L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns callback; receives onAdClicked.
     */
    public static AdListener4 getAdSlotCallback(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns callback; guards the onAdShowed notification.
     */
    public static AdListener4 getAdShowCallback(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdListener4 adListener = com_selfdefine_this.callback;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adListener;
    }

    /**
     * Returns the tracker whose getSessionId value goes into the show report.
     */
    public static SlotState getAdListener(ToutFullScreenVideoAdapter com_selfdefine_this) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        SlotState container = com_selfdefine_this.tracker;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422680L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return container;
    }

    /**
     * Does nothing unless both an ad is stored and an activity is given. Otherwise it attaches a
     * fresh AdDownloadListener and the stored interaction listener, then shows the ad in the
     * GAME_GIFT_BONUS scene with no extra scene string.
     */
    @Override
    public void show(Activity activity) {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422678L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
    }

    /**
     * Reports the INTERACTION source type for every instance.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422678L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return adSourceType;
    }

    /**
     * Answers false on every call, whether or not an ad has been stored.
     */
    @Override
    public boolean isAvailable() {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422678L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return false;
    }

    /**
     * Returns the SDK bidding token for a slot built anew by buildAdSlot on each call, not a
     * display name; the token comes from the SDK's ad manager.
     */
    @Override
    public String getSourceName() {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422678L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return biddingToken;
    }

    /**
     * Delegates to buildExtraJson, so it returns the JSON view of whatever ad is stored at call
     * time and passes on anything that method throws.
     */
    @Override
    public Object getBiddingExtras() throws Throwable {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        JSONObject jsonObject = buildExtraJson();
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422678L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
        return jsonObject;
    }

    /**
     * Releases the superclass state first and then drops the ad reference, so a later show does
     * nothing until another load stores an ad; the stored interaction listener is kept.
     */
    @Override
    public void release() {
        long com_selfdefine_time_stamp = System.currentTimeMillis();
        super.release();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        long com_selfdefine_time_stamp_elapse = System.currentTimeMillis() - com_selfdefine_time_stamp;
        if (com_selfdefine_time_stamp_elapse > 1742283422678L) {
            System.out.println(com_selfdefine_time_stamp_elapse + "");
        }
    }
}
