// Stand-in for the Baidu ad SDK com.baidu.mobads (ExpressInterstitialAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import java.util.LinkedHashMap;

public class ExpressInterstitialAd {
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
    public void setLoadListener(ExpressInterstitialListener loadListener) {
        this.loadListener = loadListener;
    }
    public void load() {
        if (loadListener != null) {
            loadListener.onNoAd(40001, "no ad: stand-in SDK");
        }
    }
    public boolean isReady() {
        return false;
    }
    public void show(Activity p0) {
    }
    public Object setRequestParameters(Object p0) {
        return null;
    }
    protected ExpressInterstitialListener loadListener;
    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }
}
