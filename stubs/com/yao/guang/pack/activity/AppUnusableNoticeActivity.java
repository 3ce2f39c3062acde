// Stand-in for the ad SDK com.yao.guang's page that tells the user the app cannot be used:
// start opens it, and it shows that notice.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

public class AppUnusableNoticeActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppUnusableNoticeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.privacy_app_unusable);
        setContentView(text);
    }
}
