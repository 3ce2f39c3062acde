// Stand-in for the ad SDK com.yao.guang (CheckStandardDialog): the SDK's standard-check dialog; only the members its callers use.
package com.yao.guang.standard;

import android.app.Activity;

public class CheckStandardDialog {
    public CheckStandardDialog(Activity p0) {
    }
    public void showWithMessage(String p0) {
    }
}
