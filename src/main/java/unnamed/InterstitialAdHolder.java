/*
 * Wraps the SDK's UnifiedInterstitialAD so it can be driven through the inherited loader API.
 * reportLossResult builds the SDK ad with an anonymous listener and starts loading. That
 * listener's callbacks record price and extras, mark the ad loaded and forward load, show, click
 * and close events to the inherited adListener. showAd, notifyResult, onLoadReady and destroy then
 * act on the same interstitialAd field, so they only do work after reportLossResult has created
 * it. The static accessors exist so the anonymous listener can reach outer fields and methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * TX cpm 定价插屏广告
 */
public class InterstitialAdHolder extends RewardVideoLoader {
    public static boolean setAdLoaded(InterstitialAdHolder interstitialAdHolder, boolean flag) {
        // Every method here takes this shape: it measures its own running time in milliseconds and
        // prints it only when it exceeds the fixed threshold in the if. This one writes the
        // inherited adLoaded flag and returns it unchanged.
        long l = System.currentTimeMillis();
        interstitialAdHolder.adLoaded = flag;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return flag;
    }

    /**
     * Returns the inherited adListener. Every AdListener4 getter in this class reads that same
     * field, so a callback's null check through one getter and its call through another reach the
     * same listener.
     */
    public static AdListener4 getCloseTarget(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        AdListener4 listener = interstitialAdHolder.adListener;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return listener;
    }

    public static AdListener4 getExposureListener(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        AdListener4 listener = interstitialAdHolder.adListener;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return listener;
    }

    /**
     * Returns the inherited logTag. The four log-tag getters are interchangeable and differ only
     * in which callback uses them.
     */
    public static String getLogTag(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        String s = interstitialAdHolder.logTag;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return s;
    }

    public static AdListener4 getAdListener(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        AdListener4 listener = interstitialAdHolder.adListener;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return listener;
    }

    public static String getLogTagForClick(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        String s = interstitialAdHolder.logTag;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return s;
    }

    public static AdListener4 getLoadListener(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        AdListener4 listener = interstitialAdHolder.adListener;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return listener;
    }

    /**
     * Lets the anonymous listener call resetAd on the outer instance. It is used only in the no-ad
     * failure path.
     */
    public static void resetAdStatic(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        interstitialAdHolder.resetAd();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
    }

    public static AdListener4 getClickTarget(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        AdListener4 listener = interstitialAdHolder.adListener;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return listener;
    }

    public static String getLogTagForReceive(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        String s = interstitialAdHolder.logTag;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return s;
    }

    public static String getLogTagForClose(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        String s = interstitialAdHolder.logTag;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return s;
    }

    public static AdListener4 getReceiveListener(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        AdListener4 listener = interstitialAdHolder.adListener;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return listener;
    }

    /**
     * Forwards to saveRequestId. onNoAD passes the error code, a decoded separator and the error
     * message joined into one string.
     */
    public static void saveRequestIdStatic(InterstitialAdHolder interstitialAdHolder, String s) {
        long l = System.currentTimeMillis();
        interstitialAdHolder.saveRequestId(s);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
    }

    public static AdListener4 getCloseListener(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        AdListener4 listener = interstitialAdHolder.adListener;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return listener;
    }

    public static AdListener4 getClickListener(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        AdListener4 listener = interstitialAdHolder.adListener;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return listener;
    }

    /**
     * Returns the field's current value. The SDK callbacks reach it after it has been assigned,
     * because the field is set before loadAD is called.
     */
    public static UnifiedInterstitialAD getAd(InterstitialAdHolder interstitialAdHolder) {
        long l = System.currentTimeMillis();
        UnifiedInterstitialAD ad = interstitialAdHolder.interstitialAd;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return ad;
    }

    /**
     * Null until reportLossResult creates it, and replaced on every later successful call. Each
     * method except getAdInfo checks it for null before use.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdHolder(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener4 adListener, LoaderOptions loaderOptions, String s) {
        super(context, adRequest, positionConfigItem, adListener, loaderOptions, s);
    }

    @Override
    public boolean isPrepared() {
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        // Always reports ready, whether or not onADReceive has fired.
        return true;
    }

    public JSONObject getAdInfo() throws Throwable {
        long l = System.currentTimeMillis();
        // Passes the current ad, which is null before loading, to the inherited buildAdInfo.
        // getExtraData returns this same object.
        JSONObject jsonobject = buildAdInfo(interstitialAd);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return jsonobject;
    }

    @Override
    public void showAd(Activity activity) {
        long l = System.currentTimeMillis();
        // Does nothing if no ad was created. Otherwise it applies the videoMuteMode setting again
        // right before showing.
        if (null != interstitialAd) {
            applyVideoOption();
            interstitialAd.show(activity);
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
    }

    @Override
    public void reportLossResult() {
        long l = System.currentTimeMillis();
        // Without an Activity no SDK ad is built. It logs a decoded message, resets, stores that
        // message through saveRequestId and, in debug builds only, toasts it with the position id.
        // It then returns without loading.
        if (null == getActivity()) {
            String s = StringDecoder.decode("");
            AdLogger.info(logTag, s);
            resetAd();
            saveRequestId(s);
            if (AppBootstrap.getAppConfig().isDebug())
                Toast.makeText(context, StringDecoder.decode("") + positionId + " " + s, Toast.LENGTH_SHORT).show();
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1742283428089L)
                System.out.println(l1 + "");
            return;
        }
        // Bridges SDK callbacks to the inherited adListener. Each forwarding callback null-checks
        // the listener first, so a missing listener only drops the event.
        UnifiedInterstitialADListener uniinterstitialadlistener = new UnifiedInterstitialADListener() {

            @Override
            public void onADClosed() {
                long l = System.currentTimeMillis();
                AdLogger.info(null, StringDecoder.decode(""));
                // Forwards the close to onAdClosed after logging with a null tag.
                if (getCloseListener(InterstitialAdHolder.this) != null)
                    getCloseTarget(InterstitialAdHolder.this).onAdClosed();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }

            @Override
            public void onADClicked() {
                long l = System.currentTimeMillis();
                AdLogger.info(getLogTagForClick(InterstitialAdHolder.this), StringDecoder.decode(""));
                // Forwards the click to onAdClicked.
                if (getClickListener(InterstitialAdHolder.this) != null)
                    getClickTarget(InterstitialAdHolder.this).onAdClicked();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }


            @Override
            public void onADExposure() {
                long l = System.currentTimeMillis();
                AdLogger.info(getLogTagForReceive(InterstitialAdHolder.this), StringDecoder.decode(""));
                // An exposure is reported to the listener as onAdShown.
                if (getExposureListener(InterstitialAdHolder.this) != null)
                    getAdListener(InterstitialAdHolder.this).onAdShown();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }

            @Override
            public void onADLeftApplication() {
                // This callback and the other empty ones below (opened, render fail, render
                // success, video cached) forward nothing. They only time themselves.
                long l = System.currentTimeMillis();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }

            @Override
            public void onADOpened() {
                long l = System.currentTimeMillis();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }

            @Override
            public void onADReceive() {
                long l = System.currentTimeMillis();
                AdLogger.info(getLogTag(InterstitialAdHolder.this), StringDecoder.decode(""));
                // The order matters. eCPM, eCPM level and extras are stored, and adLoaded is set,
                // before onAdLoaded fires, so a listener reacting to the load already sees the
                // price and extras.
                updatePrice(getAd(InterstitialAdHolder.this).getECPM(), getAd(InterstitialAdHolder.this).getECPMLevel());
                setExtras(getAd(InterstitialAdHolder.this).getExtraInfo());
                setAdLoaded(InterstitialAdHolder.this, true);
                if (getReceiveListener(InterstitialAdHolder.this) != null)
                    getLoadListener(InterstitialAdHolder.this).onAdLoaded();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }

            @Override
            public void onNoAD(AdError aderror) {
                long l = System.currentTimeMillis();
                AdLogger.info(getLogTagForClose(InterstitialAdHolder.this), StringDecoder.decode("") + aderror.getErrorMsg());
                // Reports the failure through sendReportUrl, then clears state and keeps the code
                // and message through saveRequestId. No listener is notified here.
                sendReportUrl("", 0, 3);
                resetAdStatic(InterstitialAdHolder.this);
                saveRequestIdStatic(InterstitialAdHolder.this, aderror.getErrorCode() + StringDecoder.decode("") + aderror.getErrorMsg());
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }

            @Override
            public void onRenderFail() {
                long l = System.currentTimeMillis();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }

            @Override
            public void onRenderSuccess() {
                long l = System.currentTimeMillis();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }

            @Override
            public void onVideoCached() {
                long l = System.currentTimeMillis();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1742283428088L)
                    System.out.println(l1 + "");
            }
        };
        Activity activity = getActivity();
        // TextUtils.isEmpty treats both null and "" as empty. Only a non-empty extraId selects the
        // five-argument constructor, whose fourth argument is passed as null.
        if (TextUtils.isEmpty(extraId))
            interstitialAd = new UnifiedInterstitialAD(activity, placementId, uniinterstitialadlistener);
        else
            interstitialAd = new UnifiedInterstitialAD(activity, placementId, uniinterstitialadlistener, null, extraId);
        // The video option is applied before loadAD, so the request carries the configured mute
        // mode. It is applied again in showAd.
        applyVideoOption();
        interstitialAd.loadAD();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
    }

    @Override
    public void notifyResult(String s, int i) {
        long l = System.currentTimeMillis();
        // Skipped when no ad exists. Otherwise it logs the source type, placement id, s and i,
        // then passes i, a fixed 1 and s to sendLossNotification in that order.
        if (null != interstitialAd) {
            AdLogger.debug(logTag, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") + placementId + StringDecoder.decode("") + s + StringDecoder.decode("") + i);
            interstitialAd.sendLossNotification(i, 1, s);
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428088L)
            System.out.println(l1 + "");
    }

    @Override
    public Object getExtraData() throws Throwable {
        long l = System.currentTimeMillis();
        JSONObject jsonobject = getAdInfo();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
        return jsonobject;
    }

    /**
     * The mute flag applies to autoplay and the detail page alike. For example, mode 1 gives flag
     * true and both are muted, while mode 2 or any other non-zero value gives false and both are
     * unmuted.
     */
    private void applyVideoOption() {
        long l = System.currentTimeMillis();
        if (null != interstitialAd) {
            int mode = videoMuteMode;
            // mode 0 leaves the SDK's default video option untouched
            if (mode != 0) {
                boolean flag = mode == 1;
                VideoOption videooption = new VideoOption.Builder().setAutoPlayMuted(flag).setDetailPageMuted(flag).build();
                interstitialAd.setVideoOption(videooption);
            }
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
    }

    @Override
    public void onLoadReady() {
        long l = System.currentTimeMillis();
        // Sends the inherited winPrice as the win notification, only if an ad was created.
        if (null != interstitialAd)
            interstitialAd.sendWinNotification(winPrice);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
    }

    @Override
    public void destroy() {
        long l = System.currentTimeMillis();
        // The parent is destroyed first, then the SDK ad. The field keeps its reference
        // afterwards, so later calls still see a non-null ad.
        super.destroy();
        if (null != interstitialAd)
            interstitialAd.destroy();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1742283428089L)
            System.out.println(l1 + "");
    }

}
