/*
 * Declares a ByteSource with a read position and a separate peek position that can be advanced and
 * reset. It offers read, peek and skip methods in plain, fully and allow-end forms, plus a
 * throwOrAbort hook that takes a position and a throwable.
 */
package unnamed;

import java.io.IOException;

/**
 * A readable data source that keeps track of the next position of data to be read or skipped.
 */
public interface RandomAccessReader extends ByteSource {

  long getLength();

  long getPosition();

  @Override
  int read(byte[] buffer, int offset, int length) throws IOException;
  void readFully(byte[] target, int offset, int length) throws IOException;
  boolean readFullyAllowEnd(byte[] target, int offset, int length, boolean allowEnd)
      throws IOException;
  <E extends Throwable> void throwOrAbort(long position, E throwable) throws E;

  void peekFully(byte[] target, int offset, int length) throws IOException;

  int peek(byte[] target, int offset, int length) throws IOException;

  boolean peekFullyAllowEnd(byte[] target, int offset, int length, boolean allowEnd)
      throws IOException;

  long getPeekPosition();

  void advancePeekPosition(int length) throws IOException;
  void resetPeekPosition();

  boolean peekFullyOrEnd(int length, boolean allowEnd) throws IOException;

  int skip(int length) throws IOException;

  void skipFully(int length) throws IOException;

  boolean skipFullyOrEnd(int length, boolean allowEnd) throws IOException;
}
