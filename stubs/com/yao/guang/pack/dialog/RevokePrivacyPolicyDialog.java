// Stand-in for the ad SDK com.yao.guang's "revoke privacy consent" dialog: Cancel runs onCancel,
// OK runs onRevoke.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalritro.pipi.wallpaper.R;

public class RevokePrivacyPolicyDialog {

    public static void show(Activity activity, Runnable onCancel, Runnable onRevoke) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.privacy_policy_revoke)
                .setNegativeButton(R.string.privacy_policy_cancel, (d, w) -> onCancel.run())
                .setPositiveButton(R.string.privacy_policy_ok, (d, w) -> onRevoke.run())
                .show();
    }
}
