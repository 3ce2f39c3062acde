// Stand-in for the ad SDK com.yao.guang (AdMarqueeView): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.pack.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AdMarqueeView extends android.widget.FrameLayout {
    public AdMarqueeView(android.content.Context context) {
        super(context);
    }
    public void setAdMarqueeViewStyle(int adMarqueeViewStyle) {
        this.adMarqueeViewStyle = adMarqueeViewStyle;
    }
    public void setColors(int[] colors) {
        this.colors = colors;
    }
    public Object setMultiColors(int[] p0, int[] p1) {
        return null;
    }
    protected int adMarqueeViewStyle;
    protected int[] colors;
}
