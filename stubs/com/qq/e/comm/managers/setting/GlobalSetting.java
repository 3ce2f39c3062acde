// Stand-in for the GDT (Tencent) ad SDK com.qq.e (GlobalSetting): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setAgreePrivacyStrategy(boolean p0) {
    }
    public static void setConvOptimizeInfo(Map<String,Boolean> p0) {
    }
    public static void setAgreeReadPrivacyInfo(Map<String,Boolean> p0) {
    }
    public static void setEnableCollectAppInstallStatus(boolean p0) {
    }
}
