package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

/**
 * The app's state that StatReporter2 adds to an ad error: whether the app runs in the foreground, and the activity on top.
 */
public class AppStateHelper {

    public static boolean getState(Context context) {
        return AppUtils.isAppForeground(context.getPackageName());
    }

    public static String getDetail(Context context) {
        Activity top = ActivityUtils.getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }
}
