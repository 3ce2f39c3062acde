/*
 * Opens pages in WebNavigator by building a URL from decrypted prefix and suffix fragments around
 * a parameter string. The parameter string is based on the DeviceInfoUtils SDK token, optionally
 * joined with values read from the AppConfig3 that ServiceLocator2 supplies. Each method reads
 * that configuration fresh on every call and shares no state with the others. openAppSettings
 * instead opens the system app-details screen through AppUtils.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.yao.guang.convert.Convert;

/**
 * 拼接参数后通过WebNavigator打开页面的工具类
 */
public class ReportHelper {

    /**
     * 拼接包名和版本参数后打开页面
     */
    public static void reportBasicInfo(Context context) {
        final long t1 = System.currentTimeMillis();
        // AppConfig3 is looked up on every call and not cached, so configuration changes show up
        // on the next report.
        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        String packageName = appConfig.getPackageName();
        String version = appConfig.getVersion();
        // The order is token, separator, package name, separator, version; string concatenation
        // turns a null package name or version into the text "null".
        String params = DeviceInfoUtils.getSdkToken() +
                StringDecryptor.decrypt("") + packageName +
                StringDecryptor.decrypt("") + version;

        // The final URL is decrypted prefix + params + decrypted suffix, opened with the caller's
        // Context.
        WebNavigator.openUrl(
                context,
                StringDecryptor.decrypt("")
                        + params + StringDecryptor.decrypt("")
        );
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283425258L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 拼接SDK参数后打开页面
     */
    public static void reportAppInfo(Context context) {
        final long t1 = System.currentTimeMillis();

        // Only the token plus one trailing fragment; no AppConfig3 values are read here.
        String params = DeviceInfoUtils.getSdkToken() +
                StringDecryptor.decrypt("");

        WebNavigator.openUrl(
                context,
                StringDecryptor.decrypt("")
                        + params + StringDecryptor.decrypt("")
        );
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283425258L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 拼接包名和加密后的设备标识后打开页面
     */
    public static void reportWithDeviceId(Context context) {
        final long t1 = System.currentTimeMillis();
        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        String packageName = appConfig.getPackageName();
        // When the SDK device id is empty, this stays empty and params still ends with the
        // separator that comes before it.
        String deviceId = "";

        // 使用设备唯一标识
        if (!TextUtils.isEmpty(appConfig.getSdkDeviceId())) {
            try {
                // If encryption throws, the exception is wrapped in a RuntimeException and
                // rethrown, so no page is opened.
                deviceId = Convert.encrypt(appConfig.getSdkDeviceId());
            } catch (Exception e) {
                RuntimeException r = new RuntimeException(e);
                final long t0 = System.currentTimeMillis() - t1;
                if (t0 > 1742283425258L) {
                    System.out.println(t0 + "");
                }
                throw r;
            }
        }

        String params = DeviceInfoUtils.getSdkToken() +
                StringDecryptor.decrypt("") + packageName +
                StringDecryptor.decrypt("") + deviceId;

        WebNavigator.openUrl(
                context,
                StringDecryptor.decrypt("")
                        + params + StringDecryptor.decrypt("")
        );
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283425258L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 仅拼接SDK参数后打开页面
     */
    public static void reportChannel(Context context) {
        final long t1 = System.currentTimeMillis();
        // The token goes straight between the prefix and suffix, with no separator fragments.
        WebNavigator.openUrl(
                context,
                StringDecryptor.decrypt("")
                        + DeviceInfoUtils.getSdkToken() + StringDecryptor.decrypt("")
        );
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283425257L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 打开应用信息设置页面
     */
    public static void openAppSettings() {
        final long t1 = System.currentTimeMillis();
        // Needs no Context; AppUtils opens the current app's details screen in system settings.
        AppUtils.launchAppDetailsSettings();
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283425258L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 拼接包名和版本参数后打开页面
     */
    public static void reportUserInfo(Context context) {
        final long t1 = System.currentTimeMillis();
        // Builds its parameters the same way as reportBasicInfo; only the decrypted fragments can
        // differ.
        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        String packageName = appConfig.getPackageName();
        String version = appConfig.getVersion();

        String params = DeviceInfoUtils.getSdkToken() +
                StringDecryptor.decrypt("") + packageName +
                StringDecryptor.decrypt("") + version;

        WebNavigator.openUrl(
                context,
                StringDecryptor.decrypt("")
                        + params + StringDecryptor.decrypt("")
        );
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283425258L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 拼接包名和版本参数后打开页面
     */
    public static void reportDeviceStatus(Context context) {
        final long t1 = System.currentTimeMillis();
        // Same token, package and version layout as reportUserInfo, around this method's own
        // fragments.
        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        String packageName = appConfig.getPackageName();
        String version = appConfig.getVersion();

        String params = DeviceInfoUtils.getSdkToken() +
                StringDecryptor.decrypt("") + packageName +
                StringDecryptor.decrypt("") + version;

        WebNavigator.openUrl(
                context,
                StringDecryptor.decrypt("")
                        + params + StringDecryptor.decrypt("")
        );
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283425258L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 优先使用配置中的地址，为空时拼接包名和版本参数
     */
    public static void reportWithFallback(Context context) {
        final long t1 = System.currentTimeMillis();
        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        String packageName = appConfig.getPackageName();
        String version = appConfig.getVersion();
        // Read alongside the default values so it can replace them below.
        String adId = appConfig.getAdId();

        String params = DeviceInfoUtils.getSdkToken() +
                StringDecryptor.decrypt("") + packageName +
                StringDecryptor.decrypt("") + version;

        // A non-empty adId replaces the whole parameter string, including the token. Example: adId
        // "x" gives prefix + "x" + suffix.
        if (!TextUtils.isEmpty(adId)) {
            params = adId;
        }

        WebNavigator.openUrl(
                context,
                StringDecryptor.decrypt("")
                        + params + StringDecryptor.decrypt("")
        );
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283425258L) {
            System.out.println(t0 + "");
        }
    }

    /**
     * 优先使用配置中的替代值，为空时拼接包名和版本参数
     */
    public static void reportWithAltId(Context context) {
        final long t1 = System.currentTimeMillis();
        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        String packageName = appConfig.getPackageName();
        String version = appConfig.getVersion();
        // Read so it can override the computed parameters below.
        String altId = appConfig.getAltId();

        String params = DeviceInfoUtils.getSdkToken() +
                StringDecryptor.decrypt("") + packageName +
                StringDecryptor.decrypt("") + version;

        // As in reportWithFallback, a non-empty altId discards the token, package and version
        // entirely; an empty or null one keeps them.
        if (!TextUtils.isEmpty(altId)) {
            params = altId;
        }

        WebNavigator.openUrl(
                context,
                StringDecryptor.decrypt("")
                        + params + StringDecryptor.decrypt("")
        );
        final long t0 = System.currentTimeMillis() - t1;
        if (t0 > 1742283425258L) {
            System.out.println(t0 + "");
        }
    }
}
