// Stand-in for the JPush Android SDK (cn.jpush, not served by Maven Central): a notification push message.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
