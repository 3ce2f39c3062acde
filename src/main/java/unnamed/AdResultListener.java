/*
 * Callback that receives a Refreshable2 result, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface AdResultListener {
    void onResult(@Nullable Refreshable2 refreshable);

}
