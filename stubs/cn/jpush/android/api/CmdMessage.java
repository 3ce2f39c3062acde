// Stand-in for the JPush Android SDK (cn.jpush, not served by Maven Central): the result of a command sent to the push service.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
}
