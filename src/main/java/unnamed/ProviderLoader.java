package unnamed;

import android.content.Context;

/**
 * A platform the app hands to the SDK itself (AdConfig5.getAdConfigs()), kept under the platform's name.
 * The app's platform has no SDK start in this build, so its start reports failure.
 */
public class ProviderLoader extends AdRequest {

    private final AdConfig4 config;

    public ProviderLoader(AdConfig4 config) {
        this.config = config;
    }

    @Override
    public String getName() {
        return config.getName();
    }

    @Override
    protected void start(Context context, AdConfig5 appConfig, InitCallback callback) {
        callback.onResult(false, "no SDK start for platform " + config.getName());
    }
}
