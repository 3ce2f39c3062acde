// Stand-in for the Baidu ad SDK com.baidu.mobads (XNativeView): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends android.widget.FrameLayout {
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
    public void setProgressBarColor(int progressBarColor) {
        this.progressBarColor = progressBarColor;
    }
    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
    }
    public void setProgressHeightInDp(int progressHeightInDp) {
        this.progressHeightInDp = progressHeightInDp;
    }
    public void render() {
    }
    public XNativeView(android.content.Context context) {
        super(context);
    }
    protected boolean showProgress;
    protected int progressBarColor;
    protected int progressBackgroundColor;
    protected int progressHeightInDp;
}
