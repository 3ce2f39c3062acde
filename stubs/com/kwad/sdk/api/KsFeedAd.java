// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsFeedAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

import android.app.Activity;
import java.util.Map;

public class KsFeedAd {
    public Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }
    public Object getFeedView(Activity p0) {
        return null;
    }
    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }
    protected boolean videoSoundEnable;
    protected AdInteractionListener adInteractionListener;

    public interface AdInteractionListener {
        default void onAdClicked() {
        }
        default void onAdShow() {
        }
        default void onDislikeClicked() {
        }
        default void onDownloadTipsDialogDismiss() {
        }
        default void onDownloadTipsDialogShow() {
        }
    }
}
