/*
 * Finds the byte offset for a target time in an MPEG-TS stream by binary search over PCR
 * timestamps. The constructor sets up the generic BinarySearchSeeker with a time range from 0 to
 * duration + 1 and a byte range over the whole input. On each step the seeker calls
 * TsSeekerSearch.search, which reads a window at the current position and scans whole 188-byte
 * packets of the given pid. It then reports whether the target lies before, after or inside that
 * window, and release empties the buffer.
 */
package unnamed;

import java.io.IOException;

/** Binary-search seeker for TS streams, driven by the PCR timestamps of the packets. */
public final class TsSeeker extends BinarySearchSeeker {

    /**
     * Minimum byte range passed to the seeker, equal to five 188-byte packets.
     */
    private static final int DURATION = 940;
    /**
     * Tolerance of 100 ms: a PCR this close below the target is accepted as the seek point.
     */
    private static final long SEEK_THRESHOLD_US = 100_000;

    public TsSeeker(
            TimestampAdjuster timestampAdjuster,
            long streamDurationUs,
            long inputLength,
            int pid,
            int packetSize) {
        super(
                /* seekMap= */ new SeekMap(),
                /* timestampSearcher= */ new TsSeekerSearch(pid, timestampAdjuster, packetSize),
                streamDurationUs,
                /* floorTimePosition= */ 0,
                /* ceilingTimePosition= */ streamDurationUs + 1,
                /* floorBytePosition= */ 0,
                /* ceilingBytePosition= */ inputLength,
                /* approxBytesPerFrame= */ 188,
                /* minimumSearchRange= */ DURATION);
    }

    /** {@link TimestampSearcher} for seeking in TS streams. */
    public static final class TsSeekerSearch implements TimestampSearcher {

        private final int pid;
        private final TimestampAdjuster timestampAdjuster;
        private final int bufferSize;
        private final ParsableBuffer dataBuffer;

        public TsSeekerSearch(int pid, TimestampAdjuster timestampAdjuster, int bufferSize) {
            this.pid = pid;
            this.timestampAdjuster = timestampAdjuster;
            this.bufferSize = bufferSize;
            dataBuffer = new ParsableBuffer();
        }

        @Override
        public SeekResult search(RandomAccessReader input, long targetTimestamp) throws IOException {
            long inputPosition = input.getPosition();
            // Reads at most bufferSize bytes, fewer near the end of the input. Offsets found in
            // the buffer are relative to inputPosition, so each result adds it back.
            int bytesToSearch = (int) Math.min(bufferSize, input.getLength() - inputPosition);
            dataBuffer.reset(bytesToSearch);
            input.peekFully(dataBuffer.getData(), /* offset= */ 0, bytesToSearch);
            return searchPacketTimestamp(dataBuffer, targetTimestamp, inputPosition);
        }

        @Override
        public void release() {
            dataBuffer.reset(AndroidVersion.EMPTY_BYTE_ARRAY);
        }

        private SeekResult searchPacketTimestamp(
                ParsableBuffer dataBuffer, long targetPcrTimeUs, long currentInputPosition) {
            long startOfLastPacketPosition = -1L;
            long endOfLastPacketPosition = -1L;
            // Sentinel meaning no PCR has been seen yet. The same value from readPcrFromPacket
            // means that packet had no PCR for this pid.
            long lastPcrTimeUs = -9223372036854775807L;

            int searchEndPosition = dataBuffer.limit();
            // A TS packet is 188 bytes long
            while (dataBuffer.bytesLeft() >= 188) {
                int startOfPacket =
                        TsUtil.findSyncBytePosition(dataBuffer.getData(), dataBuffer.getPosition(), searchEndPosition);
                int endOfPacket = startOfPacket + 188;
                // A packet that would run past the data read so far ends the scan.
                if (endOfPacket > searchEndPosition) {
                    break;
                }
                long pcrValue = TsUtil.readPcrFromPacket(dataBuffer, startOfPacket, pid);
                if (pcrValue != -9223372036854775807L) {
                    long pcrTimeUs = timestampAdjuster.adjustTsTimestamp(pcrValue);
                    // Example with a target of 5,000,000 us. A PCR of 4,950,000 falls within the
                    // threshold and returns that packet. A PCR of 4,800,000 is recorded and the
                    // scan continues. A PCR of 5,200,000 returns the last recorded packet, or an
                    // overestimate if it is the first PCR in the window.
                    if (pcrTimeUs > targetPcrTimeUs) {
                        if (lastPcrTimeUs == -9223372036854775807L) {
                            return SeekResult.overestimatedResult(pcrTimeUs, currentInputPosition);
                        } else {
                            return SeekResult.seekTo(currentInputPosition + startOfLastPacketPosition);
                        }
                    } else if (pcrTimeUs + SEEK_THRESHOLD_US > targetPcrTimeUs) {
                        return SeekResult.seekTo(currentInputPosition + startOfPacket);
                    }
                    lastPcrTimeUs = pcrTimeUs;
                    startOfLastPacketPosition = startOfPacket;
                }
                dataBuffer.setPosition(endOfPacket);
                // Records the end of every scanned packet, whether or not it carried a PCR, so an
                // underestimate points past the last packet examined.
                endOfLastPacketPosition = endOfPacket;
            }
            // Every PCR found was earlier than the target, so the target lies beyond this window.
            if (lastPcrTimeUs != -9223372036854775807L) {
                return SeekResult.underestimatedResult(
                        lastPcrTimeUs, currentInputPosition + endOfLastPacketPosition);
            } else {
                return SeekResult.NO_TIMESTAMP_IN_RANGE_RESULT;
            }
        }
    }
}
