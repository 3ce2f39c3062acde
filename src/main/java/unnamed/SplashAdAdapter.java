/*
 * Loads and shows a Baidu splash ad as one source within the bidding loader framework. loadAd
 * builds request parameters sized to the screen, creates the SplashAd with a callback listener,
 * and starts the load. The listener logs each SDK event with posId and forwards most of them to
 * the shared listener field. On cache success it reports the ad's price for bidding, and on
 * failure it reports the reason and runs the base failure handling. showAd and loadAdObject use
 * the splashAd that loadAd creates, so loadAd must run first; destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度开屏广告适配器
 */
public class SplashAdAdapter extends AdBiddingLoader {

    /**
     * Assigned only in loadAd and null before that. destroy checks it for null, while showAd and
     * loadAdObject use it directly.
     */
    private SplashAd splashAd;


    public SplashAdAdapter(Context context,
                           AdRequest adRequest,
                           PositionConfigBean.PositionConfigItem positionConfigItem,
                           AdListener4 adListener,
                           SlotState slotState,
                           String adSourceId) {
        super(context, adRequest, positionConfigItem, adListener, slotState, adSourceId);
    }

    /**
     * Only delegates to the base class, so bidding support is whatever AdBiddingLoader decides.
     */
    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAd() {
        //获取屏幕宽高
        final int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
        // Both values are in dp, not pixels. For example, a 1080 px wide screen at density 3 gives
        // a width of 360.
        final int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        // Starts from the base class's parameters, then adds the screen size and three fixed
        // key/value extras.
        RequestParameters.Builder builder = buildRequestParameters()
                .setHeight(screenHeightDp)
                .setWidth(screenWidthDp)
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        //创建开屏广告
        splashAd = new SplashAd(context.getApplicationContext(), placementId, builder.build(), new SplashInteractionListener() {
            // Readiness is not signalled here. The listener is only told once the ad is cached.
            @Override
            public void onADLoaded() {
            }

            // The price and its level go to the bidding logic before onAdLoaded. This way the bid
            // is recorded by the time the load is announced.
            @Override
            public void onAdCacheSuccess() {
                AdLogger.logInfo(getRequestId(SplashAdAdapter.this), StringDecryptor.decrypt(""));
                reportBidPrice(getSplashAd(SplashAdAdapter.this).getPECPM(), getSplashAd(SplashAdAdapter.this).getECPMLevel());
                // The check and the call read the same listener field, so this only guards against
                // a null listener.
                if (getLoadCheck(SplashAdAdapter.this) != null) {
                    getLoadListener(SplashAdAdapter.this).onAdLoaded();
                }
            }

            // Nothing happens here. Load failures reach the caller only through onAdFailed.
            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdPresent() {
                AdLogger.logInfo(getPresentId(SplashAdAdapter.this), StringDecryptor.decrypt(""));
                if (getPresentCheck(SplashAdAdapter.this) != null) {
                    getPresentListener(SplashAdAdapter.this).onAdPresent();
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.logInfo(getTrackId(SplashAdAdapter.this), StringDecryptor.decrypt(""));
                if (getClickCheck(SplashAdAdapter.this) != null) {
                    getClickListener(SplashAdAdapter.this).onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                AdLogger.logInfo(getDismissId(SplashAdAdapter.this), StringDecryptor.decrypt(""));
                if (getCloseCheck(SplashAdAdapter.this) != null) {
                    getCloseListener(SplashAdAdapter.this).onAdClosed();
                }
            }

            // Reports the reason first, then runs handleLoadFailed. The error is therefore
            // recorded before the base class clears its load state.
            @Override
            public void onAdFailed(String reason) {
                AdLogger.logError(getAdId(SplashAdAdapter.this), StringDecryptor.decrypt("") + reason);
                reportError(SplashAdAdapter.this, reason);
                clearState(SplashAdAdapter.this);
            }

            // A splash skip is forwarded as onSkippedVideo, since that is the listener's skip
            // callback.
            @Override
            public void onAdSkip() {
                AdLogger.logInfo(getSlotId(SplashAdAdapter.this), StringDecryptor.decrypt(""));
                if (getSkipCheck(SplashAdAdapter.this) != null) {
                    getSkipListener(SplashAdAdapter.this).onSkippedVideo();
                }
            }

            // Landing-page closes and exposures below are only logged, never forwarded to the
            // listener.
            @Override
            public void onLpClosed() {
                AdLogger.logInfo(getLpId(SplashAdAdapter.this), StringDecryptor.decrypt(""));

            }

            @Override
            public void onAdExposed() {
                AdLogger.logInfo(getExposeId(SplashAdAdapter.this), StringDecryptor.decrypt(""));

            }
        });
        // 设置appsid
        splashAd.setAppSid(AppBootstrap.getAppConfig().getAppSid());

        //获取广告数据
        splashAd.load();
    }


    /**
     * Reads two nested non-public fields by reflection. It throws if either field is missing or
     * cannot be read.
     */
    @Override
    public Object loadAdObject() throws Throwable {
        Object adMaterial = ReflectUtils.reflect(splashAd)
                .field(StringDecryptor.decrypt(""))
                .get();
        return ReflectUtils.reflect(adMaterial)
                .field(StringDecryptor.decrypt(""))
                .get();
    }


    /**
     * 展示广告
     *
     * @param activity Activity
     */
    @Override
    public void showAd(Activity activity) {
        // The activity comes from AdContainerHolder, not from the parameter. If none is held, the
        // error is logged, handleMissingContainer runs, and nothing is shown.
        Activity showActivity = AdContainerHolder.getActivity();
        if (showActivity == null) {
            String errorMsg = StringDecryptor.decrypt("");
            AdLogger.logError(posId, errorMsg);
            handleMissingContainer(errorMsg);
            return;
        }
        splashAd.show(AdContainerHolder.getActivity());
    }

    @Override
    public void destroy() {
        // Runs the base cleanup first, then releases the SDK ad if loadAd ever created one.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Returns the SDK object itself, or null before loadAd.
     */
    @Override
    public Object getAdObject() {
        return splashAd;
    }

    /**
     * This and the static accessors below let the anonymous SDK listener reach the adapter's
     * posId, listener and splashAd. Every String accessor returns posId, and every AdListener4
     * accessor returns the same listener field.
     */
    public static String getLpId(SplashAdAdapter adapter) {
        return adapter.posId;
    }

    /**
     * Passes the SDK's failure reason to the base reportLoadError.
     */
    public static void reportError(SplashAdAdapter adapter, String reason) {
        adapter.reportLoadError(reason);
    }

    public static String getExposeId(SplashAdAdapter adapter) {
        return adapter.posId;
    }

    public static SplashAd getSplashAd(SplashAdAdapter adapter) {
        return adapter.splashAd;
    }

    /**
     * Delegates to handleLoadFailed. onAdFailed calls it after reportError.
     */
    public static void clearState(SplashAdAdapter adapter) {
        adapter.handleLoadFailed();
    }

    public static String getRequestId(SplashAdAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener4 getSkipCheck(SplashAdAdapter adapter) {
        return adapter.listener;
    }

    public static String getSlotId(SplashAdAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener4 getCloseCheck(SplashAdAdapter adapter) {
        return adapter.listener;
    }

    public static String getDismissId(SplashAdAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener4 getLoadCheck(SplashAdAdapter adapter) {
        return adapter.listener;
    }

    public static String getTrackId(SplashAdAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener4 getPresentCheck(SplashAdAdapter adapter) {
        return adapter.listener;
    }

    public static AdListener4 getClickCheck(SplashAdAdapter adapter) {
        return adapter.listener;
    }

    public static AdListener4 getLoadListener(SplashAdAdapter adapter) {
        return adapter.listener;
    }

    public static AdListener4 getClickListener(SplashAdAdapter adapter) {
        return adapter.listener;
    }

    public static String getPresentId(SplashAdAdapter adapter) {
        return adapter.posId;
    }

    public static String getAdId(SplashAdAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener4 getPresentListener(SplashAdAdapter adapter) {
        return adapter.listener;
    }

    public static AdListener4 getCloseListener(SplashAdAdapter adapter) {
        return adapter.listener;
    }

    public static AdListener4 getSkipListener(SplashAdAdapter adapter) {
        return adapter.listener;
    }
}
