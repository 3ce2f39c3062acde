// Stand-in for the ad SDK com.yao.guang (CheckStandardDialog): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.standard;

import android.app.Activity;

public class CheckStandardDialog {
    public CheckStandardDialog(Activity p0) {
    }
    public void showWithMessage(String p0) {
    }
}
