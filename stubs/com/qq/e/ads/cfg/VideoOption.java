// Stand-in for the GDT (Tencent) ad SDK com.qq.e (VideoOption): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
    }

    public static class AutoPlayPolicy {
        public static final int WIFI = 576;
    }
}
