// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsLoadManager): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
    public String getBidRequestToken(Object p0) {
        return null;
    }
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        listener.onError(40003, "no ad: stand-in SDK");
    }
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        listener.onError(40003, "no ad: stand-in SDK");
    }
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        listener.onError(40003, "no ad: stand-in SDK");
    }
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        listener.onError(40003, "no ad: stand-in SDK");
    }
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        listener.onError(40003, "no ad: stand-in SDK");
    }
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        listener.onError(40003, "no ad: stand-in SDK");
    }

    public interface DrawAdListener {
        default void onDrawAdLoad(List<KsDrawAd> list) {
        }
        default void onError(int i, String str) {
        }
    }

    public interface InterstitialAdListener {
        default void onError(int code, String msg) {
        }
        default void onInterstitialAdLoad(List<KsInterstitialAd> list) {
        }
        default void onRequestResult(int count) {
        }
    }

    public interface FeedAdListener {
        default void onError(int code, String str) {
        }
        default void onFeedAdLoad(List<KsFeedAd> list) {
        }
    }

    public interface FullScreenVideoAdListener {
        default void onError(int i, String s) {
        }
        default void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
        }
        default void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        }
    }

    public interface RewardVideoAdListener {
        default void onError(int i, String s) {
        }
        default void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        }
        default void onRewardVideoResult(List<KsRewardVideoAd> list) {
        }
    }

    public interface SplashScreenAdListener {
        default void onError(int code, String msg) {
        }
        default void onRequestResult(int result) {
        }
        default void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        }
    }
}
