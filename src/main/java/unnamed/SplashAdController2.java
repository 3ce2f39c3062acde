/*
 * Adapts a KsAdSDK splash-screen ad to the KsBiddingAdapter lifecycle. reportLossResult defers
 * loadSplashAd through runWhenReady. The load callbacks either report failure to the base class,
 * or store the ad, copy its media extra info and tell the inherited listener onAdLoaded. showAd
 * renders the stored ad into the inherited container. Its interaction callbacks forward click,
 * show, end and skip events to that same listener. The static helpers let the anonymous callbacks
 * read adId, listener and splashAd and reach the base failure methods. Each helper touches exactly
 * one field or method.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class SplashAdController2 extends KsBiddingAdapter {
    /**
     * Null until a load callback hands a non-null ad to setSplashAd. showAd checks it first, but
     * getAdInfo and showSplashAd use it directly.
     */
    private KsSplashScreenAd splashAd;

    public SplashAdController2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener4 retryListener, SlotState slotState, String extra) {
        super(context, adRequest, configItem, retryListener, slotState, extra);
    }

    @Override
    public boolean isPrepared() {
        // Returns true every time, whether or not splashAd has been loaded.
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // Does nothing unless an ad is stored and the inherited container wraps a non-null
        // ViewGroup. Otherwise it logs adId with price and renders the ad into that group.
        if (splashAd != null) {
            if (container != null && container.getContainer() != null) {
                AdLogger.logDebug(adId, StringDecoder.decode("") + price);
                showSplashAd(activity, container.getContainer());
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void reportLossResult() {
        long start = System.currentTimeMillis();
        // The splash load starts here, deferred through the inherited runWhenReady rather than run
        // at once.
        runWhenReady(() -> {
            loadSplashAd();
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long start = System.currentTimeMillis();
        // Reads a field of the ad's runtime class by reflection. getDeclaredField sees only fields
        // declared on that exact class, not its superclasses, so a missing field throws
        // NoSuchFieldException. A null splashAd throws NullPointerException. Both escape through
        // the throws Throwable clause.
        Field declaredField = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(splashAd);
        AdInfo result = null;
        // The result is the template's first AdInfo. It stays null when the template is null or
        // its list is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            AdInfo adInfo = adTemplate.adInfoList.get(0);
            result = adInfo;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    private void loadSplashAd() {
        long start = System.currentTimeMillis();
        // The request comes from the inherited buildScene builder. The outcome arrives later in
        // one of the callbacks below.
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                long start = System.currentTimeMillis();
                // A load error first marks the load failed in the base class, then records the
                // code and message as the failure text.
                AdLogger.logError(getAdCode(SplashAdController2.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                onLoadError(SplashAdController2.this);
                logFailureMessage(SplashAdController2.this, code + StringDecoder.decode("") + msg);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRequestResult(int result) {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getAdId(SplashAdController2.this), StringDecoder.decode("") + ksSplashScreenAd);
                // A null ad counts as no fill: the base class is told the load failed and a
                // message is recorded. splashAd keeps whatever it held before.
                if (ksSplashScreenAd == null) {
                    onNoAd(SplashAdController2.this);
                    logLoadFailure(SplashAdController2.this, StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1742283435916L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }

                // The ad must be stored before getSplashAd reads it back for its media extra info.
                setSplashAd(SplashAdController2.this, ksSplashScreenAd);
                setMediaExtraInfo(getSplashAd(SplashAdController2.this).getMediaExtraInfo());
                // Both accessors return the same listener field. In effect this is a null check on
                // the listener that is then told the ad loaded.
                if (getLoadListener(SplashAdController2.this) != null) {
                    getShowListener(SplashAdController2.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
    }
    private void showSplashAd(Activity context, ViewGroup container) {
        long start = System.currentTimeMillis();
        // getView receives this interaction listener. Each callback logs under adId and, when the
        // listener is set, forwards one event.
        View splashView = splashAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getAdSlot(SplashAdController2.this), StringDecoder.decode(""));
                // A click is forwarded as onAdClicked. The check and the call read the same
                // listener field.
                if (getClickListener(SplashAdController2.this) != null) {
                    getFinishListener(SplashAdController2.this).onAdClicked();;
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdShowEnd() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getAdTag(SplashAdController2.this), StringDecoder.decode(""));
                // The natural end of the show is reported as onAdClosed.
                if (getDismissListener(SplashAdController2.this) != null) {
                    getCloseListener(SplashAdController2.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                long start = System.currentTimeMillis();
                // Show errors are only logged. The listener is not told, so it sees neither a
                // close nor a failure from this path.
                AdLogger.logInfo(getAdKey(SplashAdController2.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdShowStart() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getAdToken(SplashAdController2.this), StringDecoder.decode(""));
                // The start of the show is reported as onAdShowed.
                if (getStartListener(SplashAdController2.this) != null) {
                    getErrorListener(SplashAdController2.this).onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                // The three download-tips dialog callbacks change nothing.
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSkippedAd() {
                long start = System.currentTimeMillis();
                AdLogger.logInfo(getAdName(SplashAdController2.this), StringDecoder.decode(""));
                // A skip is also reported as onAdClosed, so the listener cannot tell a skip from a
                // natural end.
                if (getSkipListener(SplashAdController2.this) != null) {
                    getSkippedListener(SplashAdController2.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283435916L) {
                    System.out.println(elapsed + "");
                }
            }
        });

        // If getView returns null, nothing is added to the container.
        if (splashView != null) {
            container.addView(splashView);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * Returns adId. getAdToken, getAdName, getAdId, getAdTag, getAdKey and getAdSlot return the
     * same field. Each serves as the log tag in a different callback.
     */
    public static String getAdCode(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        String value = controller.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Lets the anonymous callbacks read the stored ad. It is null before any successful load.
     */
    public static KsSplashScreenAd getSplashAd(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        KsSplashScreenAd value = controller.splashAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Passes the message to the inherited recordLoadFailure. The null-ad path uses this helper,
     * and the SDK error path uses logFailureMessage, which does the same.
     */
    public static void logLoadFailure(SplashAdController2 controller, String message) {
        long start = System.currentTimeMillis();
        controller.recordLoadFailure(message);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same effect as logLoadFailure, called from onError with the code and message.
     */
    public static void logFailureMessage(SplashAdController2 controller, String message) {
        long start = System.currentTimeMillis();
        controller.recordLoadFailure(message);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the inherited listener, which may be null. Every AdListener4 accessor in this class
     * returns this same field.
     */
    public static AdListener4 getDismissListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Supplies adId as the log tag when the show starts.
     */
    public static String getAdToken(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        String value = controller.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Supplies adId as the log tag for a skip.
     */
    public static String getAdName(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        String value = controller.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Read for the null check before onAdShowed.
     */
    public static AdListener4 getStartListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * The same listener, used to deliver onAdShowed.
     */
    public static AdListener4 getErrorListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Supplies adId as the log tag when an ad loads.
     */
    public static String getAdId(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        String value = controller.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Supplies adId as the log tag at the end of the show.
     */
    public static String getAdTag(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        String value = controller.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Calls the inherited onLoadFailed. onNoAd makes the same call for the null-ad path, and this
     * helper serves the error path.
     */
    public static void onLoadError(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        controller.onLoadFailed();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Supplies adId as the log tag for show errors.
     */
    public static String getAdKey(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        String value = controller.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Supplies adId as the log tag for clicks.
     */
    public static String getAdSlot(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        String value = controller.adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Receives onAdClosed at the end of the show.
     */
    public static AdListener4 getCloseListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Read for the null check before a skip is forwarded.
     */
    public static AdListener4 getSkipListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Receives onAdClosed for a skip.
     */
    public static AdListener4 getSkippedListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Stores the ad on the controller and returns the same reference, so the call can be used as
     * an expression.
     */
    public static KsSplashScreenAd setSplashAd(SplashAdController2 controller, KsSplashScreenAd ad) {
        long start = System.currentTimeMillis();
        controller.splashAd = ad;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Marks the load failed when the SDK reports success but supplies no ad.
     */
    public static void onNoAd(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        controller.onLoadFailed();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Receives onAdLoaded after a successful load.
     */
    public static AdListener4 getShowListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Read for the null check before onAdLoaded.
     */
    public static AdListener4 getLoadListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Read for the null check before a click is forwarded.
     */
    public static AdListener4 getClickListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Receives onAdClicked.
     */
    public static AdListener4 getFinishListener(SplashAdController2 controller) {
        long start = System.currentTimeMillis();
        AdListener4 value = controller.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283435917L) {
            System.out.println(elapsed + "");
        }
        return value;
    }
}
