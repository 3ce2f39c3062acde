// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsExtraRewardType): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api.model;

public class KsExtraRewardType {
}
