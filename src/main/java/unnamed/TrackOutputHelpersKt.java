package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

public final class TrackOutputHelpersKt {
    /** Executes {@link TrackOutput#sampleData(ByteSource, int, boolean, int)} with 0 as the
     * last argument. */
    public static int sampleData(TrackOutput trackOutput, ByteSource input, int length, boolean allowEndOfInput) throws IOException {
        return trackOutput.sampleData(input, length, allowEndOfInput, 0);
    }

    /** Executes {@link TrackOutput#sampleData(ParsableBuffer, int, int)} with 0 as the
     * last argument. */
    public static void sampleData(TrackOutput trackOutput, ParsableBuffer data, int length) {
        trackOutput.sampleData(data, length, 0);
    }
}
