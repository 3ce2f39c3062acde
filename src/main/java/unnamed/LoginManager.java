/*
 * Stores the logout flag, whether showing is allowed, and the logout time in the "login_status"
 * preferences, behind a lazily created singleton.
 */
package unnamed;

import android.content.Context;

/** 账户登出状态的本地记录（服务端公告下发的登出标记、是否允许弹窗与登出时间）。 */
public class LoginManager {

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a
     * half-built instance.
     */
    private static volatile LoginManager instance;

    private final DialogPreferences prefs;

    private LoginManager(Context context) {
        prefs = new DialogPreferences(context, "login_status");
    }

    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so no Activity leaks. The context
                    // passed on the first call decides which preferences are used.
                    instance = new LoginManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void updateStatus(boolean loggedOut, boolean allowShowing, long logoutTime) {
        prefs.putBoolean("logged_out", loggedOut);
        prefs.putBoolean("allow_showing", allowShowing);
        // The time is stored as its decimal string, for example 1700 becomes "1700".
        prefs.putString("logout_time", String.valueOf(logoutTime));
    }
}
