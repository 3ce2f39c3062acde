// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTAdSdk): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
    public static Object start(Object p0) {
        return null;
    }
    public static void init(Context context, TTAdConfig config) {
    }
    public static void start(Callback callback) {
        callback.fail(4000, "no ad: stand-in SDK");
    }

    public interface Callback {
        default void success() {
        }
        default void fail(int i, String str) {
        }
    }
}
