/*
 * Supplies an optional Payload. The nested NullProvider is a shared instance for callers that need
 * a provider with no payload.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ValueProvider {
    @Nullable
    Payload getPayload();

    /**
     * The constructor is private, so INSTANCE is the only one, and getPayload returns null every
     * time.
     */
    public static final class NullProvider implements ValueProvider {
        @NotNull
        public static final NullProvider INSTANCE = new NullProvider();

        private NullProvider() {
        }

        @Override
        @Nullable
        public Payload getPayload() {
            return null;
        }
    }
}
