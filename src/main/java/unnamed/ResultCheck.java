/*
 * Contract for a line-fed processor: test receives one line at a time and may throw IOException,
 * and getResult returns the value built from the lines fed so far.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;
import com.google.common.io.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;

@ElementTypesAreNonnullByDefault
@Beta
@GwtIncompatible
public interface ResultCheck<T> {
    /**
     * Callers may ignore the boolean result, as CanIgnoreReturnValue marks.
     */
    @CanIgnoreReturnValue
    boolean test(String line) throws IOException;

    /**
     * Returns the result produced by this processor.
     */
    @ParametricNullness
    T getResult();
}
