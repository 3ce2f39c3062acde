/*
 * Callback reporting whether an operation succeeded, along with a message string.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(boolean success, String message);
}
