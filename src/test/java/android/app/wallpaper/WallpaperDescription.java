package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/** Host: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the SDK 35 jar lacks; its fields stay empty here. */
public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
