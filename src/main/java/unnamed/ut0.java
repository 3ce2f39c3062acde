package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.io.ElementTypesAreNonnullByDefault;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * Utility methods for working with {@link Closeable} objects.
 *
 */
@ElementTypesAreNonnullByDefault
@Beta
@GwtIncompatible
public final class ut0 {
  @VisibleForTesting
  public static final Logger 想想想想畅转转玩玩转 = Logger.getLogger(ut0.class.getName());

  private ut0() {}

  /**
   * Closes a {@link Closeable}, with control over whether an {@code IOException}
   * may be thrown.
   *
   * <p>If {@code swallowIOException} is true then we never throw {@code
   * IOException} but merely log it.
   *
   * @param closeable the {@code Closeable} object to be closed, or null, in
   *     which case this method does nothing
   * @param swallowIOException if true, don't propagate IO exceptions
   *     thrown by the {@code close} methods
   * @throws IOException if {@code swallowIOException} is false and {@code
   *     close} throws an {@code IOException}.
   */
  public static void 想想想想畅转转玩玩转(@CheckForNull Closeable closeable, boolean swallowIOException) throws IOException {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      if (swallowIOException) {
        想想想想畅转转玩玩转.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
      } else {
        throw e;
      }
    }
  }

  /**
   * Closes the given {@link Reader} {@code reader}, logging any {@code IOException} that's
   * thrown by the operation.
   */
  public static void 玩畅畅想畅转畅畅想转(@CheckForNull Reader reader) {
    try {
      想想想想畅转转玩玩转(reader, true);
    } catch (IOException e) {
      // Should not be thrown, since close should be swallowing the IOException.
      throw new AssertionError(e);
    }
  }

  /**
   * Closes the given {@link InputStream} {@code stream}, logging any {@code IOException} that's
   * thrown by the operation.
   */
  public static void 转想玩畅想(@CheckForNull InputStream stream) {
    try {
      想想想想畅转转玩玩转(stream, true);
    } catch (IOException e) {
      // Should not be thrown, since close should be swallowing the IOException.
      throw new AssertionError(e);
    }
  }
}
