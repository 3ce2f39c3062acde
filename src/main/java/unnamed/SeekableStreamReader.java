/*
 * Adapts a ByteSource to the platform MediaParser input interface and tracks the read position and
 * total length itself. Seek requests from the parser are only recorded here. They take effect when
 * the owner calls consumePendingSeek, reopens a source with open and sets the new offset with
 * setPosition.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.MediaParser;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

@SuppressLint("Override")
@RequiresApi(api = Build.VERSION_CODES.R)
public final class SeekableStreamReader implements MediaParser.SeekableInputReader {
    @Nullable
    private ByteSource source;
    private long length;
    private long position;
    private long pendingSeek;

    @Override
    public long getLength() {
        return this.length;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public int read(byte[] buffer, int offset, int size) throws IOException {
        // A source must have been supplied by open before this is called. The position advances by
        // whatever count the source returns.
        int r = NullUtils.castNonNull(this.source).read(buffer, offset, size);
        this.position += r;
        return r;
    }

    @Override
    public void seekToPosition(long position) {
        this.pendingSeek = position;
    }

    /**
     * Returns the last requested target and resets it to -1, the same no-seek value that open
     * sets, so each request is handed out once.
     */
    public long consumePendingSeek() {
        long seek = this.pendingSeek;
        this.pendingSeek = -1L;
        return seek;
    }

    public void open(ByteSource source, long length) {
        this.source = source;
        this.length = length;
        this.pendingSeek = -1L;
    }

    /**
     * open leaves position unchanged, so this must be called after open to match the source's real
     * offset.
     */
    public void setPosition(long position) {
        this.position = position;
    }

}
