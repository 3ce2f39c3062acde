// Stand-in for the GDT (Tencent) ad SDK com.qq.e (SDKStatus): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static Object getPluginVersion() {
        return null;
    }
}
