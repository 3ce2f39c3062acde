// Stand-in for the Baidu ad SDK com.baidu.mobads (RewardVideoAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.LinkedHashMap;

public class RewardVideoAd {
    public Object biddingSuccess(LinkedHashMap<String,Object> p0, BiddingListener p1) {
        return null;
    }
    public Object biddingFail(LinkedHashMap<String,Object> p0, BiddingListener p1) {
        return null;
    }
    public void show() {
    }
    public String getPECPM() {
        return null;
    }
    public String getECPMLevel() {
        return null;
    }
    public void setDownloadAppConfirmPolicy(int downloadAppConfirmPolicy) {
        this.downloadAppConfirmPolicy = downloadAppConfirmPolicy;
    }
    public void load() {
        listener.onAdFailed("no ad: stand-in SDK");
    }
    public void playCompletion() {
    }
    public Object setRequestParameters(Object p0) {
        return null;
    }
    protected int downloadAppConfirmPolicy;
    private final RewardVideoAdListener listener;
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public interface RewardVideoAdListener {
        default void onAdClick() {
        }
        default void onVideoDownloadSuccess() {
        }
        default void onVideoDownloadFailed() {
        }
        default void playCompletion() {
        }
        default void onRewardVerify(boolean b) {
        }
        default void onAdShow() {
        }
        default void onAdClose(float v) {
        }
        default void onAdFailed(String s) {
        }
        default void onAdSkip(float v) {
        }
        default void onAdLoaded() {
        }
    }
}
