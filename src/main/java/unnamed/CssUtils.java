package unnamed;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * CSS工具类。
 *
 */
public final class CssUtils {

    /**
     * 私有构造方法，防止实例化。
     */
    private CssUtils() {
        // No instantiation
    }

    /**
     * 将类名转换为CSS选择器。
     * @param className 类名。
     * @return 转换后的CSS选择器。
     */
    public static String toCssSelector(String className) {
        int capacity = String.valueOf(className).length() + 5 + String.valueOf(className).length();
        return new StringBuilder(capacity).append(".").append(className).append(",.").append(className).append(" *").toString();
    }

    /**
     * 将颜色整数转换为RGBA字符串。
     * @param color 颜色整数。
     * @return 转换后的RGBA字符串。
     */
    public static String toRgbaString(@ColorInt int color) {
        // 使用 AndroidVersion.format 来格式化RGBA字符串
        return AndroidVersion.format("rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), ((double) Color.alpha(color)) / 255);
    }
}
