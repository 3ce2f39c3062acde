// Stand-in for the GDT (Tencent) ad SDK com.qq.e (GDTAdSdk): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String getGDTAdManger() {
        return null;
    }
    public static void initWithoutStart(Context p0, String p1) {
    }
    public static Object start(Object p0) {
        return null;
    }
    public static void start(OnStartListener listener) {
        listener.onStartFailed(new Exception("no ad: stand-in SDK"));
    }

    public interface OnStartListener {
        default void onStartSuccess() {
        }
        default void onStartFailed(Exception e) {
        }
    }
}
