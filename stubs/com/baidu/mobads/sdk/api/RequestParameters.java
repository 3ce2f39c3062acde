// Stand-in for the Baidu ad SDK com.baidu.mobads (RequestParameters): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    public static class Builder {
        public RequestParameters build() {
            return new RequestParameters();
        }
        public Object addCustExt(String p0, String p1) {
            return null;
        }
    }
}
