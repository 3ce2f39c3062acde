// Stand-in for AndroidAutoSize's AutoSizeUtils (me.jessyan.autosize, not served by Maven Central): dp to px with the display density.
package me.jessyan.autosize.utils;

import android.content.Context;

public class AutoSizeUtils {
    public static int dp2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
