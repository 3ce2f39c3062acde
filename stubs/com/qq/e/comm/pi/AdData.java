// Stand-in for the GDT (Tencent) ad SDK com.qq.e (AdData): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.comm.pi;

public class AdData {
    public int getECPM() {
        return 0;
    }
    public String getECPMLevel() {
        return null;
    }
}
