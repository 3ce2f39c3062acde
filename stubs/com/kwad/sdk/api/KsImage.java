// Stand-in for the Kuaishou ad SDK com.kwad.sdk (KsImage): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.kwad.sdk.api;

public class KsImage {
    public CharSequence getImageUrl() {
        return null;
    }
}
