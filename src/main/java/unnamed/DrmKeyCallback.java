/*
 * Contract for carrying out the DRM provisioning and key requests from ExoPlayer's ExoMediaDrm for
 * a scheme UUID; it returns the response bytes or throws MediaDrmCallbackException.
 */
package unnamed;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;

import java.util.UUID;

public interface DrmKeyCallback {
   byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException;

   byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException;
}
