package unnamed;

/**
 * 啥也没干。
 */
public final class NoopHandler {
    /**
     * 方法体为空, 不处理传入的参数.
     */
    public static void handle(SearchSeeker.TimestampSearcher noop) {
    }
}
