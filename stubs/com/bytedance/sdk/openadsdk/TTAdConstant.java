// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTAdConstant): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 55;

    public static class RitScenes {
        public static final int GAME_GIFT_BONUS = 663;
    }
}
