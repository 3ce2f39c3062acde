// Stand-in for the GDT (Tencent) ad SDK com.qq.e (SplashADListener): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    default void onADExposure() {
    }
    default void onADClicked() {
    }
    default void onADTick(long timeLeft) {
    }
    default void onADDismissed() {
    }
    default void onNoAD(AdError err) {
    }
    default void onADPresent() {
    }
    default void onADLoaded(long timeout) {
    }
}
