/*
 * Overrides each shown DownloadListener callback with an empty body, so it can be registered
 * wherever a listener is required while doing nothing on any of those events.
 */
package unnamed;

/**
 * A no-op download listener.
 */
public class NoOpDownloadListener extends DownloadListener {
    @Override
    public void onAdded(Download download) {
    }

    @Override
    public void onProgress(Download download, int finished, int total) {
    }

    /**
     * Errors are dropped here: the Throwable is neither logged nor rethrown.
     */
    @Override
    public void onError(Download download, Throwable error) {
    }

    @Override
    public void onStateChanged(Download download, int from, int to) {
    }

    @Override
    public void onWaitingForRequirements(Download download, int requirements, int notMetRequirements) {
    }

    @Override
    public void onRemoved(Download download) {
    }

    @Override
    public void onIdle(Download download) {
    }
}
