/*
 * Declares a consumer that is fed bytes in chunks through processBytes and then yields one value
 * from getResult.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;
import com.google.common.io.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import java.io.IOException;

// 逐段处理字节，最后给出结果
@DoNotMock("Implement it normally")
@ElementTypesAreNonnullByDefault
@GwtIncompatible
@Beta
public interface ByteProcessor<T> {
    @ParametricNullness
    T getResult();

    /**
     * Handles length bytes of the array starting at offset. Callers may ignore the boolean result,
     * as CanIgnoreReturnValue allows.
     */
    @CanIgnoreReturnValue
    boolean processBytes(byte[] bytes, int offset, int length) throws IOException;
}
