// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTAdConfig): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
