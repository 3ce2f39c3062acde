// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTNativeExpressAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import java.util.Map;

public class TTNativeExpressAd {
    public Object getExpressAdView() {
        return null;
    }
    public Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }
    public void render() {
    }
    public void destroy() {
    }
    public void setExpressInteractionListener(ExpressAdInteractionListener expressInteractionListener) {
        this.expressInteractionListener = expressInteractionListener;
    }
    public Object setDislikeCallback(Activity p0, Object p1) {
        return null;
    }
    protected int slideIntervalTime;
    protected ExpressAdInteractionListener expressInteractionListener;

    public interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) {
        }
        default void onAdShow(View view, int type) {
        }
        default void onRenderFail(View view, String msg, int code) {
        }
        default void onRenderSuccess(View view, float width, float height) {
        }
    }
}
