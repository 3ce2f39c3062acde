/*
 * Adapts a Ks reward video ad to the bidding adapter base class. reportLossResult schedules
 * requestRewardAd through runWhenReady. The load callback then stores the first ad returned and
 * reports the load, or clears state and passes an error message on. showAd registers an
 * interaction listener on the stored ad, applies portrait and sound settings, saves this
 * instance's keywords under adKey with AdManager4, and starts playback, turning play, click,
 * reward, skip, dismiss and error events into calls on the shared listener and the statsTracker
 * config. Static accessors expose the listener, adTag, adKey, statsTracker and rewardVideoAd
 * fields to the anonymous callbacks, and getAdInfo reads an AdInfo out of the stored ad by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance handles one loaded reward ad at a time: rewardVideoAd is set only by the load
 * callback and read by showAd and getAdInfo, so showAd does nothing until a load has succeeded.
 */
public class KsRewardVideoPresenter extends KsBiddingAdapter{

    /**
     * Key under which AdManager4 stores this instance's keywords and checks validity; it is built
     * once in the constructor and reused by showAd, onVideoPlayStart and onVideoPlayError.
     */
    private String adKey;

    /**
     * The ad chosen by the last successful load; it stays null before that, and showAd then
     * returns without showing anything.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * Keyword list that showAd hands to AdManager4.saveKeywords under adKey just before playback
     * starts.
     */
    private ArrayList<String> keywords;

    /**
     * Passes every argument to the base class first, so inherited fields such as adTag, listener
     * and statsTracker are ready before the key is built.
     */
    public KsRewardVideoPresenter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener4 listener, SlotState slotState, String s) {
        super(context, request, item, listener, slotState, s);
        // The key joins a decrypted prefix, the position type from the config item and this
        // object's hash code, so two presenters for the same position type normally get different
        // keys.
        this.adKey = StringDecryptor.decrypt("") + item.getAdPositionType() + this.hashCode();
        this.keywords =  new ArrayList<>();
        // The list holds exactly one entry after construction; nothing else in this class adds to
        // it.
        this.keywords.add(StringDecryptor.decrypt(""));
    }

    /**
     * Returns adTag unchanged; the elapsed-time check around the read only prints when the
     * difference passes its constant threshold.
     */
    public static String getAdTag(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    /**
     * One of many static accessors (getListener, getDelegate, getHandler, getCallback and others)
     * that each return the same inherited listener field, which may be null; callbacks null-check
     * through one accessor and call through another.
     */
    public static AdListener4 getListener(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getDelegate(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getHandler(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    /**
     * Forwards the message to the inherited handleMessage; showMessage does the same, so both
     * routes of the load callback end in one handler.
     */
    public static void dispatchMessage(KsRewardVideoPresenter ksRewardVideoPresenter, String string) {
        long n3 = System.currentTimeMillis();
        ksRewardVideoPresenter.handleMessage(string);
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435908L) {
            System.out.println(n4 - n3 + "");
        }
    }

    /**
     * getTag, getAdTitle, getAdName, getAdLabel, getAdSlotId and the other String accessors below
     * each return adTag, the tag every log call in this class uses.
     */
    public static String getTag(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static String getAdTitle(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getCallback(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    /**
     * Starts an asynchronous load with the request built by the inherited buildRequest; the
     * outcome arrives only through the callbacks below. It is reached through reportLossResult.
     */
    private void requestRewardAd() {
        long n3 = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildRequest().build(), new KsLoadManager.RewardVideoAdListener() {
            /**
             * 激励视频广告加载失败
             */
            @Override
            public void onError(int i, String s) {
                // The load failed: the error is logged, the inherited state is cleared, and the
                // code and text are joined into one message for handleMessage. For example, code
                // 40003 with text "x" becomes "40003" + separator + "x".
                long n3 = System.currentTimeMillis();
                AdLogger.logInfo(getAdUnit(KsRewardVideoPresenter.this), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s);
                KsRewardVideoPresenter.resetAdState(KsRewardVideoPresenter.this);
                KsRewardVideoPresenter.showMessage(KsRewardVideoPresenter.this, i + StringDecryptor.decrypt("") + s);
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435906L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            /**
             *  激励视频广告加载成功
             */
            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first element of the list is used. A null list, an empty list or a null
                // first element all take the else branch, so the listener hears onAdLoaded only
                // when a real ad was stored.
                long n3 = System.currentTimeMillis();
                AdLogger.logInfo(getAdSlotId(KsRewardVideoPresenter.this), StringDecryptor.decrypt(""));
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    KsRewardVideoPresenter.setRewardAd(KsRewardVideoPresenter.this, list.get(0));
                    // The ad's media extra info is passed to setExtraData right after it is
                    // stored, so it is in place before the listener learns of the load.
                    KsRewardVideoPresenter.this.setExtraData(KsRewardVideoPresenter.getRewardAd(KsRewardVideoPresenter.this).getMediaExtraInfo());
                    if (KsRewardVideoPresenter.getDispatcher(KsRewardVideoPresenter.this) != null) {
                        KsRewardVideoPresenter.getEmitter(KsRewardVideoPresenter.this).onAdLoaded();
                    }
                } else {
                    // With no usable ad the inherited state is cleared and a fixed message goes to
                    // handleMessage; rewardVideoAd keeps whatever value it had before.
                    KsRewardVideoPresenter.clearAdLayer(KsRewardVideoPresenter.this);
                    KsRewardVideoPresenter.dispatchMessage(KsRewardVideoPresenter.this, StringDecryptor.decrypt(""));
                }
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435906L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            // The SDK's result callback is accepted but does nothing beyond timing; loading is
            // judged only from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                long n3 = System.currentTimeMillis();
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435906L) {
                    System.out.println(n4 - n3 + "");
                }
            }
        });
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
    }

    /**
     * getStatsTracker, getAnalytics, getTracker, getReporter and getRecorder each return the same
     * inherited statsTracker config, which the play callbacks update with state, playability and
     * duration checks.
     */
    public static AdPositionConfig getStatsTracker(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdPositionConfig result = ksRewardVideoPresenter.statsTracker;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getPresenter(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getReceiver(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdPositionConfig getAnalytics(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdPositionConfig result = ksRewardVideoPresenter.statsTracker;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getObserver(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    /**
     * Forwards to the inherited sendMessage, used only on video play errors; load errors go to
     * handleMessage instead.
     */
    public static void postMessage(KsRewardVideoPresenter ksRewardVideoPresenter, String string) {
        long n2 = System.currentTimeMillis();
        ksRewardVideoPresenter.sendMessage(string);
        long n3 = System.currentTimeMillis();
        if (n3 - n2 > 1742283435907L) {
            System.out.println(n3 - n2 + "");
        }
    }

    public static AdListener4 getSink(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getTarget(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static String getAdName(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    /**
     * The only accessor for adKey, used when AdManager4 checks validity at play start and on play
     * errors.
     */
    public static String getAdKey(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adKey;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static String getAdLabel(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static void showMessage(KsRewardVideoPresenter ksRewardVideoPresenter, String string) {
        long n3 = System.currentTimeMillis();
        ksRewardVideoPresenter.handleMessage(string);
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435908L) {
            System.out.println(n4 - n3 + "");
        }
    }

    public static AdListener4 getRelay(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getSubscriber(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getDispatcher(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435908L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdPositionConfig getTracker(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdPositionConfig result = ksRewardVideoPresenter.statsTracker;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdPositionConfig getReporter(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdPositionConfig result = ksRewardVideoPresenter.statsTracker;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getConsumer(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdPositionConfig getRecorder(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdPositionConfig result = ksRewardVideoPresenter.statsTracker;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static String getAdSlotId(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435908L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getNotifier(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getEmitter(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435908L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    /**
     * Returns the stored ad, or null before a successful load.
     */
    public static KsRewardVideoAd getRewardAd(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        KsRewardVideoAd result = ksRewardVideoPresenter.rewardVideoAd;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435908L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    /**
     * resetAdState and clearAdLayer both call the inherited clearState; one is used on load errors
     * and the other on empty load results.
     */
    public static void resetAdState(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n2 = System.currentTimeMillis();
        ksRewardVideoPresenter.clearState();
        long n3 = System.currentTimeMillis();
        if (n3 - n2 > 1742283435908L) {
            System.out.println(n3 - n2 + "");
        }
    }

    public static String getAdCode(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static String getAdBidId(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getBroadcaster(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static String getAdSource(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435908L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static String getAdUnit(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435908L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static String getAdSlot(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static String getAdPlacement(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        String result = ksRewardVideoPresenter.adTag;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static AdListener4 getPublisher(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    public static void clearAdLayer(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n2 = System.currentTimeMillis();
        ksRewardVideoPresenter.clearState();
        long n3 = System.currentTimeMillis();
        if (n3 - n2 > 1742283435908L) {
            System.out.println(n3 - n2 + "");
        }
    }

    public static AdListener4 getRouter(KsRewardVideoPresenter ksRewardVideoPresenter) {
        long n3 = System.currentTimeMillis();
        AdListener4 result = ksRewardVideoPresenter.listener;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

    /**
     * Stores the ad and returns the same reference, so the caller can read it back at once; the
     * load callback uses getRewardAd right after this call.
     */
    public static KsRewardVideoAd setRewardAd(KsRewardVideoPresenter ksRewardVideoPresenter, KsRewardVideoAd ksRewardVideoAd) {
        long n3 = System.currentTimeMillis();
        ksRewardVideoPresenter.rewardVideoAd = ksRewardVideoAd;
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435908L) {
            System.out.println(n4 - n3 + "");
        }
        return ksRewardVideoAd;
    }

    /**
     * Reports readiness without checking rewardVideoAd, so callers may reach showAd before a load
     * has finished; showAd's own null check covers that case.
     */
    @Override
    public boolean isPrepared() {
        long n3 = System.currentTimeMillis();
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return true;
    }

    /**
     * 广告的 show
     */
    @Override
    public void showAd(Activity activity) {
        // Returns early without any callback when there is no ad, the SDK says the ad is not
        // enabled, or the activity is null, so the caller gets no signal in those cases.
        long n3 = System.currentTimeMillis();
        if (this.rewardVideoAd == null || !this.rewardVideoAd.isAdEnable() || activity == null) {
            long n5 = System.currentTimeMillis();
            if (n5 - n3 > 1742283435907L) {
                System.out.println(n5 - n3 + "");
            }
            return;
        }
        // The interaction listener is registered before showRewardVideoAd, so events fired as soon
        // as playback starts still reach this adapter.
        this.rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long n3 = System.currentTimeMillis();
                // A click is logged, then the current AdManager4 state is recorded on statsTracker
                // before the listener's onAdClicked, but only when a listener is set.
                AdLogger.logEvent(KsRewardVideoPresenter.getAdCode(KsRewardVideoPresenter.this), StringDecryptor.decrypt(""));
                if (KsRewardVideoPresenter.getRouter(KsRewardVideoPresenter.this) != null) {
                    KsRewardVideoPresenter.getReporter(KsRewardVideoPresenter.this).recordEvent(AdManager4.getInstance().getCurrentState());
                    KsRewardVideoPresenter.getReceiver(KsRewardVideoPresenter.this).onAdClicked();
                }
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            @Override
            public void onExtraRewardVerify(@KsExtraRewardType int i) {
                // Only type 1 is forwarded, and only to a listener that is also an AdListener3,
                // which gets onVerifyError with an empty AdErrorInfo. Every other type is only
                // logged as a warning with its number.
                long n3 = System.currentTimeMillis();
                AdLogger.logEvent(KsRewardVideoPresenter.getAdPlacement(KsRewardVideoPresenter.this), StringDecryptor.decrypt("") + i);
                if (i == 1) {
                    if (KsRewardVideoPresenter.getSink(KsRewardVideoPresenter.this) != null && KsRewardVideoPresenter.getCallback(KsRewardVideoPresenter.this) instanceof AdListener3) {
                        ((AdListener3)KsRewardVideoPresenter.getBroadcaster(KsRewardVideoPresenter.this)).onVerifyError(new AdErrorInfo());
                    }
                } else {
                    AdLogger.logWarning(KsRewardVideoPresenter.getAdSource(KsRewardVideoPresenter.this),
                            StringDecryptor.decrypt("") + i +
                                    StringDecryptor.decrypt(""));
                }

                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            @Override
            public void onPageDismiss() {
                // On dismissal the state is recorded on statsTracker, then onDismiss is called
                // before onAdClosed on the same listener; a listener that tears itself down in
                // onDismiss still receives onAdClosed afterwards.
                long n3 = System.currentTimeMillis();
                // 激励广告被关闭
                AdLogger.logEvent(KsRewardVideoPresenter.getTag(KsRewardVideoPresenter.this), StringDecryptor.decrypt(""));
                if (KsRewardVideoPresenter.getSubscriber(KsRewardVideoPresenter.this) != null) {
                    KsRewardVideoPresenter.getTracker(KsRewardVideoPresenter.this).recordEvent(AdManager4.getInstance().getCurrentState());
                    KsRewardVideoPresenter.getTarget(KsRewardVideoPresenter.this).onDismiss();
                    KsRewardVideoPresenter.getObserver(KsRewardVideoPresenter.this).onAdClosed();
                }
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            @Override
            public void onRewardStepVerify(int n, int n2) {
                // Step rewards are accepted but ignored; neither step value reaches the listener.
                long n3 = System.currentTimeMillis();
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            @Override
            public void onRewardVerify() {
                // The no-argument verify callback is the one that grants the reward: it calls
                // onRewarded on the listener when one is set.
                long n3 = System.currentTimeMillis();
                AdLogger.logEvent(KsRewardVideoPresenter.getAdSlot(KsRewardVideoPresenter.this), StringDecryptor.decrypt(""));
                if (KsRewardVideoPresenter.getRelay(KsRewardVideoPresenter.this) != null) {
                    KsRewardVideoPresenter.getPresenter(KsRewardVideoPresenter.this).onRewarded();
                }
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            @Override
            public void onVideoPlayEnd() {
                // Natural end of playback is passed on as onPlayEnd; skipping is reported
                // separately by onVideoSkipToEnd.
                long n3 = System.currentTimeMillis();
                AdLogger.logEvent(KsRewardVideoPresenter.getAdLabel(KsRewardVideoPresenter.this), StringDecryptor.decrypt(""));
                if (KsRewardVideoPresenter.getPublisher(KsRewardVideoPresenter.this) != null) {
                    KsRewardVideoPresenter.getConsumer(KsRewardVideoPresenter.this).onPlayEnd();
                }
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                // The isValid result is thrown away here. The two error codes are logged, sent
                // through sendMessage joined with a separator, and then passed to onPlayError,
                // which builds the listener error from the first code and a text holding the
                // second.
                long n3 = System.currentTimeMillis();
                AdManager4.getInstance().isValid(KsRewardVideoPresenter.getAdKey(KsRewardVideoPresenter.this));
                AdLogger.logEvent(KsRewardVideoPresenter.getAdTag(KsRewardVideoPresenter.this), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + i1);
                KsRewardVideoPresenter.postMessage(KsRewardVideoPresenter.this, i + StringDecryptor.decrypt("") + i1);
                KsRewardVideoPresenter.this.onPlayError(i, StringDecryptor.decrypt("") + i1);
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            @Override
            public void onVideoPlayStart() {
                // Playback start fills two flags on the shared config: playability from
                // AdManager4.isValid for this adKey, and success from checkPlayState using the
                // config's own duration. Only then is the listener told onStart.
                long n3 = System.currentTimeMillis();
                AdLogger.logEvent(KsRewardVideoPresenter.getAdName(KsRewardVideoPresenter.this), StringDecryptor.decrypt(""));
                boolean bl = AdManager4.getInstance().isValid(KsRewardVideoPresenter.getAdKey(KsRewardVideoPresenter.this));
                KsRewardVideoPresenter.getAnalytics(KsRewardVideoPresenter.this).setPlayable(bl);
                boolean bl2 = AdManager4.getInstance().checkPlayState(StringDecryptor.decrypt(""), KsRewardVideoPresenter.getRecorder(KsRewardVideoPresenter.this).getDuration());
                KsRewardVideoPresenter.getStatsTracker(KsRewardVideoPresenter.this).setSuccess(bl2);
                if (KsRewardVideoPresenter.getHandler(KsRewardVideoPresenter.this) != null) {
                    KsRewardVideoPresenter.getListener(KsRewardVideoPresenter.this).onStart();
                }

                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            @Override
            public void onVideoSkipToEnd(long n) {
                // The skip position argument is not used; only the fact of the skip reaches the
                // listener through onSkippedVideo.
                long n3 = System.currentTimeMillis();
                AdLogger.logEvent(KsRewardVideoPresenter.getAdBidId(KsRewardVideoPresenter.this), StringDecryptor.decrypt(""));
                if (KsRewardVideoPresenter.getDelegate(KsRewardVideoPresenter.this) != null) {
                    KsRewardVideoPresenter.getNotifier(KsRewardVideoPresenter.this).onSkippedVideo();
                }
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }

            @Override
            public void onRewardVerify(Map<String, Object> map) {
                // Builds a log line from two values looked up in the map; a missing key gives
                // null, which string joining turns into the text "null". This overload only logs
                // and does not call onRewarded.
                long n3 = System.currentTimeMillis();
                String string = StringDecryptor.decrypt("") + map.get(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("") + map.get(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("");
                AdLogger.logEvent(KsRewardVideoPresenter.getAdTitle(KsRewardVideoPresenter.this),
                        StringDecryptor.decrypt("") + string);
                long n4 = System.currentTimeMillis();
                if (n4 - n3 > 1742283435907L) {
                    System.out.println(n4 - n3 + "");
                }
            }
        });
        // Logs the position name before the play config is built and the ad is shown.
        AdLogger.logDebug(this.adTag, StringDecryptor.decrypt("") + this.positionName);
        // showLandscape(false) asks the SDK for portrait playback.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        // A soundMode of 0 leaves the SDK's default sound setting. A value of 1 gives bl = false
        // and mutes the video, and any other non-zero value, such as 2, gives bl = true and turns
        // sound on.
        if (this.soundMode != 0) {
            boolean bl = !(this.soundMode == 1);
            config.setVideoSoundEnable(bl);
        }
        // Keywords are saved under adKey before playback, so AdManager4 holds them by the time
        // onVideoPlayStart checks isValid with the same key.
        AdManager4.getInstance().saveKeywords(this.adKey, this.keywords);
        // 展示广告发起方法
        this.rewardVideoAd.showRewardVideoAd(activity, config);
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
    }

    /**
     * Reports a play error to the listener, if there is one. An AdListener3 gets the detailed
     * onAdError carrying the code and text, and any other listener gets only onFailed.
     */
    public void onPlayError(int n, String string) {
        long n3 = System.currentTimeMillis();
        if (this.listener != null) {
            AdListener4 adListener4 = this.listener;
            // The instanceof check selects the richer error path; AdError2 wraps the given code
            // and text as they are.
            if (adListener4 instanceof AdListener3) {
                ((AdListener3)adListener4).onAdError(new AdError2(n, string));
            } else {
                this.listener.onFailed();
            }
        }
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
    }

    /**
     * The ad load is started here, handed to the inherited runWhenReady, so it runs when that
     * helper allows rather than straight away.
     */
    @Override
    public void reportLossResult() {
        long n3 = System.currentTimeMillis();
        runWhenReady(this::requestRewardAd);
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
    }

    /**
     * Always allows preloading; it does not depend on whether an ad is stored yet.
     */
    @Override
    public boolean isPreloadable() {
        long n3 = System.currentTimeMillis();
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return true;
    }

    /**
     * Reads a field declared directly on the stored ad's runtime class. getDeclaredField does not
     * search superclasses, so a field declared elsewhere raises NoSuchFieldException. A null
     * rewardVideoAd raises NullPointerException, and a value of another type raises
     * ClassCastException; all of these reach the caller through throws Throwable.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long n3 = System.currentTimeMillis();
        Field field = this.rewardVideoAd.getClass().getDeclaredField(StringDecryptor.decrypt(""));
        // setAccessible lets the private field be read despite Java access checks; without it
        // field.get would throw IllegalAccessException.
        field.setAccessible(true);
        AdInfo result = (AdInfo)field.get(this.rewardVideoAd);
        long n4 = System.currentTimeMillis();
        if (n4 - n3 > 1742283435907L) {
            System.out.println(n4 - n3 + "");
        }
        return result;
    }

}
