/*
 * Implements a DrmSession that stays failed: it stores the exception given at construction, after
 * DrmUtil.wrapError, and returns it from getError, while every other member returns a fixed value
 * or null or does nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;
import java.util.UUID;

public final class ErrorDrmSession implements DrmSession {

  private final DrmSession.DrmSessionException error;


  public ErrorDrmSession(DrmSession.DrmSessionException error) {
    this.error = DrmUtil.wrapError(error);
  }




  @Override
  public int getState() {
    // Fixed value, since the object holds no state besides the error.
    return 1;
  }

  @Override
  @Nullable
  public DrmSession.DrmSessionException getError() {
    return error;
  }




  @Override
  public final UUID 玩畅畅想畅转畅畅想转() {
    return C.畅玩玩转转畅玩想;
  }

  @Override
  public void 想想想想畅转转玩玩转(@Nullable DrmEventListener.Dispatcher listener) {}

  @Override
  public void 转想玩畅想(@Nullable DrmEventListener.Dispatcher listener) {}

  @Override
  @Nullable
  public DrmCryptoConfig 想玩畅玩想想玩玩畅玩() {
    return null;
  }

  @Override
  public boolean 想畅畅畅转() {
    return false;
  }

  @Override
  public boolean 想转转玩畅转(String mimeType) {
    return false;
  }

  @Override
  @Nullable
  public Map<String, String> 畅转转想转畅想玩想畅() {
    return null;
  }

  @Override
  @Nullable
  public byte[] 转畅转畅玩玩玩想畅() {
    return null;
  }

}
