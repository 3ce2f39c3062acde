// Stand-in for the ad SDK com.yao.guang (AdSourceType): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.global;

public enum AdSourceType {
    INTERACTION, SPLASH, FEED, REWARD_VIDEO, FULL_VIDEO;
}
