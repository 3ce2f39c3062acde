/*
 * Loads a banner through the ad SDK's UnifiedBannerView and connects its callbacks to the shared
 * AdListener4 flow. reportLossResult creates the view with a listener and starts the request. The
 * listener forwards only the first receive, the first exposure and the first failure; on receive
 * it records price and extra info from the view. attachBanner later adds the view to the slot
 * container. notifyResult and onLoadReady send the SDK's loss and win notifications on that same
 * view, and destroyBanner releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GdtBannerAd extends RewardVideoLoader {

    /**
     * Stays null until reportLossResult creates it; the null guards in attachBanner, notifyResult,
     * onLoadReady and destroyBanner depend on this.
     */
    private UnifiedBannerView bannerView;
    /**
     * Counts exposure callbacks so that only the first one reaches the listener.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);
    /**
     * Counts receive callbacks; only the first one sets the price and calls onAdLoaded, and later
     * ones are only logged.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Set by the first onNoAD so later failures are only logged; nothing in this class clears it.
     */
    private boolean loadFailed;

    public GdtBannerAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item, AdListener4 listener, SlotState container, String toastPrefix) {
        super(context, adRequest, item, listener, container, toastPrefix);
    }

    /**
     * Reports ready unconditionally, without checking bannerView or any load state.
     */
    @Override
    public boolean isPrepared() {
        return true;
    }

    @Override
    public void attachBanner(Activity activity) {
        // Does nothing until both the view and a container exist.
        if (bannerView != null && adContainerHolder != null && adContainerHolder.getContainer() != null) {
            // A view that already has a parent is skipped; Android throws IllegalStateException
            // when adding a child that already has one.
            if (bannerView.getParent() == null) {
                adContainerHolder.getContainer().addView(bannerView);
                // Registers destroyBanner as the cleanup callback for this container and view.
                AdViewUtils.attachView(this.adContainerHolder.getContainer(), this.bannerView, this::destroyBanner);
            }
        }
    }

    @Override
    public void reportLossResult() {
        // The view cannot be built without an Activity, so the load is reported as failed and no
        // request is made.
        if (getActivity() == null) {
            String message = StringDecoder.decode("");
            AdLogger.log(tag, message);
            resetState();
            reportError(message);
            if (AppBootstrap.getAppConfig().isToastEnabled()) {
                Toast.makeText(context, StringDecoder.decode("") + toastPrefix + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // incrementAndGet returns 1 on the first call, so a second receive logs 2 and
                // returns early.
                int receive = receiveCount.incrementAndGet();
                AdLogger.log(tag, StringDecoder.decode("") + receive + StringDecoder.decode("") + bannerView.getECPM() + StringDecoder.decode("") + bannerView.getECPMLevel());
                if (receive > 1) {
                    return;
                }
                // Price, level and extra info are set before onAdLoaded is called.
                updatePrice(bannerView.getECPM(), bannerView.getECPMLevel());
                setExtraInfo(bannerView.getExtraInfo());
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                int count = exposureCount.incrementAndGet();
                AdLogger.log(tag, StringDecoder.decode("") + count);
                if (count > 1) {
                    return;
                }
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onADClosed() {
                AdLogger.log(tag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                AdLogger.log(tag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLogger.log(tag, StringDecoder.decode("") + adError.getErrorCode());
                // Makes the failure path run once even if the SDK reports no ad more than once.
                if (loadFailed) {
                    return;
                }
                sendReportUrl("", 0, 3);
                resetState();
                reportError(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                loadFailed = true;
            }
        };

        Activity act = getActivity();
        // With no extraParam the plain constructor is used; otherwise the constructor that also
        // takes a null argument and extraParam.
        if (TextUtils.isEmpty(extraParam)) {
            this.bannerView = new UnifiedBannerView(act, posId, adListener);
        } else {
            this.bannerView = new UnifiedBannerView(act, posId, adListener, null, extraParam);
        }
        // Math.max clamps a negative interval, so -5 becomes 0 while 30 stays 30; with no config
        // the interval is 0.
        if (AppBootstrap.getAppConfig() != null) {
            int refreshInterval = AppBootstrap.getAppConfig().getRefreshInterval();
            AdLogger.log(tag, StringDecoder.decode("") + refreshInterval);
            bannerView.setRefresh(Math.max(refreshInterval, 0));
        } else {
            bannerView.setRefresh(0);
        }
        // The listener callbacks above fire in response to this request.
        bannerView.loadAD();
    }

    @Override
    public void notifyResult(String winAdnInfo, int winPrice) {
        if (bannerView != null) {
            AdLogger.logInfo(
                    tag,
                    StringDecoder.decode("") +
                            getSlotState().getSlotId() + StringDecoder.decode("") +
                            posId + StringDecoder.decode("") +
                            winAdnInfo + StringDecoder.decode("") +
                            winPrice
            );
            // Passes winPrice and winAdnInfo to the SDK's loss notification.
            bannerView.sendLossNotification(winPrice, 1, winAdnInfo);
        }
    }

    @Override
    public Object buildExtras() throws Throwable {
        return buildExtraJson();
    }

    @Override
    public void onLoadReady() {
        if (bannerView != null) {
            // winPrice here is the inherited field, not a parameter.
            bannerView.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroyBanner() {
        // Runs the parent cleanup before destroying the view.
        super.destroyBanner();
        AdLogger.log(null, StringDecoder.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    public JSONObject buildExtraJson() throws Throwable {
        // Passes the current view to parseResponse; this is what buildExtras returns.
        return parseResponse(bannerView);
    }
}
