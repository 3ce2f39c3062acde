// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTFullScreenVideoAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import java.util.Map;

public class TTFullScreenVideoAd {
    public Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    public void showFullScreenVideoAd(Activity p0) {
    }
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        this.fullScreenVideoAdInteractionListener = fullScreenVideoAdInteractionListener;
    }
    protected FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener;

    public interface FullScreenVideoAdInteractionListener {
        default void onAdClose() {
        }
        default void onAdShow() {
        }
        default void onAdVideoBarClick() {
        }
        default void onSkippedVideo() {
        }
        default void onVideoComplete() {
        }
    }
}
