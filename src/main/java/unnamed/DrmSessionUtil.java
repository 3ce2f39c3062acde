/*
 * Swaps one DRM session reference for another, acquiring the new session before releasing the old
 * one; `isKeyRequired` always returns false.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionUtil {
    public static void replaceSession(@Nullable DrmSession oldSession, @Nullable DrmSession newSession) {
        // If both references are the same, including both null, nothing is acquired or released.
        if (oldSession == newSession) {
            return;
        }
        if (newSession != null) {
            newSession.acquire(null);
        }
        if (oldSession != null) {
            oldSession.release(null);
        }
    }

    public static boolean isKeyRequired(DrmSession session) {
        return false;
    }
}
