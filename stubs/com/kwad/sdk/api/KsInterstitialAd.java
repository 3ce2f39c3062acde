// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsInterstitialAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

import android.app.Activity;
import java.util.Map;

public class KsInterstitialAd {
    public Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    public void showInterstitialAd(Activity p0, KsVideoPlayConfig p1) {
    }
    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }
    protected AdInteractionListener adInteractionListener;

    public interface AdInteractionListener {
        default void onAdClicked() {
        }
        default void onAdClosed() {
        }
        default void onAdShow() {
        }
        default void onPageDismiss() {
        }
        default void onSkippedAd() {
        }
        default void onVideoPlayEnd() {
        }
        default void onVideoPlayError(int errorCode, int extra) {
        }
        default void onVideoPlayStart() {
        }
    }
}
