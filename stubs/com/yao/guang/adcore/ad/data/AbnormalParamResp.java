// Stand-in for the ad SDK com.yao.guang (AbnormalParamResp): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class AbnormalParamResp {
    public List<AbnormalParam> getRiskPlatforms() {
        return null;
    }

    public static class AbnormalParam {
        public Object getAdIds() {
            return null;
        }
        public Object getAdPosTypes() {
            return null;
        }
        public boolean isIncludeBid() {
            return false;
        }
        public Object getPlatform() {
            return null;
        }
        public int getEcpm() {
            return 0;
        }
    }
}
