// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsScene): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    public static class Builder {
        public Builder rewardCallbackExtraData(Map<String,String> p0) {
            return this;
        }
        public void setBidResponse(String bidResponse) {
            this.bidResponse = bidResponse;
        }
        public KsScene build() {
            return new KsScene();
        }
        public Builder adNum(int p0) {
            return this;
        }
        public Builder width(int p0) {
            return this;
        }
        protected String bidResponse;
    }
}
