/*
 * Callback contract that receives integer progress updates or a failure described by an ErrorInfo.
 */
package unnamed;

public interface AdEventListener {

    void onProgress(int progress);

    void onFailure(ErrorInfo errorInfo);
}
