/*
 * Loads a splash ad through the TTAdSdk ad manager, keeps the rendered CSJSplashAd, shows it in
 * the slot container and passes the SDK's show, click and close callbacks on to the shared
 * AdListener. The load runs in reportLossResult, and splashAd is stored only on render success, so
 * showSplash does nothing until that has happened and a container exists. When the position config
 * sets useIcon, a container-sized slot is requested. After showing, a SplashClickEyeHelper and the
 * SplashClickEyeManager singleton are wired to the ad so the SDK's click-eye callbacks can act on
 * the container. That singleton's showing and ready state is read by the close handler,
 * triggerClickEyeHint and the helper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 穿山甲开屏广告填充。
 */
public class CsjSplashAdSource extends BiddingAdLoader {

    /**
     * Read once from the position config; it picks between the custom slot and the base
     * buildAdSlot, and decides whether showSplash wires the click-eye objects.
     */
    private final boolean useIcon;
    /**
     * Stays null until onSplashRenderSuccess, so getExtraObject, getSplashAdInfo and showSplash
     * all see null before a render succeeds.
     */
    private CSJSplashAd splashAd;
    /**
     * Assigned only in showSplashClickEye; while it is null, triggerClickEyeHint logs nothing for
     * the icon case.
     */
    private SplashClickEyeManager clickEyeManager;
    private SplashClickEyeHelper clickEyeListener;

    public CsjSplashAdSource(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionItem,
            AdListener adListener, SlotState adContainer, String reportKey) {
        super(context, adRequest, positionItem, adListener, adContainer, reportKey);
        this.useIcon = positionItem.isUseIcon();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public Object getExtraObject() {
        return splashAd;
    }

    @Override
    public String getBiddingToken() {
        // Uses the same slot builder as the load, so the token reflects the same size and bid
        // settings.
        return TTAdSdk.getAdManager().getBiddingToken(buildSplashAdSlot(), true, 3);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getSplashAdInfo();
    }

    public JSONObject getSplashAdInfo() throws Throwable {
        return buildAdInfo(splashAd);
    }

    @Override
    public void showSplash(Activity activity) {
        // If any of the three is missing the call returns silently, and no listener callback
        // fires.
        if (splashAd != null && AdContainerHolder != null && AdContainerHolder.getContainer() != null) {
            splashAd.showSplashView(AdContainerHolder.getContainer());
            if (useIcon) {
                AdLogger.logInfo(reportKey, EncodedStrings.decode(""));
                // The splash view is fetched after showSplashView; showSplashClickEye returns
                // early if it is null.
                showSplashClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                AdLogger.logError(reportKey, EncodedStrings.decode(""));
            }
        }
    }

    @Override
    public void reportLossResult() {
        AdSlot adSlot = buildSplashAdSlot();
        // Load and render report through this one listener; the 5000 after it is the load timeout
        // passed to the SDK.
        getAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Load failure and render failure are handled the same way, reporting the SDK
                // error code and message joined by a separator.
                handleLoadFailure();
                reportLoadFail(csjAdError.getCode() + EncodedStrings.decode("") + csjAdError.getMsg());
                AdLogger.logError(reportKey, EncodedStrings.decode(""));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                handleLoadFailure();
                reportLoadFail(csjAdError.getCode() + EncodedStrings.decode("") + csjAdError.getMsg());
                AdLogger.logError(reportKey, EncodedStrings.decode(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                AdLogger.logError(reportKey, EncodedStrings.decode(""));
                // Stored before onAdLoaded fires, so a listener that calls showSplash or getAdInfo
                // from that callback already sees the ad.
                splashAd = csjSplashAd;
                handleExtras(csjSplashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // A download listener is attached only for ads whose interaction type is download.
                if (csjSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    csjSplashAd.setDownloadListener(new AdDownloadListener(CsjSplashAdSource.this));
                }
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        AdLogger.logError(reportKey, EncodedStrings.decode(""));
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        AdLogger.logError(reportKey, EncodedStrings.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        AdLogger.logError(reportKey, EncodedStrings.decode("") + closeType);
                        // The hint runs first, on every close, whatever the close type.
                        triggerClickEyeHint();
                        // Every close type ends in exactly one onAdClosed; only types 2 and 4 call
                        // onAdEnd before it, and unknown types fall to the last branch.
                        if (1 == closeType) {
                            AdLogger.logError(reportKey, EncodedStrings.decode(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (2 == closeType || 4 == closeType) {
                            AdLogger.logError(reportKey, EncodedStrings.decode(""));
                            if (adListener != null) {
                                adListener.onAdEnd();
                                adListener.onAdClosed();
                            }
                        } else if (3 == closeType) {
                            AdLogger.logError(reportKey, EncodedStrings.decode(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        // The manager is dismissed only in icon mode when no click-eye view is
                        // showing, so a visible one survives the splash closing.
                        boolean showing = SplashClickEyeManager.getInstance().isShowing();
                        if (useIcon && !showing) {
                            SplashClickEyeManager.getInstance().dismiss();
                        }
                    }
                });
            }

            // Nothing is stored here; splashAd is set only once rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                //拉取成功,等待渲染 不做任何处理
            }
        }, 5000);
    }

    private void showSplashClickEye(Activity activity, CSJSplashAd splashAd, View view) {
        if (splashAd == null || view == null) {
            return;
        }
        // The container's isReady flag becomes the helper's enable switch, so showClickEye does
        // nothing when it was false at show time.
        clickEyeListener = new SplashClickEyeHelper(activity, splashAd, AdContainerHolder.getContainer(), view, AdContainerHolder.isReady());
        splashAd.setSplashClickEyeListener(clickEyeListener);
        clickEyeManager = SplashClickEyeManager.getInstance();
        // The manager gets the ad, its splash view and the activity's decor view.
        clickEyeManager.attach(splashAd, view, activity.getWindow().getDecorView());
    }

    private AdSlot buildSplashAdSlot() {
        AdSlot adSlot;
        // Starts from 1080x1920 and replaces it with the container's measured size when both sides
        // are positive; a container with a width or height of 0, for example one not yet laid out,
        // gets the app screen size instead, and with no holder or container the default stays.
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920);
            if (AdContainerHolder != null) {
                ViewGroup container = AdContainerHolder.getContainer();
                //设置图片的宽高
                if (container != null) {
                    int width = container.getWidth();
                    int height = container.getHeight();
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
            // The bid payload is attached only when non-empty, so non-bidding loads send a plain
            // slot.
            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }
            // Shared settings from the base loader are applied last, just before build.
            configureBuilder(builder);
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        return adSlot;
    }

    private void triggerClickEyeHint() {
        if (useIcon && clickEyeManager != null) {
            boolean showing = clickEyeManager.isShowing();
            String msg = EncodedStrings.decode("") + showing;
            AdLogger.logInfo(null, msg);
            // The toast appears only once AppBootstrap reports its config loaded and no click-eye
            // view is showing; the log line is written either way.
            if (AppBootstrap.isConfigLoaded() && !showing) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            AdLogger.logDebug(null, EncodedStrings.decode(""));
        }
    }

    /**
     * Receives the SDK's click-eye callbacks for one shown splash ad and forwards the ready event
     * to the shared manager.
     */
    public static class SplashClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {
        private static final String tag = EncodedStrings.decode("");
        private boolean clickEyeEnabled = false;
        /**
         * Held softly so the helper does not keep the activity alive; each use checks get() for
         * null.
         */
        private SoftReference<Activity> activityRef;
        private View splashView;
        private CSJSplashAd splashAd;
        private ViewGroup container;

        public SplashClickEyeHelper(Activity activity, CSJSplashAd splashAd, ViewGroup container, View splashView,
                boolean clickEyeEnabled) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.splashView = splashView;
            this.clickEyeEnabled = clickEyeEnabled;
        }

        private void showClickEye(CSJSplashAd splashAd) {
            // The guard checks the stored ad, while the success callback below uses the ad passed
            // into this method.
            if (activityRef.get() == null || this.splashAd == null || container == null) {
                return;
            }
            if (!clickEyeEnabled) {
                return;
            }
            SplashClickEyeManager.ClickEyeCallback callback = new SplashClickEyeManager.ClickEyeCallback() {

                @Override
                public void onSuccess() {
                    // On success the ad's click-eye view goes into the container, and then the
                    // manager is dismissed.
                    splashAd.showSplashClickEyeView(container);
                    SplashClickEyeManager.getInstance().dismiss();
                }

                @Override
                public void onFail(int errorCode) {
                    //  空实现
                }
            };
            SplashClickEyeManager.getInstance().showClickEye(splashView, container, callback);
        }

        private void finishActivity() {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().finish();
        }

        @Override
        public void onSplashClickEyeClick() {
            AdLogger.logDebug(tag, EncodedStrings.decode(""));
        }

        @Override
        public void onSplashClickEyeClose() {
            AdLogger.logDebug(tag, EncodedStrings.decode(""));
            // Closing the click-eye view always dismisses the shared manager.
            final SplashClickEyeManager clickEyeManager = SplashClickEyeManager.getInstance();
            clickEyeManager.isShowing();
            clickEyeManager.dismiss();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            AdLogger.logDebug(tag, EncodedStrings.decode(""));
            // Ready is set on the singleton before showClickEye runs, so the manager knows the
            // view is ready even if the guards return early.
            SplashClickEyeManager.getInstance().setReady(true);
            showClickEye(splashAd);
        }
    }
}
