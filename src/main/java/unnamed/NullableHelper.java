/*
 * Holds a single static helper that returns its argument unchanged, letting a possibly-null value
 * be returned as the caller's type parameter.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;
import com.google.common.base.ParametricNullness;

import javax.annotation.CheckForNull;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public final class NullableHelper {
   private NullableHelper() {
   }

   @ParametricNullness
   public static <T> T passThrough(@CheckForNull T t) {
      return t;
   }
}
