/*
 * Logs each checkpoint number to the ad log under a fixed tag, appended to a fixed prefix.
 */
package unnamed;

/** SDK 诊断：记录流程走到的检查点（写入广告日志）。 */
public final class Diagnostics {

    private static final String TAG = StringDecryptor.decrypt("");

    private Diagnostics() {
    }

    public static void recordCheckpoint(int checkpoint) {
        AdLogger.log(TAG, StringDecryptor.decrypt("") + checkpoint);
    }
}
