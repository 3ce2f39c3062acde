// Stand-in for the ad worker of the ad SDK com.yao.guang (the SDK's own loader is not rebuilt): it loads no
// ad; each worker reports that through its listener's failure callback, so the app's fallback runs.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class AdLoadController2 {
    private final AdConfig3 config;
    private final SlotState container;
    private final AdListener3 listener;
    private final List<AdListener3> listeners = new ArrayList<>();
    private int flags;
    private AdReport reporter;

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

    public static AdLoadController2 cloneController(AdLoadController2 source) {
        AdLoadController2 copy = new AdLoadController2(null, source.config, source.container, null);
        copy.flags = source.flags;
        return copy;
    }

    /** The cache keys of this worker's position (one per cache) and its log tag: the stand-in keys every cache by position. */
    public String getCacheKey() {
        return getCustomPositionId();
    }

    public String getHighEcpmKey() {
        return getCustomPositionId();
    }

    public String getTimerKey() {
        return getCustomPositionId();
    }

    public String getPoolKey() {
        return getCustomPositionId();
    }

    public String getLogTag() {
        return getCustomPositionId();
    }

    public String getTimerCacheParam() {
        return null;
    }

    public String getSceneId() {
        return null;
    }

    public String getFlagsDump() {
        return Integer.toString(flags);
    }

    public boolean isFlag8Set() {
        return (flags & 8) != 0;
    }

    public void clearState() {
        flags = 0;
    }

    public void enableFlag32() {
        flags |= 32;
        reportNoAd();
    }

    public void enableFlag512And32() {
        flags |= 512 | 32;
        reportNoAd();
    }

    public void enableFlag256And32() {
        flags |= 256 | 32;
        reportNoAd();
    }

    public void refreshAd() {
        reportNoAd();
    }

    public void forceRefreshAd() {
        reportNoAd();
    }

    public void addListener(AdListener3 listener) {
        listeners.add(listener);
    }

    public void setReporter(AdReport reporter) {
        this.reporter = reporter;
    }

    private void reportNoAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AdListener3 each : listeners) {
                each.onAdFailed("no ad: stand-in SDK");
            }
        });
    }
}
