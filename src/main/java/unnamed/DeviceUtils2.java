/*
 * The width and height helpers only choose between their inputs: a 90 or 270 degree rotation swaps
 * them, and 0 or 180 keeps them. mergeJson copies keys one by one from one object into another.
 */
package unnamed;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * SDK 设备与 JSON 小工具：厂商、按屏幕方向换算的宽高、把一个 JSON 的键值并入另一个。
 */
public final class DeviceUtils2 {

    private DeviceUtils2() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** 自然方向（竖屏）下的屏幕宽度：横屏旋转时宽高互换 */
    public static int getDisplayWidth(int rotation, int width, int height) {
        // Example: rotation 90 with width 2400 and height 1080 gives width 1080.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    /** 自然方向（竖屏）下的屏幕高度 */
    public static int getDisplayHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }

    /** 把 from 的全部键值写入 to（同名覆盖）；任一为空时不做事 */
    public static void mergeJson(JSONObject from, JSONObject to) {
        if (from == null || to == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // opt reads each value as stored. If a put fails, that key is skipped and the loop
                // goes on.
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
