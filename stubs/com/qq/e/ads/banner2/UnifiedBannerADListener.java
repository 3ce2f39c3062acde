// Stand-in for the GDT (Tencent) ad SDK com.qq.e (UnifiedBannerADListener): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    default void onADReceive() {
    }
    default void onADExposure() {
    }
    default void onADClosed() {
    }
    default void onADLeftApplication() {
    }
    default void onADClicked() {
    }
    default void onNoAD(AdError adError) {
    }
}
