/*
 * Creates identifiers through a replaceable static Provider whose default returns a new random
 * UUID string on each call.
 */
package unnamed;

import java.util.UUID;

public class UuidGenerator {
    public static Provider<String> generator = new Provider<String>() {
        @Override
        public String get(final Object[] param) {
            return UUID.randomUUID().toString();
        }
    };

    /**
     * generator is read at call time, so assigning a new Provider to the public field changes what
     * later calls return.
     */
    public static String nextId() {
        return generator.get();
    }
}
