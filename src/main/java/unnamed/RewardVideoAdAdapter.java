/*
 * Adapts the SDK's RewardVideoAd to the AdBiddingLoader contract. loadAd builds and configures one
 * ad, registers an anonymous callback object and starts the request, and showAd later plays it.
 * Each SDK callback logs against the position id and, when the listener field is set, forwards a
 * matching AdListener4 event, while load and download failures go through handleError and then
 * notifyFailure. When the ad loads, its price and price level reach reportBidPrice before the
 * listener hears onAdLoaded. The static helpers let the callback object reach the adapter's
 * listener, positionId, ad and error methods, and each one returns or calls a single member.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Concrete loader for the rewarded-video source that holds one SDK ad at a time and relies on
 * inherited state (context, codeId, listener, positionId) set through the superclass constructor.
 */
public class RewardVideoAdAdapter extends AdBiddingLoader {

    /**
     * Created by loadAd and replaced on each call, it stays null until loadAd runs, so showAd,
     * getAdObject and loadAdObject depend on loadAd having been called first.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Passes every argument straight to the superclass, which keeps them as the inherited fields
     * used later: context and codeId in loadAd, listener and positionId in the callbacks. No ad is
     * created here.
     */
    public RewardVideoAdAdapter(Context context,
                                AdRequest adRequest,
                                PositionConfigBean.PositionConfigItem positionConfig,
                                AdListener4 listener,
                                SlotState slotState,
                                String codeId) {
        super(context, adRequest, positionConfig, listener, slotState, codeId);
    }

    /**
     * Always reports true, telling the caller this source's ad may be loaded ahead of the moment
     * it is shown.
     */
    @Override
    public boolean isPreloadable() {
        long _workflow_start = System.currentTimeMillis();
        boolean _workflow_result = true;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Always returns AdSourceType.REWARD_VIDEO, the type under which the caller files this loader.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long _workflow_start = System.currentTimeMillis();
        AdSourceType _workflow_result = AdSourceType.REWARD_VIDEO;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Plays the ad through the SDK's own show method, and the activity argument is not used. If
     * loadAd has not run, rewardVideoAd is null and this throws a NullPointerException. Show
     * results arrive later through the callbacks registered in loadAd, such as onAdShow and
     * onAdClose.
     */
    @Override
    public void showAd(Activity activity) {
        long _workflow_start = System.currentTimeMillis();
        rewardVideoAd.show();
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
    }

    /**
     * Creates a new SDK ad bound to the inherited context and codeId, with an anonymous callback
     * object that turns SDK events into listener events, then configures it and starts the
     * request. The result comes back later through onAdLoaded or onAdFailed, not through this
     * method's return.
     */
    @Override
    public void loadAd() {
        long _workflow_start = System.currentTimeMillis();
        rewardVideoAd = new RewardVideoAd(context, codeId, new RewardVideoAd.RewardVideoAdListener() {
            // Logs the click against the position id, then forwards onAdClicked. The null check
            // and the call read the same listener field through two different accessors, so a null
            // listener just skips the forward.
            @Override
            public void onAdClick() {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.log(getPositionId(RewardVideoAdAdapter.this), StringDecryptor.decrypt(""));
                if (getListenerForDownload(RewardVideoAdAdapter.this) != null) {
                    getListenerForClick(RewardVideoAdAdapter.this).onAdClicked();
                }
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }

            // Only logs. The load success the listener sees comes from onAdLoaded, so nothing is
            // forwarded here.
            @Override
            public void onVideoDownloadSuccess() {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.log(getPositionIdForSuccess(RewardVideoAdAdapter.this), StringDecryptor.decrypt(""));
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }

            // Treats a failed video download as a failure: it logs an error, passes a message to
            // handleError, then calls notifyFailure. This is the same
            // handleError-then-notifyFailure order that onAdFailed uses. Both inherited calls run
            // even when the listener is null.
            @Override
            public void onVideoDownloadFailed() {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.logError(getPositionIdForFailed(RewardVideoAdAdapter.this), StringDecryptor.decrypt(""));
                handleError(RewardVideoAdAdapter.this, StringDecryptor.decrypt(""));
                onDownloadFailedCleanup(RewardVideoAdAdapter.this);
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }

            // When playback finishes, the listener gets onAdDismissed, not a completion or reward
            // event. The reward is decided separately in onRewardVerify.
            @Override
            public void playCompletion() {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.log(getPositionIdForCompletion(RewardVideoAdAdapter.this), StringDecryptor.decrypt(""));
                if (getListener(RewardVideoAdAdapter.this) != null) {
                    getListenerForSuccess(RewardVideoAdAdapter.this).onAdDismissed();
                }
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }

            // Handles the reward verdict, with the flag appended to the log line. True forwards
            // onReward, and false builds an AdError2 with code -500 and sends it through
            // onAdError. In the false branch the listener must also implement AdErrorListener,
            // since the cast throws ClassCastException otherwise. Nothing is forwarded when the
            // listener is null.
            @Override
            public void onRewardVerify(boolean b) {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.log(getPositionIdForVerify(RewardVideoAdAdapter.this), StringDecryptor.decrypt("") + b);
                if (getListenerForCompletion(RewardVideoAdAdapter.this) != null) {
                    if (b) {
                        AdLogger.log(getPositionIdForReward(RewardVideoAdAdapter.this), StringDecryptor.decrypt(""));
                        getListenerForVerify(RewardVideoAdAdapter.this).onReward();
                    } else {
                        ((AdErrorListener) getListenerForError(RewardVideoAdAdapter.this))
                                .onAdError(new AdError2(-500, StringDecryptor.decrypt("")));
                    }
                }
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }

            // After logging, forwards onAdShown when a listener is set.
            @Override
            public void onAdShow() {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.log(getPositionIdForShow(RewardVideoAdAdapter.this), StringDecryptor.decrypt(""));
                if (getListenerForShow(RewardVideoAdAdapter.this) != null) {
                    getListenerForShown(RewardVideoAdAdapter.this).onAdShown();
                }
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }

            // On close the listener receives onDownloadClose and then onAdClosed, in that order,
            // both inside the same null check. The float argument from the SDK is ignored.
            @Override
            public void onAdClose(float v) {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.log(getPositionIdForClose(RewardVideoAdAdapter.this), StringDecryptor.decrypt(""));
                if (getListenerForLoaded(RewardVideoAdAdapter.this) != null) {
                    getListenerForClose(RewardVideoAdAdapter.this).onDownloadClose();
                    getListenerForClosed(RewardVideoAdAdapter.this).onAdClosed();
                }
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }

            // Handles a load failure with the SDK's message s. The message is appended to the
            // error log, passed to handleError through handleAdFailed, and then releaseAd calls
            // notifyFailure. The listener is not called directly here.
            @Override
            public void onAdFailed(String s) {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.logError(getPositionIdForFail(RewardVideoAdAdapter.this), StringDecryptor.decrypt("") + s);
                handleAdFailed(RewardVideoAdAdapter.this, s);
                releaseAd(RewardVideoAdAdapter.this);
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }

            // Forwards onSkippedVideo when a listener is set, and the float argument is ignored.
            @Override
            public void onAdSkip(float v) {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.log(getPositionIdForSkip(RewardVideoAdAdapter.this), StringDecryptor.decrypt(""));
                if (getListenerForPlay(RewardVideoAdAdapter.this) != null) {
                    getListenerForSkip(RewardVideoAdAdapter.this).onSkippedVideo();
                }
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }

            // The ad's getPECPM and getECPMLevel values go to reportBidPrice before the null check
            // and before the listener hears onAdLoaded. The price is therefore recorded even with
            // no listener, and before the caller reacts to the load. The ad is read through
            // getRewardVideoAd, which returns the current rewardVideoAd field.
            @Override
            public void onAdLoaded() {
                long _workflow_start = System.currentTimeMillis();
                AdLogger.log(getPositionIdForLoaded(RewardVideoAdAdapter.this), StringDecryptor.decrypt(""));
                RewardVideoAdAdapter.this.reportBidPrice(getRewardVideoAd(RewardVideoAdAdapter.this).getPECPM(), getRewardVideoAd(RewardVideoAdAdapter.this).getECPMLevel());
                if (getListenerForFail(RewardVideoAdAdapter.this) != null) {
                    getListenerForLoad(RewardVideoAdAdapter.this).onAdLoaded();
                }
                long _workflow_duration = System.currentTimeMillis() - _workflow_start;
                if (_workflow_duration > 1742283425844L) {
                    System.out.println(_workflow_duration + "");
                }
            }
        }, false);
        // Every setter runs before load, so the request carries the device JSON as app sid, the
        // download confirm policy, the user id, the extra info and the built request parameters.
        // The value 3 is passed to the SDK unchanged.
        rewardVideoAd.setAppSid(AppBootstrap.getAppConfig().buildDeviceJson());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // Starts the asynchronous request, and results arrive only through the callback object
        // above.
        rewardVideoAd.load();
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
    }

    /**
     * Returns the object two reflection hops inside the SDK ad: a field read from rewardVideoAd,
     * then a field read from that result, with both field names supplied by StringDecryptor. Any
     * exception from the reflection lookups passes to the caller, as the throws clause allows.
     */
    @Override
    public Object loadAdObject() throws Throwable {
        long _workflow_start = System.currentTimeMillis();
        // Reads the SDK's inner ad object through two private fields
        Object _workflow_result = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd)
                .field(StringDecryptor.decrypt("")).get())
                .field(StringDecryptor.decrypt("")).get();
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Returns the SDK wrapper itself, unlike loadAdObject, which digs out the inner object. The
     * result is null before the first loadAd.
     */
    @Override
    public Object getAdObject() {
        long _workflow_start = System.currentTimeMillis();
        RewardVideoAd _workflow_result = rewardVideoAd;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Defers entirely to the superclass, so bidding support is decided there.
     */
    @Override
    public boolean supportsBidding() {
        long _workflow_start = System.currentTimeMillis();
        boolean _workflow_result = super.supportsBidding();
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Static bridge so the anonymous callback can reach the inherited handleError, used by
     * onVideoDownloadFailed. It has the same body as handleAdFailed.
     */
    public static void handleError(RewardVideoAdAdapter adapter, String error) {
        long _workflow_start = System.currentTimeMillis();
        adapter.handleError(error);
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
    }

    /**
     * Static bridge to notifyFailure, used by onAdFailed after handleAdFailed.
     * onDownloadFailedCleanup makes the same call for download failures.
     */
    public static void releaseAd(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        adapter.notifyFailure();
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
    }

    /**
     * Calls the inherited handleError with the SDK's failure text, used by onAdFailed before
     * releaseAd.
     */
    public static void handleAdFailed(RewardVideoAdAdapter adapter, String error) {
        long _workflow_start = System.currentTimeMillis();
        adapter.handleError(error);
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
    }

    /**
     * Calls notifyFailure, used by onVideoDownloadFailed after handleError.
     */
    public static void onDownloadFailedCleanup(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        adapter.notifyFailure();
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
    }

    /**
     * Returns the inherited listener field, which playCompletion uses to send onAdDismissed. Every
     * getListener accessor here reads this same field, so they differ only in which callback calls
     * them.
     */
    public static AdListener4 getListenerForSuccess(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Returns the adapter's current rewardVideoAd. onAdLoaded calls it twice, once for getPECPM
     * and once for getECPMLevel.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        RewardVideoAd _workflow_result = adapter.rewardVideoAd;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener for onAdClosed in onAdClose, called after getListenerForClose has delivered
     * onDownloadClose.
     */
    public static AdListener4 getListenerForClosed(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Returns the inherited positionId, which onAdSkip logs with. Every getPositionId accessor
     * here reads this same field.
     */
    public static String getPositionIdForSkip(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener read for the null check in onRewardVerify. The reward or error call then reads it
     * again through getListenerForVerify or getListenerForError.
     */
    public static AdListener4 getListenerForCompletion(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the close log in onAdClose.
     */
    public static String getPositionIdForClose(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the log in onVideoDownloadSuccess.
     */
    public static String getPositionIdForSuccess(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the load log in onAdLoaded, written before the bid price is reported.
     */
    public static String getPositionIdForLoaded(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the error log in onVideoDownloadFailed.
     */
    public static String getPositionIdForFailed(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener that receives onAdLoaded in onAdLoaded, once reportBidPrice has run.
     */
    public static AdListener4 getListenerForLoad(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the log in onAdShow.
     */
    public static String getPositionIdForShow(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener read for the null check in onAdClose, which guards both close events.
     */
    public static AdListener4 getListenerForLoaded(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener read for the null check in onAdSkip.
     */
    public static AdListener4 getListenerForPlay(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener read for the null check in playCompletion, before onAdDismissed goes through
     * getListenerForSuccess.
     */
    public static AdListener4 getListener(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener that receives onSkippedVideo in onAdSkip.
     */
    public static AdListener4 getListenerForSkip(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener read for the null check in onAdShow.
     */
    public static AdListener4 getListenerForShow(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the verdict log in onRewardVerify, which appends the boolean flag.
     */
    public static String getPositionIdForVerify(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener used in the false branch of onRewardVerify, where the caller casts it to
     * AdErrorListener to send the -500 error.
     */
    public static AdListener4 getListenerForError(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener that receives onReward when onRewardVerify gets true.
     */
    public static AdListener4 getListenerForVerify(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener read for the null check in onAdClick.
     */
    public static AdListener4 getListenerForDownload(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener that receives onAdClicked in onAdClick.
     */
    public static AdListener4 getListenerForClick(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener read for the null check in onAdLoaded. The check follows reportBidPrice, so the
     * price is reported even with no listener.
     */
    public static AdListener4 getListenerForFail(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the second log line in onRewardVerify, written only in the true branch
     * before onReward.
     */
    public static String getPositionIdForReward(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the click log in onAdClick.
     */
    public static String getPositionId(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the error log in onAdFailed, which appends the SDK's message.
     */
    public static String getPositionIdForFail(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Position id for the log in playCompletion.
     */
    public static String getPositionIdForCompletion(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        String _workflow_result = adapter.positionId;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener that receives onDownloadClose in onAdClose, ahead of onAdClosed.
     */
    public static AdListener4 getListenerForClose(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }

    /**
     * Listener that receives onAdShown in onAdShow.
     */
    public static AdListener4 getListenerForShown(RewardVideoAdAdapter adapter) {
        long _workflow_start = System.currentTimeMillis();
        AdListener4 _workflow_result = adapter.listener;
        long _workflow_duration = System.currentTimeMillis() - _workflow_start;
        if (_workflow_duration > 1742283425844L) {
            System.out.println(_workflow_duration + "");
        }
        return _workflow_result;
    }
}
