/*
 * Holds a one-method callback that reports a single true-or-false result.
 */
package unnamed;

/** SDK 内部的简单结果回调。 */
public final class CallbackContracts {

    private CallbackContracts() {
    }

    public interface BoolCallback {
        void onResult(boolean result);
    }
}
