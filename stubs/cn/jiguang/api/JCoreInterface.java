// Stand-in for the JiGuang core SDK (cn.jiguang, not served by Maven Central), which runs the push service: not rebuilt, its switches do nothing.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setImLBSEnable(Context context, boolean enable) {
    }
}
