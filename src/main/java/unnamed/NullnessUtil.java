/*
 * Generic helpers that hand back a nullable or null value typed as T, so nullness checkers accept
 * it where a non-null type is expected.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;

import javax.annotation.CheckForNull;

/** Nullness helpers. */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class NullnessUtil {

  private NullnessUtil() {}

  /**
   * Returns the argument unchanged, null included.
   */
  @ParametricNullness
  public static <T> T uncheckedNullable(@CheckForNull T nullable) {
    T serviceImpl = nullable;
    return serviceImpl;
  }

  @ParametricNullness
  public static <T> T castNull() {
    T serviceImpl = null;
    return serviceImpl;
  }
}
