// Stand-in for the JPush Android SDK (cn.jpush, not served by Maven Central). Push is a device service that is not rebuilt:
// init does nothing, no registration ID is ever handed out (getRegistrationID answers "") and no push arrives.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int num) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}
