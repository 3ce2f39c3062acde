/*
 * Loads and shows a rewarded video through the SDK's RewardVideoAd, and turns its callbacks into
 * calls on the shared AdListener and on the bidding, error and teardown hooks of AdBiddingLoader.
 * load() creates the SDK object with an anonymous callback, configures it and starts the request.
 * show() and the two ad-object getters then read that same rewardVideoAd field, so load() has to
 * run first. A finished video download, not the SDK's own onAdLoaded, is what reports the price
 * and tells the listener the ad is loaded. Both failure callbacks record an error and then destroy
 * the ad. The static methods are one-line accessors that the callback uses to reach the listener,
 * positionId, the SDK object and the base-class hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Each instance holds one rewardVideoAd at a time, and every call to load() replaces it with a new
 * SDK object.
 */
public class RewardVideoProvider extends AdBiddingLoader {
    /**
     * Null until load() runs. show() dereferences it directly, so show() before load() throws
     * NullPointerException, while getAdObject() simply returns null.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Every argument goes straight to AdBiddingLoader, which supplies the context, slotId,
     * listener and positionId read below. This class declares none of them.
     */
    public RewardVideoProvider(
            Context context,
            AdRequest adRequest,
            PositionConfigBean.PositionConfigItem item,
            AdListener listener,
            SlotState slotState,
            String positionId
    ) {
        super(context, adRequest, item, listener, slotState, positionId);
    }

    /**
     * Creates the SDK ad for slotId, applies the settings and starts the request. The result
     * arrives only through the callback, so this method returns before the ad is ready.
     */
    @Override
    public void load() {
        long startTime = System.currentTimeMillis();
        // Inside the anonymous class plain this is the SDK listener, which is why every callback
        // passes RewardVideoProvider.this to the static accessors.
        rewardVideoAd = new RewardVideoAd(context, slotId, new RewardVideoAd.RewardVideoAdListener() {
            // This is the ready signal. The price and its level are read from the SDK object and
            // reported before the listener is told the ad loaded.
            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getPositionId7(RewardVideoProvider.this), StringDecryptor.decrypt(""));
                reportBidPrice(getRewardVideoAd(RewardVideoProvider.this).getPECPM(), getRewardVideoAd(RewardVideoProvider.this).getECPMLevel());
                // The null check and the call use different accessors, but both return the same
                // listener field. If the listener is null, the event is dropped without error.
                if (getListener8(RewardVideoProvider.this) != null) {
                    getListener4(RewardVideoProvider.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }

            // Records the error through the base class and then tears the ad down with
            // doDestroyAd. The listener is not notified on this path.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AdLogger.logError(getPositionId2(RewardVideoProvider.this), StringDecryptor.decrypt(""));
                reportLoadErrorMessage(RewardVideoProvider.this, StringDecryptor.decrypt(""));
                destroyAd(RewardVideoProvider.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }

            // Forwarded to the listener as onVideoComplete when one is set.
            @Override
            public void playCompletion() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getPositionId8(RewardVideoProvider.this), StringDecryptor.decrypt(""));
                if (getListener5(RewardVideoProvider.this) != null) {
                    getListener9(RewardVideoProvider.this).onVideoComplete();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }

            // Forwarded to the listener's onAdShow when one is set.
            @Override
            public void onAdShow() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getPositionId4(RewardVideoProvider.this), StringDecryptor.decrypt(""));
                if (getListener6(RewardVideoProvider.this) != null) {
                    getListener(RewardVideoProvider.this).onAdShow();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }

            // The SDK click becomes the listener's onAdClicked.
            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getPositionId5(RewardVideoProvider.this), StringDecryptor.decrypt(""));
                if (getListener7(RewardVideoProvider.this) != null) {
                    getListener12(RewardVideoProvider.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }

            // The float argument is not passed on; the listener only receives onAdClosed.
            @Override
            public void onAdClose(float v) {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getPositionId6(RewardVideoProvider.this), StringDecryptor.decrypt(""));
                if (getListener10(RewardVideoProvider.this) != null) {
                    getListener11(RewardVideoProvider.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }

            // Unlike the download failure, the SDK's message s is appended to the log line and
            // also passed to recordError. The ad is then destroyed through the same doDestroyAd
            // hook.
            @Override
            public void onAdFailed(String s) {
                long startTime = System.currentTimeMillis();
                AdLogger.logError(getPositionId9(RewardVideoProvider.this), StringDecryptor.decrypt("") + s);
                reportLoadError(RewardVideoProvider.this, s);
                handleAdFailure(RewardVideoProvider.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }

            // Only logs. The listener's onAdLoaded fires from onVideoDownloadSuccess instead, so
            // "loaded" here means the video has finished downloading.
            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getPositionId3(RewardVideoProvider.this), StringDecryptor.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }

            // The skip becomes onSkippedVideo on the listener, and the float argument is ignored.
            @Override
            public void onAdSkip(float v) {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getPositionId(RewardVideoProvider.this), StringDecryptor.decrypt(""));
                if (getListener2(RewardVideoProvider.this) != null) {
                    getListener3(RewardVideoProvider.this).onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }

            // The verification flag b is not used, so this class sends no reward event to the
            // listener.
            @Override
            public void onRewardVerify(boolean b) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1742283425831L) {
                    System.out.println(elapsed + "");
                }
            }
        }, false);
        // Every setting is applied to the new object before rewardVideoAd.load() is called below.
        // The device JSON built from the app config is passed as the app sid.
        rewardVideoAd.setAppSid(AppBootstrap.getAppConfig().buildDeviceJson());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // getUserId, buildExtraInfo and createRequestBuilder come from the base class, so the
        // request carries that class's user, extra-info and parameter data.
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        rewardVideoAd.setRequestParameters(createRequestBuilder().build());
        rewardVideoAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Each static accessor of this kind reads one field of the given target. Every getListenerN
     * returns the same listener and every getPositionIdN the same positionId, so they are
     * interchangeable. A null target throws NullPointerException.
     */
    public static AdListener getListener2(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the SDK object created by load(), or null if load() has not run yet.
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        RewardVideoAd result = rewardVideoAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Supplies the listener whose onAdClicked is called in onAdClick.
     */
    public static AdListener getListener12(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Has the same effect as handleAdFailure, since both call the base class's doDestroyAd on
     * target. The download-failure callback uses this one.
     */
    public static void destroyAd(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        target.doDestroyAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener getListener6(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the base class answer unchanged.
     */
    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        boolean result = super.supportsBidding();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Gives the log tag for the download-success message.
     */
    public static String getPositionId7(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        String result = target.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId9(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        String result = target.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * The activity argument is not used, because the SDK's show() takes none. This needs a prior
     * load(), or rewardVideoAd is null.
     */
    @Override
    public void show(Activity activity) {
        long startTime = System.currentTimeMillis();
        rewardVideoAd.show();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Used by onAdFailed with the SDK's own message. reportLoadErrorMessage makes the same
     * recordError call for the download-failure path.
     */
    public static void reportLoadError(RewardVideoProvider target, String s) {
        long startTime = System.currentTimeMillis();
        target.recordError(s);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
    }

    // Reads the SDK's internal ad object through two nested fields.
    @Override
    public Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // ReflectUtils.reflect wraps an object, field(name) looks up that field, and get() unwraps
        // its value. The outer call therefore reads a field of the object held in a field of
        // rewardVideoAd. Both field names come from StringDecryptor, and any failed lookup
        // propagates as the declared Throwable.
        Object result = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecryptor.decrypt("")).get()).field(StringDecryptor.decrypt("")).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId4(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        String result = target.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * The null check before onVideoComplete in playCompletion uses this accessor.
     */
    public static AdListener getListener5(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId8(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        String result = target.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Guards the onAdClosed call in onAdClose.
     */
    public static AdListener getListener10(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId2(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        String result = target.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Always returns the constant FULL_VIDEO, so code that branches on source type treats this
     * loader that way.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Supplies the listener whose onVideoComplete is called in playCompletion.
     */
    public static AdListener getListener9(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener getListener3(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Supplies the listener whose onAdShow is called in onAdShow.
     */
    public static AdListener getListener(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used to read the price and level for the bid report. Returns null if load() has not run.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        RewardVideoAd result = target.rewardVideoAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        String result = target.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Called from onAdFailed after the error is recorded, and destroys the ad through doDestroyAd.
     */
    public static void handleAdFailure(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        target.doDestroyAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Guards the click forwarding in onAdClick.
     */
    public static AdListener getListener7(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Supplies the listener that receives onAdLoaded after a successful download.
     */
    public static AdListener getListener4(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Guards the onAdLoaded call in onVideoDownloadSuccess.
     */
    public static AdListener getListener8(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getPositionId5(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        String result = target.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Supplies the listener whose onAdClosed is called in onAdClose.
     */
    public static AdListener getListener11(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        AdListener result = target.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Called by onVideoDownloadFailed before destroyAd, so the error is recorded before the ad is
     * torn down.
     */
    public static void reportLoadErrorMessage(RewardVideoProvider target, String s) {
        long startTime = System.currentTimeMillis();
        target.recordError(s);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Gives the log tag for the close message.
     */
    public static String getPositionId6(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        String result = target.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Gives the log tag for the SDK's onAdLoaded message, which is that callback's only action.
     */
    public static String getPositionId3(RewardVideoProvider target) {
        long startTime = System.currentTimeMillis();
        String result = target.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1742283425832L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
