/*
 * Loads one native express ad through the com.qq.e ad SDK, relays its load, exposure, click and
 * close events to the inherited listener, and shows the ad inside the slot's container.
 * reportLossResult starts the load, and its listener keeps the first returned view in adView,
 * records its price and extras, and sets loaded. showAd then renders and attaches that view.
 * onLoadReady and notifyResult send win or loss notices for the same view, and getBidResponse
 * builds a JSON response from it. showAd, notifyResult and onLoadReady check adView for null, so
 * calling them before a successful load does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdAdapter extends RewardVideoLoader {

    /**
     * The loaded ad view. It stays null until onADLoaded gets a non-empty list, and it is read for
     * showing, for win and loss notices and for the bid response.
     */
    private NativeExpressADView adView;

    public NativeExpressAdAdapter(Context context, AdRequest request,
                                  PositionConfigBean.PositionConfigItem positionConfigItem,
                                  AdListener4 listener,
                                  SlotState adContainer, String positionCode) {
        super(context, request, positionConfigItem, listener, adContainer, positionCode);
    }

    /**
     * Builds and starts an ad request: it creates the SDK listener, sizes the ad to the container
     * width and calls loadAD. Results arrive later through the listener callbacks.
     */
    @Override
    public void reportLossResult() {
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                AdLogger.logEvent(positionCode,
                        StringDecryptor.decrypt(""));
                // A null or empty list is treated as no fill: it goes to handleNoAd and onAdLoaded
                // is never called.
                boolean success = adList != null && !adList.isEmpty();
                if (success) {
                    // Only one ad is requested (loadAD(1)), so only the first element is used.
                    adView = adList.get(0);
                    AdData adData = adView.getBoundData();
                    if (adData != null) {
                        // When the view has no bound AdData, updatePrice is skipped.
                        updatePrice(adData.getECPM(),adData.getECPMLevel());
                    }

                    setExtras(adView.getExtraInfo());
                    // loaded is set before onAdLoaded, so code reacting to that callback already
                    // sees the ad as loaded.
                    loaded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    handleNoAd();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                AdLogger.logEvent(positionCode,
                        StringDecryptor.decrypt(""));
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                AdLogger.logEvent(positionCode,
                        StringDecryptor.decrypt(""));
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                AdLogger.logEvent(positionCode,
                        StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                AdLogger.logEvent(positionCode,
                        StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                AdLogger.logEvent(positionCode,
                        StringDecryptor.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                AdLogger.logEvent(positionCode,
                        StringDecryptor.decrypt(""));
            }

            @Override
            public void onNoAD(AdError error) {
                AdLogger.logEvent(positionCode,
                        StringDecryptor.decrypt(""));
                sendReportUrl("",0,3);
                // A failure gets the same handleNoAd treatment as an empty result, and then
                // notifyLoadFailed is also called.
                handleNoAd();
                // The failure message joins the SDK error code and error message around a
                // StringDecryptor result.
                String message = error.getErrorCode() + StringDecryptor.decrypt("") + error.getErrorMsg();
                notifyLoadFailed(message);
            }
        };
        // Without a wrapped context from the base loader, the stored one is used
        ContextWrapper context = getWrappedContext();
        if (context == null) {
            context = wrappedContext;
        }
        // Ad width is in dp. It is 320 by default and is replaced by the container's inner width
        // once the container has been laid out. For example, a 1080 px container with 40 px
        // padding on each side gives 1000 px, which px2dp at density 3 turns into 333 dp. A width
        // of 0 before layout keeps 320.
        int width = 320;
        if (adContainer != null && adContainer.getContainer() != null) {
            ViewGroup viewGroup = adContainer.getContainer();
            int w = viewGroup.getWidth();
            int pw = viewGroup.getPaddingLeft() + viewGroup.getPaddingRight();
            int neww = w - pw;
            if (neww > 0) {
                width = SizeUtils.px2dp(neww);
            }
        }
        NativeExpressAD nativeExpressAD;
        // The constructor that takes extraParam is used only when extraParam is non-empty.
        if (TextUtils.isEmpty(extraParam)) {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(width,
                ADSize.AUTO_HEIGHT), placementId, nativeExpressADListener);
        } else {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(width,
                ADSize.AUTO_HEIGHT), placementId, nativeExpressADListener, extraParam);
        }
        // Video creatives autoplay only on Wi-Fi and start muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true).build());
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void showAd(Activity activity) {
        // Only an ad that has loaded and has no parent yet is shown, so a second call does not add
        // the same view again.
        if (adView != null && adView.getParent() == null && adContainer != null) {
            ViewGroup adViewContainer = adContainer.getContainer();
            if (adViewContainer != null) {
                adView.render();
                    // A full-width, wrap-height FrameLayout is added to the container, and the ad
                    // view is centred inside it at its own size.
                    ViewGroup.LayoutParams wrapParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                    FrameLayout contentLayout = new FrameLayout(activity);
                    // params is the same object as wrapParams, so the CENTER gravity set here
                    // applies when the layout is added on the next line.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wrapParams;
                    params.gravity = Gravity.CENTER;
                    adViewContainer.addView(contentLayout, wrapParams);

                    ViewGroup.LayoutParams contentParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    ((FrameLayout.LayoutParams) contentParams).gravity = Gravity.CENTER;
                    contentLayout.addView(adView, contentParams);

                // The callback passed here destroys the ad view through destroyAdView.
                AdViewUtils.attachWithCallback(contentLayout, adView, () -> {
                    destroyAdView();
                });
            }
        }
    }

    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean isPrepared() {
        return true;
    }

    /**
     * Reports a lost auction for the loaded ad. It logs the content, placement, id and loss value,
     * then passes loss, the constant 1 and id to the SDK's sendLossNotification.
     */
    @Override
    public void notifyResult(String id, int loss) {
        if (adView != null) {
            AdLogger.logInfo(positionCode, StringDecryptor.decrypt("") +
                            getAdContent().getContent() + StringDecryptor.decrypt("") +
                    placementId + StringDecryptor.decrypt("") + id + StringDecryptor.decrypt("") + loss);
            adView.sendLossNotification(loss, 1, id);
        }
    }

    @Override
    public Object getBidResponse() throws Throwable {
        return buildBidResponse();
    }

    /**
     * Sends the win notice with the inherited winPrice, and does nothing if no ad has loaded.
     */
    @Override
    public void onLoadReady() {
        if (adView != null) {
            adView.sendWinNotification(winPrice);
        }
    }

    /**
     * Builds the bid response from the loaded ad view through the inherited parseResponse, and
     * getBidResponse delegates here.
     */
    public JSONObject buildBidResponse() throws Throwable {
        return parseResponse(adView);
    }

}
