/*
 * Turns typed puts into single-byte writes in little-endian order. Each public put method forwards
 * to its Impl method; multi-byte primitives are written into an 8-byte scratch buffer, emitted
 * through writeBytes and writeByte, then cleared, while byte arrays and ByteBuffers bypass the
 * scratch buffer. Subclasses only have to implement writeByte.
 */
package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@ElementTypesAreNonnullByDefault
@CanIgnoreReturnValue
public abstract class LittleEndianByteSink extends rs0 {
    /**
     * Eight bytes fits the widest value put here, a long; in little-endian order
     * putInt(0x01020304) emits 04, 03, 02, 01.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);

    private ys0 flushBuffer(int n) {
        try {
            // Emits the first n bytes the caller just wrote, then clears the buffer in finally so
            // the next put starts at position 0 even if writing throws.
            this.writeBytes(this.buffer.array(), 0, n);
        }
        finally {
            Buffers.clear(this.buffer);
        }
        return this;
    }

    public void writeBytes(byte[] byArray, int n, int n2) {
        // Writes bytes n through n + n2 - 1 one at a time; a subclass may override this for bulk
        // output.
        for (int i = n; i < n + n2; ++i) {
            this.writeByte(byArray[i]);
        }
    }

    @Override
    public HashCode2 putBytes(byte[] byArray) {
        return this.putBytesImpl(byArray);
    }

    @Override
    public HashCode2 putShort(short s) {
        return this.putShortImpl(s);
    }

    @Override
    public HashCode2 putLong(long l) {
        return this.putLongImpl(l);
    }

    @Override
    public HashCode2 putBytes(ByteBuffer byteBuffer) {
        return this.putByteBufferImpl(byteBuffer);
    }

    @Override
    public HashCode2 putChar(char c) {
        return this.putCharImpl(c);
    }

    public void writeBuffer(ByteBuffer byteBuffer) {
        // For an array-backed buffer the slice starts at arrayOffset plus position; reading the
        // array leaves position untouched, so it is moved to limit afterwards, as get() does byte
        // by byte in the other branch.
        if (byteBuffer.hasArray()) {
            this.writeBytes(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.remaining());
            Buffers.setPosition(byteBuffer, byteBuffer.limit());
        } else {
            int n = byteBuffer.remaining();
            while (n > 0) {
                this.writeByte(byteBuffer.get());
                --n;
            }
        }
    }

    public abstract void writeByte(byte b);

    @Override
    public HashCode2 putBytes(byte[] byArray, int n, int n2) {
        return this.putBytesRangeImpl(byArray, n, n2);
    }

    @Override
    public HashCode2 putByte(byte by) {
        return this.putByteImpl(by);
    }

    public void writeArray(byte[] byArray) {
        this.writeBytes(byArray, 0, byArray.length);
    }

    @Override
    public HashCode2 putInt(int n) {
        return this.putIntImpl(n);
    }

    @Override
    public ys0 putBytesImpl(byte[] byArray) {
        zk0.ensureNotNull(byArray);
        this.writeArray(byArray);
        return this;
    }

    @Override
    public ys0 putShortImpl(short s) {
        this.buffer.putShort(s);
        return this.flushBuffer(2);
    }

    @Override
    public ys0 putLongImpl(long l) {
        this.buffer.putLong(l);
        return this.flushBuffer(8);
    }

    @Override
    public ys0 putByteBufferImpl(ByteBuffer byteBuffer) {
        this.writeBuffer(byteBuffer);
        return this;
    }

    @Override
    public ys0 putCharImpl(char c) {
        this.buffer.putChar(c);
        return this.flushBuffer(2);
    }

    @Override
    public ys0 putBytesRangeImpl(byte[] byArray, int n, int n2) {
        zk0.ensureRange(n, n + n2, byArray.length);
        this.writeBytes(byArray, n, n2);
        return this;
    }

    @Override
    public ys0 putByteImpl(byte by) {
        this.writeByte(by);
        return this;
    }

    @Override
    public ys0 putIntImpl(int n) {
        this.buffer.putInt(n);
        return this.flushBuffer(4);
    }
}
