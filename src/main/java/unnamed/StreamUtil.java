package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

import org.checkerframework.dataflow.qual.Pure;

public final class StreamUtil {

    private StreamUtil() {}

    /**
     * Equivalent to {@code checkArgument(expression)}, except that this method throws a {@link
     * ParserException} instead of an {@link IllegalArgumentException}.
     *
     * @param condition A condition to check.
     * @param message An error message.
     * @throws ParserException If {@code condition} is false.
     */
    @Pure
    public static void checkMalformed(boolean condition, @Nullable String message)
            throws ParserException {
        if (!condition) {
            throw ParserException.createForMalformedContainer(message, /* cause= */ null);
        }
    }

    /**
     * Reads {@code length} bytes from {@code reader}, failing if fewer can be read.
     *
     * @param reader The reader from which to read.
     * @param target The array into which the read data should be written.
     * @param offset The index in the array at which data should be written.
     * @param length The length of data to read.
     * @return True on success. False if the end of input is reached without sufficient bytes read.
     * @throws IOException If an error occurs reading from the reader.
     */
    public static boolean tryReadFully(RandomAccessReader reader, byte[] target, int offset, int length) throws IOException {
        try {
            reader.readFully(target, offset, length);
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Reads up to {@code length} bytes from the reader.
     *
     * @param peekExtractorInput The peek {@link RandomAccessReader} to read from.
     * @param target The target array to write into.
     * @param offset The offset to write.
     * @param length The length to attempt to read.
     * @return Number of bytes read.
     * @throws IOException If an error occurs peeking from the reader.
     */
    public static int readUpTo(
            RandomAccessReader peekExtractorInput, byte[] target, int offset, int length)
            throws IOException {
        int totalRead = 0;
        while (totalRead < length) {
            int remaining = length - totalRead;
            int bytesRead = peekExtractorInput.peek(target, offset + totalRead, remaining);
            if (bytesRead == -1) {
                break;
            }
            totalRead += bytesRead;
        }
        return totalRead;
    }

    /**
     * Like {@link RandomAccessReader#readFullyAllowEnd(byte[], int, int, boolean)} except that an
     * {@link EOFException} is caught and {@code false} returned when {@code allowEndOfInput} is true.
     *
     * @param input The {@link RandomAccessReader} to read from.
     * @param target An array into which the data should be written.
     * @param offset The start offset into {@code target} at which data should be written.
     * @param length The number of bytes to read.
     * @param allowEndOfInput True if encountering the end of the input is allowed and should
     *     result in {@code false} being returned. False if the {@link EOFException} should be
     *     rethrown.
     * @return Whether the read was successful.
     * @throws IOException If an error occurs reading from the input.
     */
    public static boolean tryReadFullyAllowEof(
            RandomAccessReader input, byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        try {
            return input.readFullyAllowEnd(target, offset, length, allowEndOfInput);
        } catch (EOFException e) {
            if (allowEndOfInput) {
                return false;
            } else {
                throw e;
            }
        }
    }

    /**
     * Advances the peek position by {@code length} bytes.
     *
     * @return True on success. False if the end of input was reached.
     */
    public static boolean trySkipFully(RandomAccessReader input, int length) throws IOException {
        try {
            input.advancePeekPosition(length);
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
