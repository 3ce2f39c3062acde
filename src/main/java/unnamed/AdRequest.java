package unnamed;

import android.content.Context;

/**
 * An ad platform's SDK as DataManager keeps it: its name and the one-time start of the SDK with the
 * app's parameters, whose outcome goes to an InitCallback. Each platform's subclass does the start.
 */
public abstract class AdRequest {

    /** Outcome of a platform SDK's start. */
    public interface InitCallback {
        void onResult(boolean success, String message);
    }

    private volatile boolean loaded;
    private volatile boolean loading;
    /** Whether the platform's ads are paused (DataManager.setAllPaused); read by the subclasses. */
    protected volatile boolean paused;

    public abstract String getName();

    /** Starts the platform's SDK and reports the outcome to the callback. */
    protected abstract void start(Context context, AdConfig5 config, InitCallback callback);

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void load(Context context, AdConfig5 config) {
        loadWithCallback(context, config, null);
    }

    public void loadWithCallback(Context context, AdConfig5 config, InitCallback callback) {
        loading = true;
        start(context, config, (success, message) -> {
            loading = false;
            loaded = success;
            if (callback != null) {
                callback.onResult(success, message);
            }
        });
    }
}
