/*
 * Posts a runnable to run on a view's next animation frame through View.postOnAnimation, which
 * needs API 16.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

public class ViewAnimationUtils {
    public static void runOnNextFrame(View view, Runnable action) {
        postOnAnimationCompat(view, action);
    }

    @TargetApi(16)
    private static void postOnAnimationCompat(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
