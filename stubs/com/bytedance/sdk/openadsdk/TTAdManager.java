// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTAdManager): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String getPluginVersion() {
        return "";
    }
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
    public String getBiddingToken(AdSlot slot, boolean splash, int adType) {
        return "";
    }
}
