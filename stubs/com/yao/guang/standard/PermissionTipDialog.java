// Stand-in for the ad SDK com.yao.guang (PermissionTipDialog): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.standard;

import android.app.Activity;

public class PermissionTipDialog {
    public Object show(String p0, String p1, Object p2, Object p3) {
        return null;
    }
    public PermissionTipDialog(Activity p0) {
    }
}
