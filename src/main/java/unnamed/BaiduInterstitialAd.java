/*
 * Wraps a Baidu ExpressInterstitialAd so it can run as an AdBiddingLoader. loadAd creates the ad
 * for placementId and attaches a listener that logs each SDK event against slotId. The listener
 * passes shows, clicks, closes and failures on to adListener, and then the load starts. The loaded
 * signal goes out only from the video-download-success callback, after the eCPM has been reported.
 * showAd works only after loadAd has created the ad and the SDK reports it ready. Every private
 * getter below returns either the shared adListener field or the shared slotId field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduInterstitialAd extends AdBiddingLoader {

  /**
   * Stays null until loadAd runs, so showAd and getAdObject see nothing before the first load;
   * each call to loadAd replaces it with a new instance.
   */
  private ExpressInterstitialAd interstitialAd;

  public BaiduInterstitialAd(Context context,
                             AdRequest request,
                             PositionConfigBean.PositionConfigItem positionConfigBean,
                             AdListener4 adListener,
                             SlotState slotState,
                             String childSlotId) {
    super(context, request, positionConfigBean, adListener, slotState, childSlotId);
  }

  @Override
  public Object loadAdObject() throws Throwable {
    // Makes two reflective field reads: first a field of interstitialAd, then a field of that
    // result. A failed lookup at either step propagates to the caller as the declared Throwable.
    return ReflectUtils.reflect((Object) ReflectUtils
                        .reflect(interstitialAd)
                        .field(StringDecryptor.decrypt(""))
                        .get()).field(StringDecryptor.decrypt(""))
                .get();
  }

  @Override
  public void loadAd() {
    // The ad is built fresh on each load, and any earlier instance and its listener are dropped.
    interstitialAd = new ExpressInterstitialAd(context, placementId);
    interstitialAd.setAppSid(AppBootstrap.getAppConfig().buildDeviceJson());
    // The listener is attached before load() so that no early callback is missed.
    interstitialAd.setLoadListener(new ExpressInterstitialListener() {

      @Override
      public void onADExposed() {
        AdLogger.log(getSlotIdForExposed(), StringDecryptor.decrypt(""));
        // This null check and the call below both read the same adListener field.
        if (getClickListenerRef() != null) {
          getAdListenerForExposed().onAdShown();
        }
      }

      @Override
      public void onADExposureFailed() {
        // A failed exposure is reported with the fixed code -100, not with an SDK error code.
        notifyFailure(-100, StringDecryptor.decrypt(""));
      }

      @Override
      public void onADLoaded() {
        AdLogger.log(getSlotIdForLoaded(), StringDecryptor.decrypt(""));
      }

      @Override
      public void onAdCacheFailed() {
        AdLogger.log(getSlotIdForCacheFailed(), StringDecryptor.decrypt(""));
      }

      @Override
      public void onAdCacheSuccess() {
        AdLogger.log(getSlotIdForCacheSuccess(), StringDecryptor.decrypt(""));
      }

      @Override
      public void onAdClick() {
        AdLogger.log(getSlotIdForClick(), StringDecryptor.decrypt(""));
        if (getClickListenerRef() != null) {
          getAdListenerForClick().onAdClicked();
        }
      }

      @Override
      public void onAdClose() {
        AdLogger.log(getSlotIdForClose(), StringDecryptor.decrypt(""));
        if (getCloseListenerRef() != null) {
          getAdListenerForClose().onAdClosed();
        }
      }

      @Override
      public void onAdFailed(int i, String msg) {
        AdLogger.log(getSlotIdForAdFailed(), StringDecryptor.decrypt(""));

        // A failed load and a no-fill take the same two steps: report the SDK code and message,
        // then call retryLoad.
        notifyAdFailed(i, msg);
        retryOnAdFailed();
      }

      @Override
      public void onLpClosed() {
        AdLogger.log(getSlotIdForLpClosed(), StringDecryptor.decrypt(""));
      }

      @Override
      public void onNoAd(int i, String msg) {
        AdLogger.log(getSlotIdForNoAd(), StringDecryptor.decrypt(""));

        notifyNoAd(i, msg);
        retryOnNoAd();
      }

      @Deprecated
      @Override
      public void onVideoDownloadFailed() {
        AdLogger.log(getSlotIdForDownloadFailed(), StringDecryptor.decrypt(""));
      }

      @Deprecated
      @Override
      public void onVideoDownloadSuccess() {
        // The eCPM is reported even when adListener is null. onAdLoaded fires from here rather
        // than from onADLoaded, so a load counts as done only once the video has downloaded.
        reportEcpm(getInterstitialAd().getPECPM(), getInterstitialAd().getECPMLevel());
        if (getLoadListenerRef() != null) {
          AdLogger.log(getSlotIdForDownloadSuccess(), StringDecryptor.decrypt(""));
          getLoadListenerForLoaded().onAdLoaded();
        }
      }
    });
    // The request parameters must be set before load() is called, or they do not apply to this
    // request.
    interstitialAd.setRequestParameters(buildRequestParameters().build());
    interstitialAd.load();
  }

  @Override
  public boolean supportsBidding() {
    return super.supportsBidding();
  }

  @Override
  public void showAd(Activity activity) {
    // Both checks are needed. Before loadAd the field is null, and before the download finishes
    // isReady is false. Either case falls through to the -100 failure.
    if (interstitialAd != null && interstitialAd.isReady()) {
      interstitialAd.show(activity);
    } else {
      notifyFailure(-100, StringDecryptor.decrypt(""));
    }
  }

  @Override
  public Object getAdObject() {
    return interstitialAd;
  }

  @Override
  public AdSourceType getAdSourceType() {
    // The source type is reported as INTERACTION for this interstitial format.
    return AdSourceType.INTERACTION;
  }

  private ExpressInterstitialAd getInterstitialAd() {
    return interstitialAd;
  }

  private AdListener4 getCloseListenerRef() {
    return adListener;
  }

  private AdListener4 getAdListenerForClick() {
    return adListener;
  }

  private AdListener4 getClickListenerRef() {
    return adListener;
  }

  private AdListener4 getLoadListenerForLoaded() {
    return adListener;
  }

  private AdListener4 getLoadListenerRef() {
    return adListener;
  }

  private AdListener4 getAdListenerForClose() {
    return adListener;
  }

  private String getSlotIdForCacheFailed() {
    return slotId;
  }

  private String getSlotIdForLoaded() {
    return slotId;
  }

  private String getSlotIdForCacheSuccess() {
    return slotId;
  }

  private String getSlotIdForAdFailed() {
    return slotId;
  }

  private String getSlotIdForDownloadFailed() {
    return slotId;
  }

  private AdListener4 getAdListenerForExposed() {
    return adListener;
  }

  private String getSlotIdForExposed() {
    return slotId;
  }

  private String getSlotIdForClick() {
    return slotId;
  }

  private String getSlotIdForLpClosed() {
    return slotId;
  }

  private String getSlotIdForClose() {
    return slotId;
  }

  /**
   * Only forwards to reportFailure. onNoAd goes through the same call via notifyNoAd.
   */
  private void notifyAdFailed(int i, String msg) {
    reportFailure(i, msg);
  }

  /**
   * Starts another load attempt, and this one and retryOnNoAd both lead to the same retryLoad.
   */
  private void retryOnAdFailed() {
    retryLoad();
  }

  private void notifyNoAd(int i, String msg) {
    reportFailure(i, msg);
  }

  private String getSlotIdForNoAd() {
    return slotId;
  }

  private void retryOnNoAd() {
    retryLoad();
  }

  private String getSlotIdForDownloadSuccess() {
    return slotId;
  }
}
