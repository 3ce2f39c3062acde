// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (AdSlot): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        public Builder supportRenderControl() {
            return this;
        }
        public Builder setImageAcceptedSize(int p0, int p1) {
            return this;
        }
        public Builder setExpressViewAcceptedSize(int p0, int p1) {
            return this;
        }
        public Builder withBid(String p0) {
            return this;
        }
        public AdSlot build() {
            return new AdSlot();
        }
    }
}
