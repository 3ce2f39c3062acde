/*
 * Buffers primitive values and byte ranges in little-endian order and feeds them to the subclass's
 * munch one chunk at a time. Every put method writes into one shared buffer and drains it as soon
 * as fewer than 8 bytes of room remain, so the next putLong always fits. hash() must come last: it
 * drains, zero-pads any leftover bytes to one full chunk, munches that chunk, and only then calls
 * makeHash.
 */
package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@ElementTypesAreNonnullByDefault
@CanIgnoreReturnValue
public abstract class AbstractBufferedHasher extends AbstractHasher{
    /**
     * Capacity is bufferSize plus 7; bytes from 0 up to position are input that has not been
     * munched yet.
     */
    private final ByteBuffer buffer;
    private final int bufferSize;
    private final int chunkSize;

    public AbstractBufferedHasher(int chunkSize) {
        this(chunkSize,chunkSize);

    }
    /**
     * Each call must advance b's position, because drainBuffer and absorbBuffer keep calling it
     * while a whole chunk remains.
     */
    public abstract void munch(ByteBuffer b);

    /**
     * With chunkSize 16 and bufferSize 16 the buffer holds 23 bytes; a putLong at position 8
     * leaves 7 free, so 16 bytes are munched and the buffer is compacted back to position 0.
     */
    private void munchIfFull(){
        if (buffer.remaining() < 8) {
            drainBuffer();
        }
    }

    private void drainBuffer(){
        Buffers.flip(buffer);
        while (buffer.remaining()>=chunkSize){
            munch(buffer);
        }
        // Moves the partial chunk that is left to the front, so writing continues after it.
        buffer.compact();
    }

    public void processRemaining(ByteBuffer bb){
        Buffers.setPosition(bb, bb.limit());
        // Zero longs can overshoot chunkSize by up to 7 bytes, so the limit is raised by 7 for the
        // loop and cut back to chunkSize afterwards.
        Buffers.setLimit(bb, chunkSize + 7);
        while (bb.position() < chunkSize) {
            bb.putLong(0);
        }
        Buffers.setLimit(bb, chunkSize);
        Buffers.flip(bb);
        munch(bb);
    }
    @Override
    public HashCode2 putShort(short v) {
        return putShortImpl(v);
    }



    @Override
    public final ByteSink putByteImpl(byte b){

        buffer.put(b);
        munchIfFull();
        return this;
    }

    public AbstractBufferedHasher(int chunkSize, int bufferSize) {
        // A buffer made of whole chunks is emptied completely by drainBuffer, which absorbBuffer
        // relies on.
        Preconditions.checkArgument(bufferSize % chunkSize == 0);

        // The + 7 here allows for one final putLong() at the end of the buffer just before munching.
        this.buffer = ByteBuffer.allocate(bufferSize + 7).order(ByteOrder.LITTLE_ENDIAN);
        this.bufferSize = bufferSize;
        this.chunkSize = chunkSize;
    }

    @Override
    public final ByteSink putShortImpl(short v){
        buffer.putShort(v);
        munchIfFull();
        return this;
    }

    @Override
    public final ByteSink putLongImpl(long l) {
        buffer.putLong(l);
        munchIfFull();
        return this;
    }

    @Override
    public final ByteSink putByteBufferImpl(ByteBuffer bytes) {
        final java.nio.ByteOrder originalOrder = bytes.order();
        try {
            bytes.order(ByteOrder.LITTLE_ENDIAN);
            return absorbBuffer(bytes);
        } finally {
            // Runs even if munch throws, so the caller's byte order is always restored.
            bytes.order(originalOrder);
        }
    }

    @Override
    public HashCode2 putBytes(byte[] bytes, int i, int i1) {
        return putBytesRangeImpl(bytes,i,i1);
    }

    @Override
    public HashCode2 putChar(char c) {
        return putCharImpl(c);
    }

    @Override
    public final ByteSink putCharImpl(char c) {
        buffer.putChar(c);
        munchIfFull();
        return this;
    }

    @Override
    public HashCode2 putLong(long l) {
        return putLongImpl(l);
    }

    @Override
    public final ByteSink putBytesRangeImpl(byte[] bytes, int off, int len){
        return absorbBuffer(ByteBuffer.wrap(bytes,off,len).order(ByteOrder.LITTLE_ENDIAN));
    }
    @Override
    public HashCode2 putBytes(ByteBuffer byteBuffer) {
        return putByteBufferImpl(byteBuffer);
    }

    @Override
    public final ByteSink putIntImpl(int v) {
        buffer.putInt(v);
        munchIfFull();
        return this;
    }
    @Override
    public HashCode2 putInt(int i) {
        return putIntImpl(i);
    }

    @Override
    public final HashCode hash() {
        drainBuffer();
        Buffers.flip(buffer);
        // Nothing left means the input ended on a chunk boundary, so no padding chunk is munched.
        if (buffer.remaining() > 0) {
            processRemaining(buffer);
            Buffers.setPosition(buffer, buffer.limit());
        }

        return makeHash();
    }

    public abstract HashCode makeHash();

    private ByteSink absorbBuffer(ByteBuffer partial){
        if (partial.remaining() <= buffer.remaining()) {
            buffer.put(partial);
            munchIfFull();
            return this;
        }

        // the partial has more than fits in the buffer.
        int bytesToCopy = bufferSize - buffer.position();
        for (int i = 0; i < bytesToCopy; i++) {
            buffer.put(partial.get());
        }
        drainBuffer();

        // munch the remaining whole chunks directly
        while (partial.remaining() >= chunkSize) {
            munch(partial);
        }

        // copy any remaining bytes into the (empty in effect) buffer.
        buffer.put(partial);
        return this;

    }

    @Override
    public HashCode2 putByte(byte b) {
        return putByteImpl(b);
    }

}
