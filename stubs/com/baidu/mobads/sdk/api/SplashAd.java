// Stand-in for the Baidu ad SDK com.baidu.mobads (SplashAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.LinkedHashMap;

public class SplashAd {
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
    public void load() {
        listener.onAdFailed("no ad: stand-in SDK");
    }
    public void destroy() {
    }
    private final SplashInteractionListener listener;
    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }
}
