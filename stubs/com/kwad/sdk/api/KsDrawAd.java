// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsDrawAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

import android.app.Activity;
import java.util.Map;

public class KsDrawAd {
    public Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }
    public Object getDrawView(Activity p0) {
        return null;
    }
    protected AdInteractionListener adInteractionListener;

    public interface AdInteractionListener {
        default void onAdClicked() {
        }
        default void onAdShow() {
        }
        default void onVideoPlayEnd() {
        }
        default void onVideoPlayError() {
        }
        default void onVideoPlayPause() {
        }
        default void onVideoPlayResume() {
        }
        default void onVideoPlayStart() {
        }
    }
}
