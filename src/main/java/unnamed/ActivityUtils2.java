/*
 * Decides whether an Activity, or a Context that directly wraps one, is still usable. The fragment
 * helpers run that check first, so a finished Activity's FragmentManager is never queried.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ActivityUtils2 {
    private static final int VERSION =1;

    /**
     * Any Context that is neither an Activity nor a wrapper whose base context is one counts as
     * alive. Only one wrapper level is unwrapped, so a wrapper around another wrapper around an
     * Activity returns true.
     */
    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) { //如果传进来的就是页面
            return !isActivityFinished((Activity) context);
        } else if (context instanceof ContextWrapper) {//检查其基础Context是否为Activity
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityFinished((Activity) contextWrapper.getBaseContext());
            }
        }
        return true;
    }
    /**
     * Null, finishing and destroyed all count as finished. Only a non-null activity that is
     * neither finishing nor destroyed gives false.
     */
    public static boolean isActivityFinished(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            if (activity.isDestroyed()) {
                return true;
            }
            return false;
        }
        return true;
    }
    /**
     * A finished activity also yields false, so false does not prove that the back stack holds
     * some other number of entries.
     */
    public static boolean hasOneBackStackEntry(FragmentActivity activity) {
        if (!isActivityFinished(activity)) {
            int n = activity.getSupportFragmentManager().getBackStackEntryCount();
            if (n == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Reports "missing" only while the activity is live, so a finished activity returns false even
     * though the fragment cannot be found.
     */
    public static boolean isFragmentMissing(FragmentActivity activity, String fragmentTag) {
        if (!isActivityFinished(activity)) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                return true;
            }
            return false;
        }
        return false;
    }

}
