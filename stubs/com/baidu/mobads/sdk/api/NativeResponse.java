// Stand-in for the Baidu ad SDK com.baidu.mobads (NativeResponse): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.LinkedHashMap;

public class NativeResponse {
    public Object biddingSuccess(LinkedHashMap<String,Object> p0, BiddingListener p1) {
        return null;
    }
    public Object biddingFail(LinkedHashMap<String,Object> p0, BiddingListener p1) {
        return null;
    }
    public Object recordImpression(View p0) {
        return null;
    }
    public CharSequence getImageUrl() {
        return null;
    }
    public Object getMultiPicUrls() {
        return null;
    }
    public String getBaiduLogoUrl() {
        return null;
    }

    public interface AdInteractionListener {
        default void onADExposed() {
        }
        default void onADExposureFailed(int reasonCode) {
        }
        default void onADStatusChanged() {
        }
        default void onAdClick() {
        }
        default void onAdUnionClick() {
        }
    }
}
