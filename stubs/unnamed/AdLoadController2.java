// Stand-in for the ad worker of the ad SDK com.yao.guang (the SDK's own loader is not rebuilt): it loads no
// ad; each worker reports that through its listener's failure callback, so the app's fallback runs.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class AdLoadController2 {
    private final AdConfig3 config;
    private final SlotState container;
    private AdListener3 listener;
    private final List<AdListener3> listeners = new ArrayList<>();
    private int flags;

    /** The SDK's custom tags sent with ad requests: the stand-in SDK is given none, so none are sent. */
    public static class AdRequestTask {
        public static boolean isEnabled() {
            return false;
        }

        public static Map<String, String> getCustomTags() {
            return Collections.emptyMap();
        }

        public static void fillCustomTags(JSONObject body) {
        }
    }

    public AdLoadController2(Context context, AdConfig3 config, SlotState container) {
        this.config = config;
        this.container = container;
    }

    public AdLoadController2(Context context, AdConfig3 config, SlotState container, AdListener3 listener) {
        this(context, config, container);
        this.listener = listener;
        reportNoAdToListener();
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
    }

    private void reportNoAdToListener() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed("no ad: stand-in SDK");
            }
        });
    }

    private void reportNoAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AdListener3 each : listeners) {
                each.onAdFailed("no ad: stand-in SDK");
            }
        });
    }

    public void setAdListener(AdListener3 listener) {
        this.listener = listener;
    }

    public void setAdPoolId(String poolId) {
    }

    public void setEventListener(AdResultHolder eventListener) {
    }

    /** Starts the pool load: the stand-in has no ad and reports that to its listener. */
    public void startLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long requestTime, long lastLoadTime) {
        reportNoAdToListener();
    }

    /** The loaded loader: none in the stand-in. */
    public AdLoader getAdInfo() {
        return null;
    }

    public Object getAdSource() {
        return null;
    }

    public String getPlacementName() {
        return getCustomPositionId();
    }

    public String getSessionId() {
        return null;
    }

    public boolean isFlag1Set() {
        return (flags & 1) != 0;
    }

    /** Load states of the worker: the stand-in never loads, so it is in none of them and accepts no loader. */
    public boolean isLoading() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public boolean isFinished() {
        return false;
    }

    public boolean isCanceled() {
        return false;
    }

    public boolean isDestroyed() {
        return false;
    }

    public boolean hasFlagPending() {
        return false;
    }

    public boolean accepts(AdLoader loader) {
        return false;
    }
}
