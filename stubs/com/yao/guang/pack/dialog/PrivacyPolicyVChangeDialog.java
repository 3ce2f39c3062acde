// Stand-in for the ad SDK com.yao.guang (PrivacyPolicyVChangeDialog): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.pack.dialog;

import android.app.Activity;

public class PrivacyPolicyVChangeDialog {
    public static void show(Activity p0, String p1) {
    }
}
