// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTCustomController): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

public class TTCustomController {
    public String getDevImei() {
        return null;
    }
    public String getDevOaid() {
        return null;
    }
    public boolean isCanUseLocation() {
        return false;
    }
    public boolean alist() {
        return false;
    }
    public String getAndroidId() {
        return null;
    }
    public boolean isCanUseAndroidId() {
        return false;
    }
    public boolean isCanUsePhoneState() {
        return false;
    }
}
