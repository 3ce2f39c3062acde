package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/** The SDK's preset ad configuration: which ad positions may use the config shipped with the app. */
public interface IAdConfig {

    void init(Context context);

    boolean isAdEnabled(String channel);

    @NonNull
    AdResult getAdConfig(String channel, int positionId);

    void recordAction(String channel, int behaviour);

    @NonNull
    AdResult requestAd(String channel, boolean send);
}
