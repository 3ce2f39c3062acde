// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsFullScreenVideoAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

import android.app.Activity;
import java.util.Map;

public class KsFullScreenVideoAd {
    public boolean isAdEnable() {
        return false;
    }
    public void showFullScreenVideoAd(Activity p0, KsVideoPlayConfig p1) {
    }
    public Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        this.fullScreenVideoAdInteractionListener = fullScreenVideoAdInteractionListener;
    }
    protected FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener;
    public int getECPM() {
        return 0;
    }

    public interface FullScreenVideoAdInteractionListener {
        default void onAdClicked() {
        }
        default void onPageDismiss() {
        }
        default void onSkippedVideo() {
        }
        default void onVideoPlayEnd() {
        }
        default void onVideoPlayError(int i, int i1) {
        }
        default void onVideoPlayStart() {
        }
    }
}
