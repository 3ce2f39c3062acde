package unnamed;

import android.content.Context;

/** Stands for a platform name that has no adapter in the SDK: its start always fails. */
public class FallbackLoader extends AdRequest {

    private final String name;

    public FallbackLoader(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    protected void start(Context context, AdConfig5 config, InitCallback callback) {
        callback.onResult(false, "no adapter for platform " + name);
    }
}
