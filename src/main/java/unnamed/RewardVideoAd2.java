/*
 * Loads a full-screen video ad from KsAdSDK and shows it through the shared bidding adapter and
 * its listener. Loading starts only from reportLossResult, which hands the private
 * loadFullScreenVideoAd to runWhenReady; the load callback keeps the first returned ad, passes on
 * its media extra and eCPM, and signals adListener. showAd then attaches an interaction listener
 * that forwards click, dismiss, play and skip events to adListener, builds a portrait play config,
 * applies the sound setting and shows the stored ad. getAdInfo reads a declared field of the
 * stored ad by reflection, so it needs a completed load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class RewardVideoAd2 extends KsBiddingAdapter {

    /**
     * Set only by a successful load and null until then; showAd does nothing while it is null.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    private void loadFullScreenVideoAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(),
            new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // Logs the code and message, tells the parent there is no ad, then reports the
                    // same pair as an error string.
                    AdLogger.log(posId, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                    notifyNoAdInternal();
                    reportError(code + StringDecoder.decode("") + msg);
                }

                @Override
                public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {

                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                    AdLogger.log(posId, StringDecoder.decode(""));
                    // Only the first ad is used; a null or empty list, or a null first entry,
                    // counts as no ad.
                    if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                        fullScreenVideoAd = adList.get(0);
                        setMediaExtra(fullScreenVideoAd.getMediaExtraInfo());
                        // The eCPM is divided by 100.0 before applyEcpm, so 1250 is passed on as
                        // 12.5; zero or negative values skip applyEcpm entirely.
                        if (fullScreenVideoAd.getECPM() > 0) {
                            applyEcpm(fullScreenVideoAd.getECPM() / 100.0);
                        }
                        // adListener may be null, so every callback to it is guarded.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    } else {
                        notifyNoAdInternal();
                        reportError(StringDecoder.decode(""));
                    }
                }
            });
    }

    @Override
    public boolean isPrepared() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Shows nothing unless an ad was loaded, the SDK still reports it enabled, and an activity
        // is given.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdLogger.logEvent(posId, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        // A page dismiss is forwarded as two events, onAdDismiss and then
                        // onAdClosed.
                        AdLogger.logEvent(posId, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdDismiss();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {
                        // Play errors are only logged; adListener hears nothing of them.
                        AdLogger.logEvent(posId,
                            StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdLogger.logEvent(posId, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AdLogger.logEvent(posId, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.logEvent(posId, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });

            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)  //是否横屏显示
                .build();

            /**
             * 0 系统默认，不处理
             * 1 静音播放
             * 其他 非静音播放
             */
            switch (videoSoundSetting) {
                case 0:
                    break;
                case 1:
                    playConfig.setVideoSoundEnable(false);
                    break;
                default:
                    playConfig.setVideoSoundEnable(true);
            }
            AdLogger.logDetail(posId, StringDecoder.decode("") + price);
            fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
        }
    }

    /**
     * Passes everything to the parent; no ad is requested here, since loading waits for
     * reportLossResult.
     */
    public RewardVideoAd2(Context context, final AdRequest adRequest, final PositionConfigBean.PositionConfigItem positionConfigItem, final AdListener4 adListener, final SlotState slotState, final String posId) {
        super(context, adRequest, positionConfigItem, adListener, slotState, posId);
    }

    @Override
    public void reportLossResult() {
        // Hands the load to runWhenReady instead of calling it directly; this is the only place a
        // load is started.
        runWhenReady(RewardVideoAd2.this::loadFullScreenVideoAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // getDeclaredField searches only the ad's own runtime class, so a field declared in a
        // superclass is not found and NoSuchFieldException is thrown.
        Field adInfoField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Needed to read a non-public field; the value is then cast to AdInfo, so a field of
        // another type throws ClassCastException, and any such failure propagates through the
        // throws Throwable clause.
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(fullScreenVideoAd);
        return adInfo;
    }
}
