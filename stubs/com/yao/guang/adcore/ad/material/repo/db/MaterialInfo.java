// Stand-in for the ad SDK com.yao.guang (MaterialInfo): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.material.repo.db;

public class MaterialInfo {
    public Object id;
    public String sessionId;
    public String sourceId;
    public String placementId;
    public Object insertTime;
    public Object insertDayInYear;
    public String getRequestId() {
        return null;
    }
    public Object requestId;
}
