// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTAdNative): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    public Object loadRewardVideoAd(AdSlot p0, Object p1) {
        return null;
    }
    public Object loadFullScreenVideoAd(AdSlot p0, Object p1) {
        return null;
    }
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onError(20001, "no ad: stand-in SDK");
    }
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        listener.onError(20001, "no ad: stand-in SDK");
    }
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        listener.onSplashLoadFail(new CSJAdError(20001, "no ad: stand-in SDK"));
    }
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(20001, "no ad: stand-in SDK");
    }

    public interface CSJSplashAdListener {
        default void onSplashLoadFail(CSJAdError csjAdError) {
        }
        default void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        }
        default void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        }
        default void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        }
    }

    public interface RewardVideoAdListener {
        default void onError(int i, String str) {
        }
        default void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        }
        default void onRewardVideoCached() {
        }
        default void onRewardVideoCached(TTRewardVideoAd ad) {
        }
    }

    public interface FullScreenVideoAdListener {
        default void onError(int code, String message) {
        }
        default void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        }
        default void onFullScreenVideoCached() {
        }
        default void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        }
    }

    public interface NativeExpressAdListener {
        default void onError(int code, String message) {
        }
        default void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        }
    }
}
