/*
 * Reads a device id the host stored under a key it chooses, from one of three places, with one
 * method for each place. An empty key gives null at once.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 按宿主给出的键读取已保存的设备号，来源依次为：系统设置（应用间共享）、应用自己的偏好文件、系统全局设置。
 * 键为空或取不到时返回 null。
 */
public final class IdProvider {

    private IdProvider() {
    }

    public static String getPrimaryId(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // Exceptions from the settings provider, such as denied access, give null rather than
            // propagating.
            return Settings.System.getString(context.getContentResolver(), key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSecondaryId(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Unlike the other two methods, this has no try block around the read.
        return new DialogPreferences(context, "sdk_device_id").getString(key);
    }

    public static String getTertiaryId(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return Settings.Global.getString(context.getContentResolver(), key);
        } catch (Exception e) {
            return null;
        }
    }
}
