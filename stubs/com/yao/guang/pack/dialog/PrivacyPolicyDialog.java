// Stand-in for the ad SDK com.yao.guang (PrivacyPolicyDialog): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.pack.dialog;

import android.app.Activity;

public class PrivacyPolicyDialog {
    public Object setCallbacks(Object p0, Object p1) {
        return null;
    }
    public PrivacyPolicyDialog(Activity p0) {
    }
}
