/*
 * Wraps a TT SDK rewarded video ad for the bidding loader. loadAd requests an ad, and the success
 * callback stores it, attaches a download listener and a newly built interaction listener, then
 * reports onAdLoaded. showAd attaches that listener again, registers this instance's requestKey
 * with AdManager4 and plays the ad. The interaction callbacks turn show, click, close, reward,
 * skip, completion and video-error events into AdListener4 calls, AdReporter3 reports and
 * displayer updates, reaching this instance's fields through the public static accessors. One
 * shared AtomicBoolean limits onRewarded to a single call, and getSourceName and getJsonInfo
 * supply the bidding token and the ad as JSON.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Holds at most one loaded ad at a time: each successful load callback replaces rewardVideoAd and
 * interactionListener with new objects.
 */
public class RewardVideoAdapter2 extends BiddingAdLoader {
    /**
     * Built inside onRewardVideoAdLoad and null until a load succeeds; showAd hands it to the ad
     * again just before playing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    /**
     * Written only through setRewardVideoAd from the load callback. showAd does nothing while it
     * is null, and buildBiddingJson passes whatever it currently holds to convertToJson.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Shared by both granting branches of onRewardArrived, which use compareAndSet(false, true),
     * so only the first valid reward reaches onRewarded. Nothing shown here sets it back to false,
     * so the limit is one reward per adapter instance.
     */
    private final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    /**
     * Key this adapter registers with AdManager4 in showAd; onAdShow and onVideoError remove it
     * again.
     */
    private String requestKey;
    /**
     * Tags registered together with requestKey; the constructor gives the list one entry and
     * nothing shown here changes it.
     */
    private ArrayList<String> pendingTags;

    public RewardVideoAdapter2(Context context, AdRequest adRequest,
                               PositionConfigBean.PositionConfigItem configItem,
                               AdListener4 adListener, SlotState configHolder, String adLabel) {
        // The base class owns the fields the callbacks read later: positionId, adUnitCode,
        // adLabel, appContext, displayer, slotState and adListener.
        super(context, adRequest, configItem, adListener, configHolder, adLabel);

        {
            // Appends the position type and this object's hashCode to a decoded prefix. The key
            // therefore differs between two adapters of the same position type whenever their hash
            // codes differ, so removing one adapter's key does not remove the other's.
            this.requestKey = StringDecoder.decode("") + configItem.getAdPositionType() + this.hashCode();
            this.pendingTags = new ArrayList<>();
            // The list is created empty and receives exactly one decoded tag here, before showAd
            // can pass it to registerRequest.
            this.pendingTags.add(StringDecoder.decode(""));
        }
    }

    /**
     * Static read of the inherited adListener, used by the anonymous callbacks. It returns the
     * field as it is, null included; the numbered variants below work the same way and differ only
     * in the constant used in the timing check.
     */
    public static AdListener4 getAdListener(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        // The elapsed time of the field read is printed only when it exceeds the long constant.
        // The value returned does not depend on this check, and the same pattern wraps every
        // method in the class.
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422657L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener2(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Returns the inherited positionId that every AdLogger call in the callbacks uses as its first
     * argument.
     */
    public static String getPositionId(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener3(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener4(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener5(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Returns the inherited adUnitCode, which the load, show and video-error log lines include.
     */
    public static String getAdUnitCode(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.adUnitCode;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Lets the load callback read back the interaction listener it has just stored, so that it can
     * attach that listener to the ad.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener getInteractionListener(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        TTRewardVideoAd.RewardAdInteractionListener value = adapter.interactionListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422657L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener6(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Returns the inherited displayer, the AdPositionConfig that the close, click and show
     * callbacks update.
     */
    public static AdPositionConfig getDisplayer(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig value = adapter.displayer;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener7(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Hands out the shared AtomicBoolean itself rather than its value, so compareAndSet in
     * onRewardArrived changes this instance's flag.
     */
    public static AtomicBoolean getRewardGranted(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AtomicBoolean value = adapter.rewardGranted;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Stores the ad on the adapter and returns the same reference. This is the only place in the
     * class that writes rewardVideoAd.
     */
    public static TTRewardVideoAd setRewardVideoAd(RewardVideoAdapter2 adapter, TTRewardVideoAd ad) {
        long startTime = System.currentTimeMillis();
        adapter.rewardVideoAd = ad;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return ad;
    }

    public static String getPositionId2(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    public static AdPositionConfig getDisplayer2(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig value = adapter.displayer;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener8(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener9(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Returns the inherited Application that AdReporter3.forPosition is given in onVideoComplete,
     * onVideoError and onAdShow.
     */
    public static Application getAppContext(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        Application value = adapter.appContext;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Returns the key that showAd registered, so onAdShow and onVideoError can remove that same
     * entry from AdManager4.
     */
    public static String getRequestKey(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String str = adapter.requestKey;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return str;
    }

    public static String getPositionId3(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    public static String getPositionId4(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    /**
     * Forwards a combined code and message string to the inherited reportErrorMessage; the load
     * onError callback is its caller.
     */
    public static void dispatchErrorMessage(RewardVideoAdapter2 adapter, String str) {
        long startTime = System.currentTimeMillis();
        adapter.reportErrorMessage(str);
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
    }

    public static String getAdUnitCode2(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.adUnitCode;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener10(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static String getAdLabel(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.adLabel;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    public static String getAdUnitCode3(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.adUnitCode;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Lets the anonymous callbacks reach the private dispatchError; onVideoError calls it with
     * code -500.
     */
    public static void invokeDispatchError(RewardVideoAdapter2 adapter, int i, String str) {
        long startTime = System.currentTimeMillis();
        adapter.dispatchError(i, str);
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
    }

    public static String getPositionId5(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    /**
     * Gives the load error callback access to the inherited onAdReady, which it runs before
     * reporting the error.
     */
    public static void invokeOnAdReady(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        adapter.onAdReady();
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
    }

    public static String getAdLabel2(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.adLabel;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    public static AdListener4 getAdListener11(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422657L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener12(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener13(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static Application getAppContext2(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        Application value = adapter.appContext;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener14(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422657L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static String getAdLabel3(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.adLabel;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    public static String getPositionId6(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    public static AdListener4 getAdListener15(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdPositionConfig getDisplayer3(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig value = adapter.displayer;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static String getPositionId7(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    public static String getPositionId8(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422652L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    public static AdListener4 getAdListener16(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Returns the inherited slotState. onAdShow reads it to get the tag it reports, and falls back
     * to an empty string when the field is null.
     */
    public static SlotState getConfigHolder(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        SlotState value = adapter.slotState;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static String getPositionId9(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    /**
     * Forwards a show-failure message to the inherited onShowFailed; onVideoError is its caller.
     */
    public static void notifyShowFailed(RewardVideoAdapter2 adapter, String errorMsg) {
        long startTime = System.currentTimeMillis();
        adapter.onShowFailed(errorMsg);
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422656L) {
            System.out.println(currentTime + "");
        }
    }

    /**
     * Returns the stored ad, which is null until onRewardVideoAdLoad runs; onVideoError checks for
     * null before reading its expiration.
     */
    public static TTRewardVideoAd getRewardVideoAd(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        TTRewardVideoAd ad = adapter.rewardVideoAd;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return ad;
    }

    public static AdPositionConfig getDisplayer4(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig value = adapter.displayer;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static Application getAppContext3(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        Application value = adapter.appContext;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static SlotState getConfigHolder2(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        SlotState value = adapter.slotState;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static String getAdUnitCode4(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String value = adapter.adUnitCode;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    /**
     * Stores the listener built in the load callback and returns it. The caller ignores the result
     * and fetches the listener again through getInteractionListener.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener setInteractionListener(RewardVideoAdapter2 adapter,
                                                                                     TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        long startTime = System.currentTimeMillis();
        adapter.interactionListener = rewardAdInteractionListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422653L) {
            System.out.println(currentTime + "");
        }
        return rewardAdInteractionListener;
    }

    public static AdPositionConfig getDisplayer5(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig value = adapter.displayer;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener17(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener18(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static AdListener4 getAdListener19(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener4 value = adapter.adListener;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return value;
    }

    public static String getAdLabel4(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String str = adapter.adLabel;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422654L) {
            System.out.println(currentTime + "");
        }
        return str;
    }

    /**
     * Chooses the error path by the listener's type. An AdListener3 receives the numeric code and
     * message packed in an AdError2, any other listener gets only onFailed with no detail, and a
     * null listener receives nothing. For example, the -500 from onVideoError reaches an
     * AdListener3 as AdError2(-500, message).
     */
    private void dispatchError(int i, String str) {
        long startTime = System.currentTimeMillis();
        if (this.adListener != null) {
            // The instanceof test lets one adapter serve both listener kinds without a cast
            // failure here, unlike the invalid-reward branch of onRewardArrived.
            if (this.adListener instanceof AdListener3) {
                ((AdListener3) this.adListener).onAdError(new AdError2(i, str));
            } else {
                this.adListener.onFailed();
            }
        }
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422652L) {
            System.out.println(currentTime + "");
        }
    }

    public static String getPositionId10(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    public static String getPositionId11(RewardVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String field = adapter.positionId;
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422655L) {
            System.out.println(currentTime + "");
        }
        return field;
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Unless an ad has loaded and an activity is supplied, this returns silently: no failure
        // callback fires and nothing is registered.
        if (this.rewardVideoAd != null && activity != null) {
            // Attaches the listener built during loading to the ad before it plays, so the show,
            // reward and close events from this display reach the handlers defined in loadAd.
            this.rewardVideoAd.setRewardAdInteractionListener(this.interactionListener);
            // Registers the key before the ad plays, so the entry already exists when onAdShow or
            // onVideoError asks AdManager4 to remove it.
            AdManager4.getInstance().registerRequest(this.requestKey, this.pendingTags);
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422652L) {
            System.out.println(currentTime + "");
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // Both the ad native and the slot come from inherited builders. Exactly one of the
        // listener's onError or onRewardVideoAdLoad paths produces the load outcome, and the two
        // cached callbacks below do nothing.
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i,
                                String str) {
                long startTime = System.currentTimeMillis();
                // The error log carries the class name, unit code, label, SDK error code and
                // message, joined by decoded separators.
                AdLogger.logError(getPositionId8(RewardVideoAdapter2.this),
                        RewardVideoAdapter2.this.getClass().getSimpleName() +
                                StringDecoder.decode("") + getAdUnitCode4(RewardVideoAdapter2.this) + StringDecoder.decode("") +
                                getAdLabel2(RewardVideoAdapter2.this) + StringDecoder.decode("") + i + StringDecoder.decode("") + str);
                // onAdReady runs before the error is reported, so the base class gets that call
                // even when no ad was produced.
                invokeOnAdReady(RewardVideoAdapter2.this);
                // Builds the reported text as the error code, a decoded separator, then the SDK
                // message; for code 20001 and message m the string starts with 20001 and ends with
                // m.
                dispatchErrorMessage(RewardVideoAdapter2.this, i + StringDecoder.decode("") + str);
                long currentTime = System.currentTimeMillis() - startTime;
                if (currentTime > 1742283422651L) {
                    System.out.println(currentTime + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getPositionId6(RewardVideoAdapter2.this),
                        RewardVideoAdapter2.this.getClass().getSimpleName() + StringDecoder.decode("") +
                                getAdUnitCode2(RewardVideoAdapter2.this) + StringDecoder.decode("") +
                                getAdLabel(RewardVideoAdapter2.this));
                // The ad is stored first because every later step here, and every interaction
                // callback, reads it back through getRewardVideoAd.
                setRewardVideoAd(RewardVideoAdapter2.this, ad);
                // Passes the ad's media extra info to the inherited handleExtras before any
                // listener is notified of the load.
                handleExtras(getRewardVideoAd(RewardVideoAdapter2.this).getMediaExtraInfo());
                // Download events from the ad go to an AdDownloadListener built around this
                // adapter.
                getRewardVideoAd(RewardVideoAdapter2.this).setDownloadListener(new AdDownloadListener(RewardVideoAdapter2.this));
                // A new interaction listener is built for every loaded ad and stored in the field,
                // replacing the one from any earlier load.
                setInteractionListener(RewardVideoAdapter2.this,
                        new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClose() {
                                long startTime = System.currentTimeMillis();
                                AdLogger.logInfo(getPositionId10(RewardVideoAdapter2.this),
                                        RewardVideoAdapter2.this.getClass().getSimpleName() + StringDecoder.decode(""));
                                // The displayer event and the close callback are both skipped when
                                // no listener is set, so reportEvent runs only together with
                                // onAdClosed.
                                if (!(getAdListener5(RewardVideoAdapter2.this) == null)) {
                                    // Reports the current AdManager4 session id on the displayer
                                    // before the listener hears about the close.
                                    getDisplayer3(RewardVideoAdapter2.this).reportEvent(AdManager4.getInstance().getSessionId());
                                    getAdListener9(RewardVideoAdapter2.this).onAdClosed();
                                }
                                long currentTime = System.currentTimeMillis() - startTime;
                                if (currentTime > 1742283422649L) {
                                    System.out.println(currentTime + "");
                                }
                            }

                            @Override
                            public void onAdShow() {
                                long startTime = System.currentTimeMillis();
                                // The show log carries the unit code and the label between decoded
                                // separators.
                                AdLogger.logInfo(getPositionId2(RewardVideoAdapter2.this), StringDecoder.decode("") +
                                        getAdUnitCode(RewardVideoAdapter2.this) + StringDecoder.decode("") +
                                        getAdLabel4(RewardVideoAdapter2.this));
                                // Removes this adapter's key registered in showAd. The boolean
                                // returned by removeRequest is then stored on the displayer
                                // through setFlagged.
                                boolean isRequestActive = AdManager4.getInstance().removeRequest(getRequestKey(RewardVideoAdapter2.this));
                                getDisplayer2(RewardVideoAdapter2.this).setFlagged(isRequestActive);
                                // Asks AdManager4 about a decoded name together with the
                                // displayer's getNote2 value, and records the answer on the
                                // displayer with setFlag.
                                boolean isPlacementEnabled = AdManager4.getInstance().isPlacementEnabled(StringDecoder.decode(""),
                                        getDisplayer(RewardVideoAdapter2.this).getNote2());
                                getDisplayer5(RewardVideoAdapter2.this).setFlag(isPlacementEnabled);
                                // The displayer is updated before the listener is told of the
                                // show, so a listener reading those flags in onAdShown sees the
                                // new values.
                                if (getAdListener17(RewardVideoAdapter2.this) != null) {
                                    getAdListener18(RewardVideoAdapter2.this).onAdShown();
                                }
                                // The show report runs whether or not a listener is set. It passes
                                // slotState's tag, or an empty string when slotState is null.
                                AdReporter3.forPosition(getAppContext3(RewardVideoAdapter2.this)).reportShow(getConfigHolder2(RewardVideoAdapter2.this) != null ? getConfigHolder(RewardVideoAdapter2.this).getTag() : "");
                                long currentTime = System.currentTimeMillis() - startTime;
                                if (currentTime > 1742283422649L) {
                                    System.out.println(currentTime + "");
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                long startTime = System.currentTimeMillis();
                                // The click log has only a decoded message and does not include
                                // the unit code or label.
                                AdLogger.logInfo(getPositionId11(RewardVideoAdapter2.this),
                                        StringDecoder.decode(""));
                                // As in onAdClose, the displayer event and the click callback both
                                // depend on a listener being present.
                                if (getAdListener15(RewardVideoAdapter2.this) != null) {
                                    getDisplayer4(RewardVideoAdapter2.this).reportEvent(AdManager4.getInstance().getSessionId());
                                    getAdListener3(RewardVideoAdapter2.this).onAdClicked();
                                }
                                long currentTime = System.currentTimeMillis() - startTime;
                                if (currentTime > 1742283422649L) {
                                    System.out.println(currentTime + "");
                                }
                            }

                            @Override
                            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                                long startTime = System.currentTimeMillis();
                                // Every reward field logged and forwarded below, such as name,
                                // amount, extra, code and message, is read from the SDK bundle
                                // through RewardResult.
                                RewardResult rewardResult = new RewardResult(bundle);
                                AdLogger.logInfo(getPositionId(RewardVideoAdapter2.this),
                                        StringDecoder.decode("") + isRewardValid + StringDecoder.decode("") + rewardType + StringDecoder.decode("") + rewardResult.getRewardName() + StringDecoder.decode("") +
                                                rewardResult.getRewardAmount() + StringDecoder.decode("") + rewardResult.getExtra());
                                // Three cases: an invalid reward goes to onRewardFailed, a valid
                                // reward of type 0 is logged at debug level and then granted, and
                                // a valid reward of any other type is granted without that log.
                                // Invalid arrivals leave rewardGranted untouched, so a later valid
                                // arrival can still grant.
                                if (!isRewardValid) {
                                    AdLogger.logWarn(getPositionId9(RewardVideoAdapter2.this),
                                            StringDecoder.decode("") + rewardResult.getCode() + StringDecoder.decode("") + rewardResult.getMessage());
                                    // This cast assumes the listener implements AdListener3; any
                                    // other AdListener4 implementation raises ClassCastException
                                    // here instead of taking the onFailed route that dispatchError
                                    // uses.
                                    if (!(getAdListener10(RewardVideoAdapter2.this) == null)) {
                                        ((AdListener3) getAdListener8(RewardVideoAdapter2.this)).onRewardFailed(new AdError2(rewardResult.getCode(), rewardResult.getMessage()));
                                    }
                                } else if (rewardType == 0) {
                                    AdLogger.logDebug(getPositionId7(RewardVideoAdapter2.this),
                                            StringDecoder.decode("") + rewardResult.getRewardName() + StringDecoder.decode("") +
                                                    rewardResult.getRewardAmount());
                                    if (!(getAdListener16(RewardVideoAdapter2.this) == null)) {
                                        // For example, a valid type-0 arrival changes the flag
                                        // from false to true and calls onRewarded; a second valid
                                        // arrival of any type finds true, compareAndSet fails, and
                                        // no second reward is sent.
                                        if (getRewardGranted(RewardVideoAdapter2.this).compareAndSet(false, true)) {
                                            getAdListener4(RewardVideoAdapter2.this).onRewarded();
                                        }
                                    }
                                } else if (!(getAdListener2(RewardVideoAdapter2.this) == null)) {
                                    // Uses the same flag as the type-0 branch, so both branches
                                    // together grant at most one reward.
                                    if (getRewardGranted(RewardVideoAdapter2.this).compareAndSet(false, true)) {
                                        getAdListener19(RewardVideoAdapter2.this).onRewarded();
                                    }
                                }
                                long currentTime = System.currentTimeMillis() - startTime;
                                if (currentTime > 1742283422649L) {
                                    System.out.println(currentTime + "");
                                }
                            }

                            @Override
                            @Deprecated
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                long startTime = System.currentTimeMillis();
                                // This older verification callback only logs the verify flag.
                                // Rewards reach the listener solely through onRewardArrived, so
                                // the amount and error arguments here are ignored.
                                AdLogger.logDebug(getPositionId4(RewardVideoAdapter2.this),
                                        StringDecoder.decode("") + rewardVerify);
                                long currentTime = System.currentTimeMillis() - startTime;
                                if (currentTime > 1742283422650L) {
                                    System.out.println(currentTime + "");
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                long startTime = System.currentTimeMillis();
                                // The skip is forwarded unchanged. Nothing is reported and no
                                // reward state changes, so a skipped video can still have received
                                // a reward earlier.
                                if (!(getAdListener6(RewardVideoAdapter2.this) == null)) {
                                    getAdListener14(RewardVideoAdapter2.this).onSkippedVideo();
                                }
                                long currentTime = System.currentTimeMillis() - startTime;
                                if (currentTime > 1742283422650L) {
                                    System.out.println(currentTime + "");
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                long startTime = System.currentTimeMillis();
                                AdLogger.logInfo(getPositionId5(RewardVideoAdapter2.this),
                                        RewardVideoAdapter2.this.getClass().getSimpleName() + StringDecoder.decode(""));
                                // Completion is reported to the listener as onAdDismissed, which
                                // is a different callback from the onAdClosed that onAdClose
                                // sends.
                                if (!(getAdListener7(RewardVideoAdapter2.this) == null)) {
                                    getAdListener13(RewardVideoAdapter2.this).onAdDismissed();
                                }
                                // The completion report runs even when no listener is set.
                                AdReporter3.forPosition(getAppContext(RewardVideoAdapter2.this)).reportComplete();
                                long currentTime = System.currentTimeMillis() - startTime;
                                if (currentTime > 1742283422649L) {
                                    System.out.println(currentTime + "");
                                }
                            }

                            @Override
                            public void onVideoError() {
                                long startTime = System.currentTimeMillis();
                                // Removes the key first, so an error during playback clears the
                                // registration that onAdShow would otherwise have removed.
                                AdManager4.getInstance().removeRequest(getRequestKey(RewardVideoAdapter2.this));
                                AdLogger.logInfo(getPositionId3(RewardVideoAdapter2.this),
                                        RewardVideoAdapter2.this.getClass().getSimpleName() +
                                                StringDecoder.decode("") +
                                                getAdUnitCode3(RewardVideoAdapter2.this) + StringDecoder.decode("") +
                                                getAdLabel3(RewardVideoAdapter2.this));
                                // The video-error path sends the same completion report as
                                // onVideoComplete.
                                AdReporter3.forPosition(getAppContext2(RewardVideoAdapter2.this)).reportComplete();
                                // The ad counts as expired only if it exists and the current time
                                // in milliseconds is past getExpirationTimestamp. For example,
                                // with expiration at 1000 and now at 1500 expired is true and a
                                // decoded suffix is added to the message; at 900 the suffix is an
                                // empty string.
                                boolean expired = getRewardVideoAd(RewardVideoAdapter2.this) != null && System.currentTimeMillis() > getRewardVideoAd(RewardVideoAdapter2.this).getExpirationTimestamp();
                                notifyShowFailed(RewardVideoAdapter2.this,
                                        StringDecoder.decode("") + (expired ? StringDecoder.decode("") : ""));
                                // The show failure is reported first through onShowFailed, then
                                // the listener gets the error with code -500 through
                                // dispatchError.
                                invokeDispatchError(RewardVideoAdapter2.this, -500, StringDecoder.decode(""));
                                long currentTime = System.currentTimeMillis() - startTime;
                                if (currentTime > 1742283422650L) {
                                    System.out.println(currentTime + "");
                                }
                            }
                        });
                // Attaches the listener at load time. showAd attaches the same listener again just
                // before playing.
                getRewardVideoAd(RewardVideoAdapter2.this).setRewardAdInteractionListener(getInteractionListener(RewardVideoAdapter2.this));
                // onAdLoaded runs only after the ad, its extras, the download listener and the
                // interaction listener are all in place, so a listener that calls showAd from here
                // finds everything ready.
                if (!(getAdListener11(RewardVideoAdapter2.this) == null)) {
                    getAdListener(RewardVideoAdapter2.this).onAdLoaded();
                }
                long currentTime = System.currentTimeMillis() - startTime;
                if (currentTime > 1742283422651L) {
                    System.out.println(currentTime + "");
                }
            }

            @Override
            public void onRewardVideoCached() {
                long startTime = System.currentTimeMillis();
                long currentTime = System.currentTimeMillis() - startTime;
                if (currentTime > 1742283422651L) {
                    System.out.println(currentTime + "");
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long currentTime = System.currentTimeMillis() - startTime;
                if (currentTime > 1742283422651L) {
                    System.out.println(currentTime + "");
                }
            }
        });
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422652L) {
            System.out.println(currentTime + "");
        }
    }

    @Override
    public boolean isAdReady() {
        // Returns true without looking at rewardVideoAd, so the answer is the same before, during
        // and after a load.
        long startTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422652L) {
            System.out.println(currentTime + "");
        }
        return true;
    }

    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        // The returned value is the SDK bidding token for a freshly built slot, requested with the
        // flag true and the argument 7, and not a name.
        String bidToken = TTAdSdk.getAdManager().getBiddingToken(this.buildAdSlot(), true, 7);
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422652L) {
            System.out.println(currentTime + "");
        }
        return bidToken;
    }

    @Override
    public Object getJsonInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Delegates to buildBiddingJson, so any Throwable raised there is passed on to the caller
        // unchanged.
        JSONObject json = this.buildBiddingJson();
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422652L) {
            System.out.println(currentTime + "");
        }
        return json;
    }

    public JSONObject buildBiddingJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Converts whatever rewardVideoAd currently holds, which is null until a load succeeds and
        // is the latest loaded ad after it.
        JSONObject json = convertToJson(rewardVideoAd);
        long currentTime = System.currentTimeMillis() - startTime;
        if (currentTime > 1742283422652L) {
            System.out.println(currentTime + "");
        }
        return json;
    }

}
