// Stand-in for the Baidu ad SDK com.baidu.mobads (ExpressResponse): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;
import java.util.LinkedHashMap;

public class ExpressResponse {
    public Object biddingSuccess(LinkedHashMap<String,Object> p0, BiddingListener p1) {
        return null;
    }
    public Object biddingFail(LinkedHashMap<String,Object> p0, BiddingListener p1) {
        return null;
    }
    public String getPECPM() {
        return null;
    }
    public String getECPMLevel() {
        return null;
    }
    public void render() {
    }
    public boolean isAdAvailable() {
        return false;
    }
    public View getExpressAdView() {
        return null;
    }
    public void bindInteractionActivity(Activity p0) {
    }
    public void setInteractionListener(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
    protected ExpressInteractionListener interactionListener;
    public int getStyleType() {
        return 0;
    }

    public interface ExpressInteractionListener {
        default void onAdClick() {
        }
        default void onAdExposed() {
        }
        default void onAdRenderFail(View view, String s, int i) {
        }
        default void onAdRenderSuccess(View view, float v, float v1) {
        }
        default void onAdUnionClick() {
        }
    }
}
