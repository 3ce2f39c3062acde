/*
 * Adapts a KsAdSDK feed ad to the bidding adapter base class. reportLossResult builds a one-ad
 * scene, sized to the container when it has a width, and passes the load to runWhenReady. The load
 * callback keeps the first ad, mutes its video and attaches an interaction listener. That listener
 * forwards clicks, shows and dislikes to the inherited adListener, and the callback then fires
 * onAdLoaded or reports a failure. show later adds the ad's view to the slot container. The many
 * small static helpers each read or write one slot field, or call one base-class hook, inside the
 * same elapsed-time check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdSlot extends KsBiddingAdapter {
    /**
     * Holds the first non-null ad from a successful load. It is null before that, which show
     * checks before rendering and getAdInfo does not.
     */
    private KsFeedAd feedAd;
    /**
     * Built in the load callback and attached to feedAd there, then attached again in show just
     * before the view is added.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdSlot(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener4 adListener4, SlotState slotState, String slotId) {
        super(context, adRequest, positionConfigItem, adListener4, slotState, slotId);
    }

    /**
     * Returns the inherited adListener; onAdShow uses it as the null check before calling
     * onAdShown.
     */
    public static AdListener4 getAdListener(KsFeedAdSlot ksFeedAdSlot) {
        long fetchClock1_20 = System.currentTimeMillis();
        AdListener4 fetchValue21 = ksFeedAdSlot.adListener;
        long fetchValue22 = System.currentTimeMillis() - fetchClock1_20;
        // Prints the elapsed milliseconds only when they exceed this constant; the returned value
        // does not depend on the check.
        if (fetchValue22 > 1742283435914L) {
            System.out.println(fetchValue22 + "");
        }
        return fetchValue21;
    }

    /**
     * Stores the listener and returns the same object, so the call can be used as an expression.
     */
    public static KsFeedAd.AdInteractionListener setInteractionListener(KsFeedAdSlot ksFeedAdSlot, KsFeedAd.AdInteractionListener interactionListener2) {
        long fetchClock1_23 = System.currentTimeMillis();
        ksFeedAdSlot.interactionListener = interactionListener2;
        long fetchValue24 = System.currentTimeMillis() - fetchClock1_23;
        if (fetchValue24 > 1742283435914L) {
            System.out.println(fetchValue24 + "");
        }
        return interactionListener2;
    }

    /**
     * Reads adListener; onFeedAdLoad calls onAdLoaded on it after getDisplayListener has checked
     * it is non-null.
     */
    public static AdListener4 fetchAdListener(KsFeedAdSlot ksFeedAdSlot) {
        long fetchClock1_25 = System.currentTimeMillis();
        AdListener4 fetchValue26 = ksFeedAdSlot.adListener;
        long fetchValue27 = System.currentTimeMillis() - fetchClock1_25;
        if (fetchValue27 > 1742283435914L) {
            System.out.println(fetchValue27 + "");
        }
        return fetchValue26;
    }

    public static KsFeedAd.AdInteractionListener getInteractionListener(KsFeedAdSlot ksFeedAdSlot) {
        long fetchClock1_29 = System.currentTimeMillis();
        KsFeedAd.AdInteractionListener fetchValue30 = ksFeedAdSlot.interactionListener;
        long fetchValue31 = System.currentTimeMillis() - fetchClock1_29;
        if (fetchValue31 > 1742283435914L) {
            System.out.println(fetchValue31 + "");
        }
        return fetchValue30;
    }

    /**
     * Returns slotId, used as the log tag in onAdShow.
     */
    public static String getSlotId(KsFeedAdSlot ksFeedAdSlot) {
        long fetchClock1_32 = System.currentTimeMillis();
        String fetchValue33 = ksFeedAdSlot.slotId;
        long fetchValue34 = System.currentTimeMillis() - fetchClock1_32;
        if (fetchValue34 > 1742283435914L) {
            System.out.println(fetchValue34 + "");
        }
        return fetchValue33;
    }

    /**
     * Stores the loaded ad and returns it; the later getFeedAd calls in the load callback read it
     * back from the field.
     */
    public static KsFeedAd setFeedAd(KsFeedAdSlot ksFeedAdSlot, KsFeedAd ksFeedAd) {
        long fetchClock1_35 = System.currentTimeMillis();
        ksFeedAdSlot.feedAd = ksFeedAd;
        long fetchValue36 = System.currentTimeMillis() - fetchClock1_35;
        if (fetchValue36 > 1742283435914L) {
            System.out.println(fetchValue36 + "");
        }
        return ksFeedAd;
    }

    /**
     * Reads adListener for onAdClicked, after getListenerRef has checked it is non-null.
     */
    public static AdListener4 readAdListener(KsFeedAdSlot ksFeedAdSlot) {
        long year12 = System.currentTimeMillis();
        AdListener4 returnValue = ksFeedAdSlot.adListener;
        long day12 = System.currentTimeMillis() - year12;
        if (day12 > 1742283435914L) {
            System.out.println(day12 + "");
        }
        return returnValue;
    }

    /**
     * Forwards the message to the inherited handleLoadError; onError passes the SDK error code
     * joined to its message.
     */
    public static void reportLoadError(KsFeedAdSlot ksFeedAdSlot, String str) {
        long currentTimeMillis11 = System.currentTimeMillis();
        ksFeedAdSlot.handleLoadError(str);
        long currentTimeMillis12 = System.currentTimeMillis() - currentTimeMillis11;
        if (currentTimeMillis12 > 1742283435914L) {
            System.out.println(currentTimeMillis12 + "");
        }
    }

    /**
     * Reads adListener for the onAdShown call in onAdShow.
     */
    public static AdListener4 loadAdListener(KsFeedAdSlot slot11) {
        long plusMillis11 = System.currentTimeMillis();
        AdListener4 getFieldValue12 = slot11.adListener;
        long plusMillis12 = System.currentTimeMillis() - plusMillis11;
        if (plusMillis12 > 1742283435914L) {
            System.out.println(plusMillis12 + "");
        }
        return getFieldValue12;
    }

    /**
     * Same forwarding as reportLoadError, used when the load returns no usable ad.
     */
    public static void reportLoadFailure(KsFeedAdSlot ksFeedAdSlot, String s) {
        long timeStamp1_16 = System.currentTimeMillis();
        ksFeedAdSlot.handleLoadError(s);
        long timeStamp1_16_15 = System.currentTimeMillis() - timeStamp1_16;
        if (timeStamp1_16_15 > 1742283435914L) {
            System.out.println(timeStamp1_16_15 + "");
        }
    }

    /**
     * Returns slotId as the log tag for onDislikeClicked.
     */
    public static String getSlotKey(KsFeedAdSlot slot21) {
        long start21 = System.currentTimeMillis();
        String slotKey21 = slot21.slotId;
        long elapsed21 = System.currentTimeMillis() - start21;
        if (elapsed21 > 1742283435914L) {
            System.out.println(elapsed21 + "");
        }
        return slotKey21;
    }

    /**
     * Returns adListener; onAdClicked uses it only as a null check.
     */
    public static AdListener4 getListenerRef(KsFeedAdSlot ksFeedAdSlot21) {
        long time_22 = System.currentTimeMillis();
        AdListener4 updatedListener_22 = ksFeedAdSlot21.adListener;
        long elapsed_22 = System.currentTimeMillis() - time_22;
        if (elapsed_22 > 1742283435914L) {
            System.out.println(elapsed_22 + "");
        }
        return updatedListener_22;
    }

    /**
     * Returns slotId as the log tag when onFeedAdLoad starts.
     */
    public static String getSlotIdentity(KsFeedAdSlot ksFeedAdSlot22) {
        long start23 = System.currentTimeMillis();
        String slotIdentity23 = ksFeedAdSlot22.slotId;
        long duration23 = System.currentTimeMillis() - start23;
        if (duration23 > 1742283435914L) {
            System.out.println(duration23 + "");
        }
        return slotIdentity23;
    }

    /**
     * Returns adListener so onDislikeClicked can call onAdClosed on it.
     */
    public static AdListener4 getCloseListener(KsFeedAdSlot ksFeedAdSlot) {
        long closeStart = System.currentTimeMillis();
        AdListener4 closeListener = ksFeedAdSlot.adListener;
        long closeElapsed = System.currentTimeMillis() - closeStart;
        if (closeElapsed > 1742283435914L) {
            System.out.println(closeElapsed + "");
        }
        return closeListener;
    }

    /**
     * Returns the stored ad, or null before a successful load.
     */
    public static KsFeedAd getFeedAd(KsFeedAdSlot ksFeedAdSlot23) {
        long feedStart = System.currentTimeMillis();
        KsFeedAd currentAd = ksFeedAdSlot23.feedAd;
        long feedElapsed = System.currentTimeMillis() - feedStart;
        if (feedElapsed > 1742283435914L) {
            System.out.println(feedElapsed + "");
        }
        return currentAd;
    }

    /**
     * Calls the inherited handleNoAd; used when the load list holds no usable ad.
     */
    public static void notifyNoAd(KsFeedAdSlot kSFeedAdSlot) {
        long noAdStart = System.currentTimeMillis();
        kSFeedAdSlot.handleNoAd();
        long noAdElapsed = System.currentTimeMillis() - noAdStart;
        if (noAdElapsed > 1742283435914L) {
            System.out.println(noAdElapsed + "");
        }
    }

    /**
     * Returns slotId as the log tag in onError.
     */
    public static String getSlotName(KsFeedAdSlot ksFeedAdSlot24) {
        long year = System.currentTimeMillis();
        String ksFeedAdSlot24Result = ksFeedAdSlot24.slotId;
        long ksFeedAdSlot24Time = System.currentTimeMillis() - year;
        if (ksFeedAdSlot24Time > 1742283435914L) {
            System.out.println(ksFeedAdSlot24Time + "");
        }
        return ksFeedAdSlot24Result;
    }

    /**
     * Returns adListener as the null check that guards onAdLoaded.
     */
    public static AdListener4 getDisplayListener(KsFeedAdSlot slot20) {
        long originalTime5 = System.currentTimeMillis();
        AdListener4 processed20_5 = slot20.adListener;
        long processedTime5 = System.currentTimeMillis() - originalTime5;
        if (processedTime5 > 1742283435914L) {
            System.out.println(processedTime5 + "");
        }
        return processed20_5;
    }

    /**
     * Returns slotId as the log tag in onAdClicked.
     */
    public static String getSlotTag(KsFeedAdSlot slot19) {
        long start19 = System.currentTimeMillis();
        String slotTag19 = slot19.slotId;
        long duration19 = System.currentTimeMillis() - start19;
        if (duration19 > 1742283435914L) {
            System.out.println(duration19 + "");
        }
        return slotTag19;
    }

    /**
     * Requests feed ads from the SDK load manager with the built scene. Results come only through
     * the anonymous FeedAdListener, not through a return value, so the time measured here covers
     * issuing the request.
     */
    private void loadFeedAd(KsScene.Builder builder) {
        long startTime8 = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String str) {
                long year_1 = System.currentTimeMillis();
                // On failure this logs, calls handleNoAd through resetSlot, then calls
                // handleLoadError with the code and message joined, in that order.
                AdLogger.logLoad(getSlotName(KsFeedAdSlot.this), StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + str);
                resetSlot(KsFeedAdSlot.this);
                reportLoadError(KsFeedAdSlot.this, code + StringDecryptor.decrypt("") + str);
                long day_1 = System.currentTimeMillis() - year_1;
                if (day_1 > 1742283435913L) {
                    System.out.println(day_1 + "");
                }
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                long loadStart = System.currentTimeMillis();
                AdLogger.logLoad(getSlotIdentity(KsFeedAdSlot.this), StringDecryptor.decrypt(""));
                // Treats a null list, an empty list or a null first entry as no ad. In that case
                // it calls handleNoAd and then handleLoadError, and onAdLoaded is never fired.
                // Only index 0 is used; in a list of three ads, the other two are ignored.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    notifyNoAd(KsFeedAdSlot.this);
                    reportLoadFailure(KsFeedAdSlot.this, StringDecryptor.decrypt(""));
                } else {
                    setFeedAd(KsFeedAdSlot.this, list.get(0));
                    // Hands the ad's media extra info to the inherited setMediaExtraInfo right
                    // after the ad is stored.
                    setMediaExtraInfo(getFeedAd(KsFeedAdSlot.this).getMediaExtraInfo());
                    // The ad's video plays without sound; nothing in show changes this.
                    getFeedAd(KsFeedAdSlot.this).setVideoSoundEnable(false);
                    // Each forwarding callback logs with the slot id first and calls adListener
                    // only when it is non-null, so a slot without a listener still logs the event.
                    setInteractionListener(KsFeedAdSlot.this, new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long clickStart = System.currentTimeMillis();
                            AdLogger.logAdEvent(getSlotTag(KsFeedAdSlot.this), StringDecryptor.decrypt(""));
                            if (getListenerRef(KsFeedAdSlot.this) != null) {
                                readAdListener(KsFeedAdSlot.this).onAdClicked();
                            }
                            long clickElapsed = System.currentTimeMillis() - clickStart;
                            if (clickElapsed > 1742283435913L) {
                                System.out.println(clickElapsed + "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long year_2 = System.currentTimeMillis();
                            AdLogger.logAdEvent(getSlotId(KsFeedAdSlot.this), StringDecryptor.decrypt(""));
                            if (getAdListener(KsFeedAdSlot.this) != null) {
                                loadAdListener(KsFeedAdSlot.this).onAdShown();
                            }
                            long day_2 = System.currentTimeMillis() - year_2;
                            if (day_2 > 1742283435913L) {
                                System.out.println(day_2 + "");
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            long currentTimeMillis_2 = System.currentTimeMillis();
                            AdLogger.logAdEvent(getSlotKey(KsFeedAdSlot.this), StringDecryptor.decrypt(""));
                            // Checks adListener through getErrorListener and then calls onAdClosed
                            // on the same field, so a dislike is reported as a close.
                            if (getErrorListener(KsFeedAdSlot.this) != null) {
                                getCloseListener(KsFeedAdSlot.this).onAdClosed();
                            }
                            long day_last_2 = System.currentTimeMillis() - currentTimeMillis_2;
                            if (day_last_2 > 1742283435913L) {
                                System.out.println(day_last_2 + "");
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            // The download tips dialog events only run the timing check; neither
                            // reaches adListener.
                            long dismissElapsed = System.currentTimeMillis() - System.currentTimeMillis();
                            if (dismissElapsed > 1742283435913L) {
                                System.out.println(dismissElapsed + "");
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            long showStart = System.currentTimeMillis();
                            long showElapsed = System.currentTimeMillis() - showStart;
                            if (showElapsed > 1742283435913L) {
                                System.out.println(showElapsed + "");
                            }
                        }
                    });
                    // Attaches the listener now, so events can reach adListener before show
                    // attaches it again.
                    getFeedAd(KsFeedAdSlot.this).setAdInteractionListener(getInteractionListener(KsFeedAdSlot.this));
                    // onAdLoaded fires last, after the ad, its media info and its listener are
                    // set, so show can find feedAd non-null from within that callback.
                    if (getDisplayListener(KsFeedAdSlot.this) != null) {
                        fetchAdListener(KsFeedAdSlot.this).onAdLoaded();
                    }
                }
                long loadElapsed = System.currentTimeMillis() - loadStart;
                if (loadElapsed > 1742283435913L) {
                    System.out.println(loadElapsed + "");
                }
            }
        });
        long elapsed_20 = System.currentTimeMillis() - startTime8;
        if (elapsed_20 > 1742283435914L) {
            System.out.println(elapsed_20 + "");
        }
    }

    /**
     * Returns adListener; onDislikeClicked uses it as the null check before onAdClosed.
     */
    public static AdListener4 getErrorListener(KsFeedAdSlot ksFeedAdSlot18) {
        long time18 = System.currentTimeMillis();
        AdListener4 updatedListener18 = ksFeedAdSlot18.adListener;
        long elapsed18 = System.currentTimeMillis() - time18;
        if (elapsed18 > 1742283435914L) {
            System.out.println(elapsed18 + "");
        }
        return updatedListener18;
    }

    /**
     * Calls the inherited handleNoAd; onError calls it before handleLoadError.
     */
    public static void resetSlot(KsFeedAdSlot ksFeedAdSlot) {
        long start_5 = System.currentTimeMillis();
        ksFeedAdSlot.handleNoAd();
        long duration_5 = System.currentTimeMillis() - start_5;
        if (duration_5 > 1742283435914L) {
            System.out.println(duration_5 + "");
        }
    }

    /**
     * Reports ready whether or not feedAd has loaded; show makes its own null checks instead.
     */
    @Override
    public boolean isPrepared() {
        long startTime5 = System.currentTimeMillis();
        long elapsed5 = System.currentTimeMillis() - startTime5;
        if (elapsed5 > 1742283435914L) {
            System.out.println(elapsed5 + "");
        }
        return true;
    }

    @Override
    public void show(Activity activity) {
        long time4 = System.currentTimeMillis();
        // Renders only when the ad, the activity, the slot state and its container all exist and
        // the view from getFeedView has no parent. If that view already has a parent, nothing is
        // added. The short-circuit order means getFeedView is called only after feedAd and
        // activity are known to be non-null.
        if (!(this.feedAd == null || activity == null || this.feedAd.getFeedView(activity).getParent() != null || this.slotState == null || this.slotState.getContainer() == null)) {
            // Logs the inherited winPrice against the slot id before the view is added.
            AdLogger.logPrice(this.slotId, StringDecryptor.decrypt("") + this.winPrice);
            this.feedAd.setAdInteractionListener(this.interactionListener);
            this.slotState.getContainer().addView(this.feedAd.getFeedView(activity));
        }
        long currentResult4 = System.currentTimeMillis() - time4;
        if (currentResult4 > 1742283435914L) {
            System.out.println(currentResult4 + "");
        }
    }

    /**
     * Starts a feed ad load for one ad. The container's width is applied only when a container
     * exists and its width is nonzero; a container measured at 0 wide leaves the scene's width
     * unset.
     */
    @Override
    public void reportLossResult() {
        long currentTimeMillis5 = System.currentTimeMillis();
        KsScene.Builder buildScene = buildScene();
        buildScene.adNum(1);
        if (!(this.slotState == null || this.slotState.getContainer() == null)) {
            int width = this.slotState.getContainer().getWidth();
            if (width != 0) {
                buildScene.width(width);
            }
        }
        // Defers the load to runWhenReady; the lambda captures buildScene, which is effectively
        // final after the width step.
        runWhenReady(() -> loadFeedAd(buildScene));
        long elapsedTime5 = System.currentTimeMillis() - currentTimeMillis5;
        if (elapsedTime5 > 1742283435914L) {
            System.out.println(elapsedTime5 + "");
        }
    }

    /**
     * Reads a field of the ad's concrete class by reflection and casts it to AdInfo.
     * getDeclaredField searches only that class, not its superclasses. A null feedAd, a missing
     * field or a value of another type throws, and the Throwable passes to the caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long prevSystemTime5 = System.currentTimeMillis();
        Field field5 = this.feedAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        field5.setAccessible(true);
        AdInfo adInfo5 = (AdInfo) field5.get(this.feedAd);
        long timeDiff5 = System.currentTimeMillis() - prevSystemTime5;
        if (timeDiff5 > 1742283435914L) {
            System.out.println(timeDiff5 + "");
        }
        return adInfo5;
    }
}
