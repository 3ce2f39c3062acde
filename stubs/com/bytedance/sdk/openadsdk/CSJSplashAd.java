// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (CSJSplashAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;
import java.util.Map;

public interface CSJSplashAd {
    default View getSplashView() {
        return null;
    }
    default Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    default void setSplashClickEyeListener(SplashClickEyeListener p0) {
    }
    default void showSplashClickEyeView(ViewGroup p0) {
    }
    default Object setSplashAdListener(Object p0) {
        return null;
    }
    default int getInteractionType() {
        return 0;
    }

    public interface SplashClickEyeListener {
        default void onSplashClickEyeClick() {
        }
        default void onSplashClickEyeClose() {
        }
        default void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
        }
    }

    public interface SplashAdListener {
        default void onSplashAdShow(CSJSplashAd csjSplashAd) {
        }
        default void onSplashAdClick(CSJSplashAd csjSplashAd) {
        }
        default void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        }
    }
}
