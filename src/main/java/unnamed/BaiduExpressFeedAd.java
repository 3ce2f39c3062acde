/*
 * Loads one Baidu express template ad for a bidding loader, reports its price, renders it, and
 * later adds its view to a shared container. loadAd requests ads and keeps the first response in
 * expressResponse. It then reports the bid, attaches interaction callbacks and starts rendering. A
 * render success signals onAdLoaded; a render failure, an SDK failure or an empty result sets an
 * error message and calls invokeLoadFailed. showExpressAd, getAdObject and loadAdObject all read
 * the expressResponse set by a prior load, and showing also needs a container from
 * AdContainerHolder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度原生模板广告（竞价）
 */
public class BaiduExpressFeedAd extends AdBiddingLoader {

    /**
     * Compared against the response's style type in showExpressAd; matching ads get three-quarter
     * screen width instead of full width.
     */
    private static final int FEED_STYLE_TYPE = 41;

    /**
     * Built once per loader from the inherited positionId, so repeated loadAd calls reuse this
     * manager.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad from the first returned ad; it stays null until then.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressFeedAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                              AdListener4 adListener, SlotState slotState, String appId) {
        super(context, adRequest, positionConfigItem, adListener, slotState, appId);

        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        RequestParameters build = buildRequestParameters().build();
        // The app sid is set on every load, before the request, from the app config's device JSON.
        nativeManager.setAppSid(AppBootstrap.getAppConfig().buildDeviceJson());
        nativeManager.loadExpressAd(build, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));

                // A null or empty list takes the same failure path as onNativeFail.
                if (list == null || list.size() == 0) {
                    applyErrorMessage(StringDecryptor.decrypt(""));
                    invokeLoadFailed();
                    return;
                }

                // Only the first ad is kept; any others in the list are ignored.
                expressResponse = list.get(0);

                // The price is reported before rendering, so a bid is already out even if
                // rendering fails later.
                reportBidPrice(expressResponse.getPECPM(), expressResponse.getECPMLevel());

                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AdLogger.logError(logTag, StringDecryptor.decrypt(""));

                        if (adListener != null)
                            adListener.onAdClicked();
                    }

                    @Override
                    public void onAdExposed() {
                        AdLogger.logError(logTag, StringDecryptor.decrypt(""));

                        if (adListener != null)
                            adListener.onAdExposed();
                    }

                    @Override
                    public void onAdRenderFail(View view, String s, int i) {
                        String message = i + StringDecryptor.decrypt("") + s;
                        AdLogger.logError(logTag, StringDecryptor.decrypt("") + message);

                        // A render failure ends as a load failure, even though a price was already
                        // reported.
                        applyErrorMessage(message);
                        invokeLoadFailed();
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float v, float v1) {
                        AdLogger.logError(logTag, StringDecryptor.decrypt("") + v + StringDecryptor.decrypt("") + v1);

                        // Loaded is signalled only after a successful render, not when the ad data
                        // arrives.
                        if (adListener != null)
                            adListener.onAdLoaded();
                    }

                    @Override
                    public void onAdUnionClick() {
                        AdLogger.logError(logTag, StringDecryptor.decrypt(""));
                    }
                });

                // Rendering starts only after the listener is attached, because its outcome comes
                // back through onAdRenderSuccess or onAdRenderFail.
                expressResponse.render();
            }

            @Override
            public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
                String message = i + StringDecryptor.decrypt("") + s;
                AdLogger.logError(logTag, StringDecryptor.decrypt("") + message);

                applyErrorMessage(message);
                invokeLoadFailed();
            }

            @Override
            public void onNoAd(int i, String s, ExpressResponse expressResponse) {
                String message = i + StringDecryptor.decrypt("") + s;
                AdLogger.logError(logTag, StringDecryptor.decrypt("") + message);

                applyErrorMessage(message);
                invokeLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
            }

            @Override
            public void onLpClosed() {
                AdLogger.logInfo(logTag, StringDecryptor.decrypt(""));
            }
        });
    }

    @Override
    public void showExpressAd(Activity activity) {

        // Code -100 covers both no loaded ad and an ad the SDK reports as no longer available.
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            notifyFailure(-100, StringDecryptor.decrypt(""));
            return;
        }

        View expressAdView = expressResponse.getExpressAdView();
        // The same code -100 is used when there is no container or no view to add.
        if (AdContainerHolder.getContainer() == null || expressAdView == null) {
            notifyFailure(-100, StringDecryptor.decrypt(""));
            return;
        }

        ViewGroup.LayoutParams layoutParams;
        // this style type is shown at three quarters of the screen width, others at full width
        if (expressResponse.getStyleType() == FEED_STYLE_TYPE) {
            // Integer math multiplies first: a 1080 px screen gives 3240 / 4 = 810 px, and 1081 px
            // also gives 3243 / 4 = 810 px.
            layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The activity is bound before the view is added to the container.
        expressResponse.bindInteractionActivity(activity);
        AdContainerHolder.getContainer().addView(expressAdView, layoutParams);
    }

    @Override
    public Object getAdObject() {
        // Returns null until a load has stored a response.
        return expressResponse;
    }

    @Override
    public boolean supportsBidding() {
        // Keeps the parent's bidding support unchanged.
        return super.supportsBidding();
    }

    /**
     * Any reflection error propagates to the caller through the declared Throwable.
     */
    @Override
    public Object loadAdObject() throws Throwable {
        // reads an internal field of the SDK response by reflection
        return ReflectUtils.reflect(expressResponse).field(StringDecryptor.decrypt("")).get();
    }
}
