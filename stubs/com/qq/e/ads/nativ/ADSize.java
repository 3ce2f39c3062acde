// Stand-in for the GDT (Tencent) ad SDK com.qq.e (ADSize): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = 251;
    public ADSize(int p0, int p1) {
    }
}
