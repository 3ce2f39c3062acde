/*
 * Checks for two named classes by loading them through reflection and reports the joined names of
 * those found; an empty result means neither loaded.
 */
package unnamed;

import android.content.Context;

/**
 * 运行环境的 hook 检测（Xposed / LSPosed）：把检测到的框架类名交给回调，未检测到时为空串。
 */
public class RemoteConfigManager {

    private static final RemoteConfigManager instance = new RemoteConfigManager();

    private static final String[] hookClasses = {
            "de.robv.android.xposed.XposedBridge",
            "org.lsposed.lspd.core.Main"
    };

    public interface ConfigListener {
        void onConfig(String cacheData);
    }

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public void requestConfig(Context context, ConfigListener listener) {
        // The listener is called at once, on the calling thread, with the scan result.
        listener.onConfig(findHook());
    }

    String findHook() {
        StringBuilder found = new StringBuilder();
        for (String name : hookClasses) {
            try {
                Class.forName(name);
                // Names are appended with no separator, so if both are found the result is one
                // joined string.
                found.append(name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return found.toString();
    }
}
