// Stand-in for the ad SDK com.yao.guang (MediaViewLayout): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.pack.view.media;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaViewLayout extends android.widget.FrameLayout {
    public MediaViewLayout(android.content.Context context) {
        super(context);
    }
    public MediaViewLayout getMediaViewLayout() {
        return null;
    }
}
