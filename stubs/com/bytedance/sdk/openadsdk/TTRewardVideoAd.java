// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTRewardVideoAd): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import java.util.Map;

public class TTRewardVideoAd {
    public void showRewardVideoAd(Activity p0) {
    }
    public Map<String,Object> getMediaExtraInfo() {
        return null;
    }
    public int getExpirationTimestamp() {
        return 0;
    }
    public void setRewardAdInteractionListener(RewardAdInteractionListener rewardAdInteractionListener) {
        this.rewardAdInteractionListener = rewardAdInteractionListener;
    }
    protected RewardAdInteractionListener rewardAdInteractionListener;

    public interface RewardAdInteractionListener {
        default void onAdClose() {
        }
        default void onAdShow() {
        }
        default void onAdVideoBarClick() {
        }
        default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
        }
        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }
        default void onSkippedVideo() {
        }
        default void onVideoComplete() {
        }
        default void onVideoError() {
        }
    }
}
