// Stand-in for the Kuaishou ad SDK com.kwad.sdk (AdInfo), the ad info that AdLoader.getAdInfo hands back: only the members
// its callers use; as no ad loads, it names nothing.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public Object adBaseInfo;
    public String getPlatform() {
        return null;
    }
    public Object getName() {
        return null;
    }
    public String getPrimaryUrl() {
        return null;
    }
    public String getBackupUrl() {
        return null;
    }
    public String getSourceName() {
        return null;
    }
}
