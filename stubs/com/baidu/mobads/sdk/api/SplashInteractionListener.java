// Stand-in for the Baidu ad SDK com.baidu.mobads (SplashInteractionListener): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    default void onADLoaded() {
    }
    default void onAdCacheSuccess() {
    }
    default void onAdCacheFailed() {
    }
    default void onAdPresent() {
    }
    default void onAdClick() {
    }
    default void onAdDismissed() {
    }
    default void onAdFailed(String reason) {
    }
    default void onAdSkip() {
    }
    default void onLpClosed() {
    }
    default void onAdExposed() {
    }
}
