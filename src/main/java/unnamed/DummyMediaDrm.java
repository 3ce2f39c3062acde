/*
 * Implements ExoMediaDrm with no DRM support at all. Opening a session throws MediaDrmException,
 * and the session and key methods throw IllegalStateException, except for one that hands off to
 * DrmHelper. Listener setters, property setters, acquire and release do nothing. Property getters
 * return empty values, and getMetrics returns null.
 */
package unnamed;

import android.media.MediaDrmException;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresApi(18)
public final class DummyMediaDrm implements ExoMediaDrm {

    /**
     * The object holds no state, so each new instance behaves the same.
     */
    public static DummyMediaDrm create() {
        return new DummyMediaDrm();
    }

    @Override
    public void 想想想想畅想(@Nullable u8f6cu7545u8f6cu7545u73a9u73a9u73a9u60f3u7545 listener) {
    }

    @Override
    public void 畅转想转(@Nullable u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c listener) {
    }

    @Override
    public void 转畅转畅玩玩玩想畅(@Nullable u60f3u7545u7545u7545u8f6c listener) {
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // Since no session id can ever be produced, the methods that take a session id treat any
        // call as an illegal state.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public void 玩玩玩畅转想想想转玩(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public u7545u8f6cu8f6cu60f3u8f6cu7545u60f3u73a9u60f3u7545 想畅畅畅转() {
        throw new IllegalStateException();
    }

    @Override
    public ExoMediaDrm.KeyRequest getKeyRequest(byte[] scope, @Nullable List<DrmInitData.SchemeData> schemeDatas, int keyType, @Nullable HashMap<String, String> optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    @Nullable
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public void 玩畅畅想畅转畅畅想转(byte[] response, DrmEventCallback callback) {
        // Delegates to DrmHelper, passing this instance along with the response and callback.
        DrmHelper.restoreDrmSession(this, response, callback);
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public void 玩想转玩转畅玩(byte[] sessionId) {
    }

    @Override
    public Map<String, String> queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    /**
     * There is no reference count, so acquire and release need not be paired.
     */
    @Override
    public void acquire() {
    }

    @Override
    public void release() {
    }

    @Override
    public void setPropertyString(String propertyName, String value) {
    }

    @Override
    public String getPropertyString(String propertyName) {
        // Returns an empty string rather than null for every property name.
        return "";
    }

    @Override
    public void setPropertyByteArray(String propertyName, byte[] value) {
    }

    @Override
    public byte[] getPropertyByteArray(String propertyName) {
        // Returns the shared AndroidVersion.EMPTY_BYTES for every property name.
        return AndroidVersion.EMPTY_BYTES;
    }

    @Override
    public boolean requiresSecureDecoder(byte[] sessionId, String mimeType) {
        throw new IllegalStateException();
    }

    @Override
    public CryptoConfig 转畅转玩玩转想(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    @Nullable
    public PersistableBundle getMetrics() {
        return null;
    }

    @Override
    public int 转转转畅转想畅转畅想() {
        // Returns the constant 1 no matter what has been called before.
        return 1;
    }
}
