// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsNativeAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public class KsNativeAd {
    public List<KsImage> getImageList() {
        return null;
    }
    public Object registerViewForInteraction(ViewGroup p0, List<View> p1, Object p2) {
        return null;
    }

    public interface AdInteractionListener {
    }
}
