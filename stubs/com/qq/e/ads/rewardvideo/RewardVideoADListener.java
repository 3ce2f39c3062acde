// Stand-in for the GDT (Tencent) ad SDK com.qq.e (RewardVideoADListener): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;
import java.util.Map;

public interface RewardVideoADListener {
    default void onADClick() {
    }
    default void onADClose() {
    }
    default void onADExpose() {
    }
    default void onADLoad() {
    }
    default void onADShow() {
    }
    default void onError(AdError adError) {
    }
    default void onReward(Map<String, Object> map) {
    }
    default void onVideoCached() {
    }
    default void onVideoComplete() {
    }
}
