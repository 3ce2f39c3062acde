// Stand-in for the ad SDK com.yao.guang (HighEcpmPositionConfigBean): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.data;

import com.yao.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem;
import java.util.ArrayList;

public class HighEcpmPositionConfigBean {
    public Object bottomAdPoolConfigs;
    public Object errorBottomAdPoolConfigs;
    public Object poolConfigs;
    public Object errorPoolConfigs;

    public static class HighEcpmPositionConfigItem {
        public String getAdPositionType() {
            return null;
        }
        public String getAdPoolId() {
            return null;
        }
        public ArrayList<PositionConfigBean.PositionConfigItem> getAdConfig() {
            return null;
        }
        public ArrayList<PositionConfigBean.PositionConfigItem> getBidConfigs() {
            return null;
        }
        public Object minCacheCount;
        public Object stepCount;
        public int minDuration;
        public int maxDuration;
    }

    public static class SuccessPositionConfigItem {
    }

    public static class ErrorPositionConfigItem {
    }
}
