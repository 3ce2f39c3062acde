/*
 * Loads one draw-style ad through KsAdSDK and forwards its events to the shared adListener.
 * Loading starts in reportLossResult, which defers requestDrawAd through runWhenReady. On success
 * the first returned ad is kept in drawAd, its media extra info stored, an interaction listener
 * attached and onAdLoaded fired. On an empty result or an SDK error the loader calls loadNext and
 * records loadFailStat. showAd later puts the ad's view into the container from adWorkerParams,
 * and getAdInfo reads the ad's template by reflection. Each method also times itself and prints
 * the elapsed milliseconds only above a fixed bound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdLoader extends KsBiddingAdapter {

    /**
     * Null until onDrawAdLoad receives a usable list; getAdInfo dereferences it directly, so it
     * must only be called after a successful load.
     */
    private KsDrawAd drawAd;
    /**
     * Kept as a field so showAd can attach the same listener again before adding the view.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;

    /**
     * Passes every argument to KsBiddingAdapter; nothing is requested until reportLossResult runs.
     */
    public KsDrawAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          AdListener4 adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /// 通过反射取出广告模板中的第一条广告信息
    @Override
    public Object getAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads a non-public field of the SDK ad object; a missing field raises
        // NoSuchFieldException, which propagates through the declared Throwable.
        Field templateField = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        templateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) templateField.get(drawAd);
        // Gives the first AdInfo, or null when the template is null or its adInfoList is empty.
        AdInfo adInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283435915L) {
            System.out.println(l + "");
        }
        return adInfo;
    }

    private void requestDrawAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The outcome arrives through the DrawAdListener callbacks below, not through a return
        // value.
        KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
            @Override // com.kwad.sdk.api.KsLoadManager.DrawAdListener
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AdLogger.i(logTag, StringDecoder.decode(""));
                // Only the first ad is used; a null list, an empty list or a null first element
                // all take the failure branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    // The extra info is stored before onAdLoaded fires, so it is already set when
                    // the load is reported.
                    KsDrawAdLoader.this.setMediaExtraInfo(drawAd.getMediaExtraInfo());
                    // Clicks and shows are forwarded to adListener; the five video-play events are
                    // only logged.
                    adInteractionListener = new KsDrawAd.AdInteractionListener() {
                        @Override // com.kwad.sdk.api.KsDrawAd.AdInteractionListener
                        public void onAdClicked() {
                            long currentTimeMillis3 = System.currentTimeMillis();
                            AdLogger.w(logTag, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long l = System.currentTimeMillis() - currentTimeMillis3;
                            if (l > 1742283435914L) {
                                System.out.println(l + "");
                            }
                        }

                        @Override // com.kwad.sdk.api.KsDrawAd.AdInteractionListener
                        public void onAdShow() {
                            long currentTimeMillis3 = System.currentTimeMillis();
                            AdLogger.w(logTag, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            long l = System.currentTimeMillis() - currentTimeMillis3;
                            if (l > 1742283435914L) {
                                System.out.println(l + "");
                            }
                        }

                        @Override // com.kwad.sdk.api.KsDrawAd.AdInteractionListener
                        public void onVideoPlayEnd() {
                            long currentTimeMillis3 = System.currentTimeMillis();
                            AdLogger.w(logTag, StringDecoder.decode(""));
                            long l = System.currentTimeMillis() - currentTimeMillis3;
                            if (l > 1742283435914L) {
                                System.out.println(l + "");
                            }
                        }

                        @Override // com.kwad.sdk.api.KsDrawAd.AdInteractionListener
                        public void onVideoPlayError() {
                            long currentTimeMillis3 = System.currentTimeMillis();
                            AdLogger.w(logTag, StringDecoder.decode(""));
                            long l = System.currentTimeMillis() - currentTimeMillis3;
                            if (l > 1742283435914L) {
                                System.out.println(l + "");
                            }
                        }

                        @Override // com.kwad.sdk.api.KsDrawAd.AdInteractionListener
                        public void onVideoPlayPause() {
                            long currentTimeMillis3 = System.currentTimeMillis();
                            AdLogger.w(logTag, StringDecoder.decode(""));
                            long l = System.currentTimeMillis() - currentTimeMillis3;
                            if (l > 1742283435914L) {
                                System.out.println(l + "");
                            }
                        }

                        @Override // com.kwad.sdk.api.KsDrawAd.AdInteractionListener
                        public void onVideoPlayResume() {
                            long currentTimeMillis3 = System.currentTimeMillis();
                            AdLogger.w(logTag, StringDecoder.decode(""));
                            long l = System.currentTimeMillis() - currentTimeMillis3;
                            if (l > 1742283435914L) {
                                System.out.println(l + "");
                            }
                        }

                        @Override // com.kwad.sdk.api.KsDrawAd.AdInteractionListener
                        public void onVideoPlayStart() {
                            long currentTimeMillis3 = System.currentTimeMillis();
                            AdLogger.w(logTag, StringDecoder.decode(""));
                            long l = System.currentTimeMillis() - currentTimeMillis3;
                            if (l > 1742283435914L) {
                                System.out.println(l + "");
                            }
                        }
                    };
                    // Attached here at load time and again in showAd.
                    drawAd.setAdInteractionListener(adInteractionListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // A load that returns nothing is handled like an error: hand off with
                    // loadNext, then record a failure stat.
                    KsDrawAdLoader.this.loadNext();
                    KsDrawAdLoader.this.loadFailStat(StringDecoder.decode(""));
                }
                long l = System.currentTimeMillis() - currentTimeMillis2;
                if (l > 1742283435915L) {
                    System.out.println(l + "");
                }
            }

            @Override // com.kwad.sdk.api.KsLoadManager.DrawAdListener
            public void onError(int i, String str) {
                long currentTimeMillis2 = System.currentTimeMillis();
                // Logs the numeric SDK error code together with its message.
                AdLogger.i(logTag, StringDecoder.decode("") + i + StringDecoder.decode("") + str);
                KsDrawAdLoader.this.loadNext();
                // The failure stat joins the code and the message into one string, for example
                // code 40003 and its message.
                KsDrawAdLoader.this.loadFailStat(i + StringDecoder.decode("") + str);
                long l = System.currentTimeMillis() - currentTimeMillis2;
                if (l > 1742283435915L) {
                    System.out.println(l + "");
                }
            }
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283435915L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // The view is added only if the ad is loaded, the activity and container exist, and the
        // view has no parent yet; Android's addView throws IllegalStateException for a child that
        // already has a parent, so a repeated showAd call is skipped.
        if (drawAd != null && activity != null && (drawAd.getDrawView(activity)).getParent() == null && adWorkerParams != null && adWorkerParams.getContainer() != null) {
            AdLogger.d(logTag, StringDecoder.decode("") + positionId);
            // Re-attaches the listener kept from load time before the view goes on screen.
            drawAd.setAdInteractionListener(adInteractionListener);
            adWorkerParams.getContainer().addView((drawAd.getDrawView(activity)));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283435915L) {
            System.out.println(l + "");
        }
    }

    @Override
    public boolean isPrepared() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283435915L) {
            System.out.println(l + "");
        }
        // Always reports ready, whether or not drawAd has been loaded.
        return true;
    }

    @Override
    public void reportLossResult() {
        long currentTimeMillis = System.currentTimeMillis();
        // This is where loading begins; requestDrawAd runs only when the base class's runWhenReady
        // lets it.
        runWhenReady(() -> requestDrawAd());
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1742283435915L) {
            System.out.println(l + "");
        }
    }
}
