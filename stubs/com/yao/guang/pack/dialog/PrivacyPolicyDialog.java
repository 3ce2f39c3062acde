// Stand-in for the ad SDK com.yao.guang's privacy policy dialog: a real dialog with Agree and Decline;
// setCallbacks shows it, and a tap dismisses it and runs the matching callback.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.dalritro.pipi.wallpaper.R;

public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);
    }

    public void setCallbacks(Runnable onAgree, Runnable onDecline) {
        findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            dismiss();
            onAgree.run();
        });
        findViewById(R.id.privacy_decline).setOnClickListener(v -> {
            dismiss();
            onDecline.run();
        });
        show();
    }
}
