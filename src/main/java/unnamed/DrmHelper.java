/*
 * Declares one static method that takes an ExoMediaDrm, a session id and an event callback.
 */
package unnamed;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

public final class DrmHelper {

  public static void restoreDrmSession(ExoMediaDrm mediaDrm, byte[] sessionId,
      DrmEventCallback callback)  {
  }


}
