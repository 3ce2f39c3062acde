// Stand-in for the ad SDK com.yao.guang (AppUnusableNoticeActivity): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.app.Application;

public class AppUnusableNoticeActivity extends android.app.Activity {
    public static void start(Application p0) {
    }
}
