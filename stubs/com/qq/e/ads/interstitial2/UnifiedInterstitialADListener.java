// Stand-in for the GDT (Tencent) ad SDK com.qq.e (UnifiedInterstitialADListener): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    default void onADClosed() {
    }
    default void onADClicked() {
    }
    default void onADExposure() {
    }
    default void onADLeftApplication() {
    }
    default void onADOpened() {
    }
    default void onADReceive() {
    }
    default void onNoAD(AdError aderror) {
    }
    default void onRenderFail() {
    }
    default void onRenderSuccess() {
    }
    default void onVideoCached() {
    }
}
