/*
 * Supplies one shared Runnable whose run method does nothing.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

/**
 * 提供一个不执行任何操作的 {@link Runnable}。
 */
@ElementTypesAreNonnullByDefault
@Beta
@GwtCompatible
public final class NoOpRunnables {
    /**
     * Created once at class initialization, so getNoOp returns the same instance on every call and
     * callers can compare it by identity.
     */
    private static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {
        }
    };

    private NoOpRunnables() {
    }

    public static Runnable getNoOp() {
        return NO_OP;
    }
}
