// Stand-in for the JiGuang core SDK (cn.jiguang, not served by Maven Central), which runs the push service: not rebuilt, the
// privacy consent and auto-wakeup switches do nothing.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
