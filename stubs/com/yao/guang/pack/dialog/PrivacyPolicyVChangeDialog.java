// Stand-in for the ad SDK com.yao.guang's "privacy policy updated" notice: an alert with the update's
// description (or a plain notice when it has none) and an OK button.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.dalritro.pipi.wallpaper.R;

public class PrivacyPolicyVChangeDialog {

    public static void show(Activity activity, String desc) {
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(desc) ? activity.getString(R.string.privacy_policy_changed) : desc)
                .setPositiveButton(R.string.privacy_policy_ok, null)
                .show();
    }
}
