/*
 * Decoder input buffer that adds a public timestamp and uses buffer replacement mode 1.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public final class TimedInputBuffer extends DecoderInputBuffer {
    public long timestamp;

    public TimedInputBuffer() {
        super(1);
    }
}
