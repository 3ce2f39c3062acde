// Stand-in for the GDT (Tencent) ad SDK com.qq.e (UnifiedInterstitialMediaListener): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    default void onVideoInit() {
    }
    default void onVideoLoading() {
    }
    default void onVideoReady(long videoDuration) {
    }
    default void onVideoStart() {
    }
    default void onVideoPause() {
    }
    default void onVideoComplete() {
    }
    default void onVideoError(AdError error) {
    }
    default void onVideoPageOpen() {
    }
    default void onVideoPageClose() {
    }
}
