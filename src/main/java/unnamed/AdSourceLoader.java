/*
 * Loads an ad source for an app id, reporting through a LoadCallback.
 */
package unnamed;

import android.content.Context;

public interface AdSourceLoader {
    void load(Context context, String appId, LoadCallback callback);
}
