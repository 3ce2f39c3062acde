/*
 * Static helpers that return fixed DownloadTask3 constants whatever arguments they are given.
 */
package unnamed;

public final class SqUtils {

    /**
     * Ignores task, errorCallback and audioFormat, including nulls, and always returns
     * Resolution.DEFAULT.
     */
    public static DownloadTask3.Resolution resolveSqDefault(
            DownloadTask3 task,
            DrmEventListener.ErrorCallback errorCallback,
            AudioFormat audioFormat) {
        // 直接返回默认值
        return DownloadTask3.Resolution.DEFAULT;
    }

    @Deprecated
    public static DownloadTask3 defaultSq() {
        return DownloadTask3.DEFAULT;
    }

    public static void attachSq(DownloadTask3 sqManager) {
    }

    public static void detachSq(DownloadTask3 sqManager) {
    }
}
