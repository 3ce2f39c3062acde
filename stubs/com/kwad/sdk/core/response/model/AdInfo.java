// Stand-in for the Kuaishou ad SDK com.kwad.sdk (AdInfo): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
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
