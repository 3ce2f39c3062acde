/*
 * Groups integer limits and priority levels used when loading, such as a batch size of 4, a cache
 * cap of 38 and a retry limit of 3.
 */
package unnamed;

public final class LoadConstants {

    /**
     * A private constructor means the class cannot be instantiated from outside.
     */
    private LoadConstants() {
    }

    public static final int BATCH_SIZE = 4;
    public static final int MAX_CACHE_SIZE = 38;

    public static final int RETRY_LIMIT = 3;
    public static final int PRIORITY_NONE = 0;
    public static final int PRIORITY_LOW = 6;
    public static final int PRIORITY_NORMAL = 4;
    public static final int PRIORITY_HIGH = 4;

    public static final int MAX_LOAD_COUNT = 6;
    public static final int CACHE_LIMIT = 16;
}
