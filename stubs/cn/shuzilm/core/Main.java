// Stand-in for the Shuzilm device-ID SDK (cn.shuzilm, not served by Maven Central). The device-ID service is not rebuilt:
// init and setConfig do nothing, and every query answers "" (no ID, no label) through its listener.
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int pl, Listener listener) {
        if (listener != null) listener.handler("");
    }

    public static void getDeviceLabel(int pl, Listener listener) {
        if (listener != null) listener.handler("");
    }
}
