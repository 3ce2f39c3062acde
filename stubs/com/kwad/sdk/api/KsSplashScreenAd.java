// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsSplashScreenAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;
import java.util.Map;

public class KsSplashScreenAd {
    public Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    public View getView(Activity p0, Object p1) {
        return null;
    }

    public interface SplashScreenAdInteractionListener {
        default void onAdClicked() {
        }
        default void onAdShowEnd() {
        }
        default void onAdShowError(int code, String msg) {
        }
        default void onAdShowStart() {
        }
        default void onDownloadTipsDialogCancel() {
        }
        default void onDownloadTipsDialogDismiss() {
        }
        default void onDownloadTipsDialogShow() {
        }
        default void onSkippedAd() {
        }
    }
}
