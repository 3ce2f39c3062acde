/*
 * Each instance opens one preferences file by name and keeps it. A read catches
 * ClassCastException, so a key holding another type gives false, 0 or null. Writes go through
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences 存储：按名称打开一个偏好文件，读写布尔、整数与字符串；
 * 键下存着别的类型的值时读取返回默认值。
 */
public class DialogPreferences {

    private final SharedPreferences prefs;

    public DialogPreferences(Context context, String name) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int getInt(String key) {
        try {
            return prefs.getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public String getString(String key) {
        try {
            return prefs.getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public boolean contains(String key) {
        // contains is true even when the stored value has another type, so a typed read can still
        // return the default.
        return prefs.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
