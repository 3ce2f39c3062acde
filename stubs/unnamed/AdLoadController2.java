// Stand-in for the ad worker of the ad SDK com.yao.guang (the SDK's own loader is not rebuilt): it loads no
// ad; each worker reports that through its listener's failure callback, so the app's fallback runs.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoadController2 {
    private final AdConfig3 config;
    private final SlotState container;
    private final AdListener3 listener;

    public AdLoadController2(Context context, AdConfig3 config, SlotState container, AdListener3 listener) {
        this.config = config;
        this.container = container;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) {
                this.listener.onAdFailed("no ad: stand-in SDK");
            }
        });
    }

    public String getCustomPositionId() {
        return config == null ? null : config.getPositionId();
    }

    public void resetAdState() {
    }

    public void showWithListener(Activity activity, SlotState container) {
    }
}
