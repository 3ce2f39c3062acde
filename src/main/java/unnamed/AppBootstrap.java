package unnamed;

import android.app.Activity;
import android.app.Application;

/**
 * SDK 入口：应用实例、启动时的隐私政策弹窗与公告检查。
 */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static Application getApp() {
        return AppConfig.INSTANCE.getApplication();
    }

    /** 展示隐私政策弹窗（已同意则直接回调同意） */
    public static void showAdDialog(Activity activity, NoticeListener listener) {
        AppNoticeManager.getInstance().bindActivity(activity, listener);
        PrivacyPolicyManager.getInstance().requestPrivacyCheck(activity, listener);
    }

    /** 检查启动公告（应用不可用、账户登出等），结果经回调返回 */
    public static void checkPrivacy(Activity activity, LaunchCallback callback) {
        AppNoticeManager.getInstance().requestNotice(callback);
    }

    /** 去掉首尾空白，空值返回空串 */
    public static String processString(String value) {
        return value == null ? "" : value.trim();
    }
}
