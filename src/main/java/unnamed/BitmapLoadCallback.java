/*
 * Callback that receives a loaded bitmap together with the target it was loaded for and the source
 * it came from.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap, SizedTarget imageAware, LoadedFrom loadedFrom);
}
