// Stand-in for the ad SDK com.yao.guang (BottomAdPoolConfig): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class BottomAdPoolConfig {
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs;
    public Object errorPoolConfigs;
    public BottomAdPoolConfig(Object p0, Object p1) {
    }

    public static class BottomAdPoolConfigItem {
        public int getAdPositionType() {
            return 0;
        }
        public String getAdPoolId() {
            return null;
        }
    }

    public static class SuccessPositionConfigItem {
    }
}
