// Stand-in for the Kuaishou ad SDK com.kwad.sdk (AdTemplate): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.core.response.model;

public class AdTemplate {
    public Object adInfoList;
}
