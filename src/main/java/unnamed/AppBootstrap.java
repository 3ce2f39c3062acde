/*
 * Static facade over AppConfig, ConfigManager, PrivacyPolicyManager, AppNoticeManager and
 * ShareManager for SDK code that needs the app, the debug flag, the host product id, the privacy
 * state or WeChat sign-in. Its only state is one AdConfig5, created when the class loads.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dalritro.pipi.wallpaper.base.ShareManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * SDK 入口：应用实例、启动时的隐私政策弹窗与公告检查。
 */
public final class AppBootstrap {

    /**
     * Created once at class load; every getAppConfig call returns this same instance.
     */
    private static final AdConfig5 appConfig = new AdConfig5();

    private AppBootstrap() {
    }

    public static Application getApp() {
        return AppConfig.INSTANCE.getApplication();
    }

    /** SDK 调试模式：可调试构建时输出 SDK 日志与提示 */
    public static boolean isConfigLoaded() {
        // Returns AppConfig's debuggable-build flag.
        return AppConfig.INSTANCE.isDebug();
    }

    /** SDK 是否已就绪（见 {@link ConfigManager#sdkReady}） */
    public static boolean isSdkInitialized() {
        return ConfigManager.getInstanceLazy().sdkReady;
    }

    /** SDK 的应用参数 */
    public static AdConfig5 getAppConfig() {
        return appConfig;
    }

    /** 宿主配置的产品标识（见 {@link AppConfig3#getProductId()}），用于签名与统计 */
    public static String getConfigUrl() {
        AppConfig3 config = ServiceLocator2.get(AppConfig3.class);
        // ServiceLocator2 may find no AppConfig3 implementation; then an empty string is returned
        // instead of null.
        return config != null ? config.getProductId() : "";
    }

    /** 定位权限状态：已授予精确定位为 "1"，否则 "0" */
    public static String getLocationPermissionStatus(Context context) {
        // Only fine location counts, so an app granted just coarse location gets "0".
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? "1" : "0";
    }

    /** 是否处于隐私政策限制状态（见 {@link PrivacyPolicyManager#isPrivacyAgreed()}） */
    public static boolean isPrivacyAccepted() {
        return PrivacyPolicyManager.getInstance().isPrivacyAgreed();
    }

    /** 展示隐私政策弹窗（已同意则直接回调同意） */
    public static void showAdDialog(Activity activity, NoticeListener listener) {
        // The activity is bound to AppNoticeManager before the privacy check is requested, and
        // both calls get the same listener.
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

    /** 微信登录：经微信 SDK 发出授权请求；SDK 报告未安装微信或未能发出时回调它的发送失败码 */
    public static void requestRewardAd(Context context, SignInCallback callback) {
        // Only a false return from sendAuth produces a callback here; when it returns true, this
        // method calls nothing back.
        if (!ShareManager.INSTANCE.sendAuth()) {
            // A fresh AuthParams with only the code set marks the failure, and its other fields
            // stay null, zero or false.
            AuthParams result = new AuthParams();
            result.setCode(BaseResp.ErrCode.ERR_SENT_FAILED);
            callback.onResult(result);
        }
    }
}
