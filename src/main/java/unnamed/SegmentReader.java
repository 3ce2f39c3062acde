/*
 * Reads one fixed-position field of a numbered table entry into the inherited value, using the
 * byte order from the header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SegmentReader extends TableFile.Entry {
    public SegmentReader(PositionalReader req, TableFile.Header readhead, int i) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(8);

        bb.order(readhead.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Offset is tableOffset + i × entrySize + 44. For example, tableOffset 64, entrySize 56
        // and i = 2 give 64 + 112 + 44 = 220.
        value = req.read(bb, readhead.tableOffset + i*readhead.entrySize + 44L);
    }
}
