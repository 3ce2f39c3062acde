// Stand-in for the Baidu ad SDK com.baidu.mobads (ExpressInterstitialListener): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    default void onADExposed() {
    }
    default void onADExposureFailed() {
    }
    default void onADLoaded() {
    }
    default void onAdCacheFailed() {
    }
    default void onAdCacheSuccess() {
    }
    default void onAdClick() {
    }
    default void onAdClose() {
    }
    default void onAdFailed(int i, String msg) {
    }
    default void onLpClosed() {
    }
    default void onNoAd(int i, String msg) {
    }
    default void onVideoDownloadFailed() {
    }
    default void onVideoDownloadSuccess() {
    }
}
