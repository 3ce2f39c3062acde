/*
 * Implements the typed puts of a byte sink by splitting each value into single bytes for putByte,
 * which a concrete subclass supplies. Numbers and chars go out least-significant byte first.
 * Floating-point values go through their raw bit patterns. Strings go either as UTF-16 code units
 * or as bytes in a given charset. Each method returns this, so calls can be chained.
 */
package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.common.hash.Funnel;
import com.google.common.hash.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@ElementTypesAreNonnullByDefault
@CanIgnoreReturnValue
public abstract class AbstractHasher implements ByteSink {
    @Override
    public <T> ByteSink putObject(
            @ParametricNullness T instance, Funnel<? super T> funnel) {
        // The funnel chooses which puts describe the instance and writes them back into this sink,
        // so its bytes still reach putByte.
        funnel.funnel(instance, this);
        return this;
    }
    @Override
    public final ByteSink putBoolean(boolean b) {
        // true becomes byte 1 and false byte 0; the method is final, so subclasses cannot change
        // this mapping.
        return putByte(b ? (byte) 1 : (byte) 0);
    }
    @Override
    public ByteSink putBytes(
            byte[] bytes, int off, int len) {
        IndexChecks.checkPositionIndexes(off, off + len, bytes.length);
        for (int i = 0; i < len; i++) {
            putByte(bytes[off + i]);
        }
        return this;
    }
    @Override
    public ByteSink putBytes(byte[] bytes) {
        return putBytes(bytes, 0, bytes.length);
    }
    @Override
    public ByteSink putShort(short s) {
        putByte((byte) s);
        // Little-endian: for s = 0x1234 this writes 0x34 and then 0x12.
        putByte((byte) (s >>> 8));
        return this;
    }
    @Override
    public ByteSink putInt(int i) {
        // Example: 0x01020304 goes out as 04, 03, 02, 01.
        putByte((byte) i);
        putByte((byte) (i >>> 8));
        putByte((byte) (i >>> 16));
        putByte((byte) (i >>> 24));
        return this;
    }
    @Override
    public ByteSink putLong(long l) {
        // The shifts run 0, 8, ..., 56, so the eight bytes go out least significant first, the
        // same order as putInt.
        for (int i = 0; i < 64; i += 8) {
            putByte((byte) (l >>> i));
        }
        return this;
    }
    @Override
    public final ByteSink putFloat(float f) {
        // Raw bits keep NaN payloads as they are rather than folding them into one canonical NaN.
        return putInt(Float.floatToRawIntBits(f));
    }
    @Override
    public final ByteSink putDouble(double d) {
        return putLong(Double.doubleToRawLongBits(d));
    }
    @Override
    public ByteSink putChar(char c) {
        putByte((byte) c);
        putByte((byte) (c >>> 8));
        return this;
    }
    @Override
    public ByteSink putUnencodedChars(CharSequence charSequence) {
        for (int i = 0, len = charSequence.length(); i < len; i++) {
            // Writes two bytes per char with no charset, so a surrogate pair goes out as two
            // separate code units.
            putChar(charSequence.charAt(i));
        }
        return this;
    }
    @Override
    public ByteSink putString(CharSequence charSequence, Charset charset) {
        return putBytes(charSequence.toString().getBytes(charset));
    }
    @Override
    public ByteSink putBytes(ByteBuffer b) {
        // With a backing array, the remaining bytes go out in one call. The position is then set
        // to the limit by hand, because reading the array directly does not advance the buffer.
        if (b.hasArray()) {
            putBytes(
                    b.array(), b.arrayOffset() + b.position(), b.remaining());
            Buffers.setPosition(b, b.limit());
        } else {
            // Buffers without an accessible array are read one byte at a time; each get advances
            // the position, so this buffer also ends at its limit.
            for (int remaining = b.remaining(); remaining > 0; remaining--) {
                putByte(b.get());
            }
        }
        return this;
    }
}
