// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsRewardVideoAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

import android.app.Activity;
import java.util.Map;

public class KsRewardVideoAd {
    public Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    public boolean isAdEnable() {
        return false;
    }
    public void showRewardVideoAd(Activity p0, KsVideoPlayConfig p1) {
    }
    public void setRewardAdInteractionListener(RewardAdInteractionListener rewardAdInteractionListener) {
        this.rewardAdInteractionListener = rewardAdInteractionListener;
    }
    protected RewardAdInteractionListener rewardAdInteractionListener;

    public interface RewardAdInteractionListener {
        default void onAdClicked() {
        }
        default void onExtraRewardVerify(int i) {
        }
        default void onPageDismiss() {
        }
        default void onRewardStepVerify(int n, int n2) {
        }
        default void onRewardVerify() {
        }
        default void onVideoPlayEnd() {
        }
        default void onVideoPlayError(int i, int i1) {
        }
        default void onVideoPlayStart() {
        }
        default void onVideoSkipToEnd(long n) {
        }
        default void onRewardVerify(Map<String, Object> map) {
        }
    }
}
