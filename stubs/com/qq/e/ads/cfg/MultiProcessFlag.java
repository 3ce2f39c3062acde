// Stand-in for the GDT (Tencent) ad SDK com.qq.e (MultiProcessFlag): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean p0) {
    }
}
