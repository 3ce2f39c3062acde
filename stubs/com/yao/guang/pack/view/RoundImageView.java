// Stand-in for the ad SDK com.yao.guang (RoundImageView): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends android.widget.ImageView {
    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
    }
    public void setCusCorner(int cusCorner) {
        this.cusCorner = cusCorner;
    }
    public void setCusCorner(int p0, int p1, int p2, int p3) {
    }
    public RoundImageView(android.content.Context context) {
        super(context);
    }
    public RoundImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    protected boolean autoCircle;
    protected int cusCorner;
}
