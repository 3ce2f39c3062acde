/*
 * Keeps process-wide static state for ad loaders: the time each loader key last started loading,
 * and per-group, per-code timeout settings rebuilt from a config object. loadConfig must run
 * first, because while the settings table is empty getTimeoutSeconds returns null. recordLoad must
 * run before isWithinTimeout, which otherwise returns false. isWithinTimeout joins both tables and
 * compares the time elapsed since the recorded start against the configured timeout in seconds.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoadTracker3 {

    private static final String TAG = StringDecryptor.decrypt("");

    // 存储每个广告的加载时间
    private static final Map<String, Long> loadTimes = new HashMap<>();
    /**
     * The outer key is a group's key string, which must equal String.valueOf of a loader's group
     * id to be found. The inner key is a code id.
     */
    private static final Map<String, Map<String, AdConfig2.ConfigItem>> configs = new HashMap<>(); // groupKey -> (codeId -> ConfigItem)

    private static boolean isConfigEmpty() {
        long currentTimeMillis = System.currentTimeMillis();
        // True until loadConfig stores at least one group, and also true after loadConfig is given
        // null or a config with no groups.
        boolean result = configs.size() == 0;
        long j = 1742283428964L;
        // Wall-clock time spent in this method, printed to standard output only when it is larger
        // than j. The same pattern closes every method here.
        long tookMs = System.currentTimeMillis() - currentTimeMillis;
        if (tookMs > j) {
            System.out.println(tookMs + "");
        }
        return result;
    }

    /**
     * 记录广告加载时间
     * @param loader 广告加载器实例
     */
    public static void recordLoad(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String key = loader.getLoaderKey();
        // elapsedRealtime is monotonic since boot, so later elapsed-time checks are not shifted by
        // wall-clock changes. A repeat load with the same key overwrites the earlier start.
        loadTimes.put(key, SystemClock.elapsedRealtime());
        long j = 1742283428964L;
        long tookMs = System.currentTimeMillis() - currentTimeMillis;
        if (tookMs > j) {
            System.out.println(tookMs + "");
        }
    }

    /**
     * 加载广告配置
     * @param adConfig 广告配置对象
     */
    public static void loadConfig(AdConfig2 adConfig) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.log(TAG, StringDecryptor.decrypt(""));
        // Clearing first means a null or group-less config leaves no lookups at all, and groups
        // missing from the new config stop matching.
        configs.clear();

        if (adConfig != null) {
            List<AdConfig2.ConfigGroup> groups = adConfig.impressionLimits;
            if (groups != null) {
                for (AdConfig2.ConfigGroup group : groups) {
                    Map<String, AdConfig2.ConfigItem> itemMap = new HashMap<>();
                    for (AdConfig2.ConfigItem item : group.items) {
                        // If an item key repeats within one group, only the last item is kept.
                        itemMap.put(item.key, item);
                    }
                    AdLogger.log(TAG, StringDecryptor.decrypt("") + group.key);
                    // If a group key repeats, the later group's item map replaces the earlier one.
                    configs.put(group.key, itemMap); // 按 groupKey 存储
                }
            }
        }
        long j = 1742283428964L;
        long tookMs = System.currentTimeMillis() - currentTimeMillis;
        if (tookMs > j) {
            System.out.println(tookMs + "");
        }
    }

    /**
     * 检查广告是否有有效超时配置
     * @param loader 广告加载器实例
     * @return 是否有有效超时配置
     */
    public static boolean hasConfig(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Logging is off here, and a matching item whose timeout field is null also gives false.
        boolean result = getTimeoutSeconds(loader, false) != null;
        long j = 1742283428964L;
        long tookMs = System.currentTimeMillis() - currentTimeMillis;
        if (tookMs > j) {
            System.out.println(tookMs + "");
        }
        return result;
    }

    /**
     * 获取广告的超时设置（秒）
     * @param loader 广告加载器实例
     * @return 超时秒数（Integer），如果配置不存在则返回 null
     */
    public static Integer getTimeoutSeconds(AdLoader loader, boolean logValue) {

        long currentTimeMillis = System.currentTimeMillis();
        if (isConfigEmpty()) {
            if (logValue) {
                AdLogger.log(TAG, StringDecryptor.decrypt("") + loader.getPositionId()
                        + StringDecryptor.decrypt("") + loader.getLoaderKey());
            }
            long j = 1742283428964L;
            long tookMs = System.currentTimeMillis() - currentTimeMillis;
            if (tookMs > j) {
                System.out.println(tookMs + "");
            }
            return null;
        }

        // Group ids are turned into strings because config groups are keyed by string. For
        // example, group id 7 looks up the key "7".
        String groupKey = String.valueOf(loader.getGroupId());
        String codeId = loader.getCodeId();
        // Either flag counts as prefetching, which only matters for items whose enabled is false.
        boolean isPrefetch = loader.isPreload() || loader.isPrefetch();

        Map<String, AdConfig2.ConfigItem> itemMap = configs.get(groupKey);
        if (itemMap == null || itemMap.size() == 0) {
            if (logValue) {
                AdLogger.log(TAG, StringDecryptor.decrypt("") + groupKey 
                        + StringDecryptor.decrypt("") + loader.getPositionId() 
                        + StringDecryptor.decrypt("") + loader.getLoaderKey());
            }
            long j2 = 1742283428964L;
            long tookMs = System.currentTimeMillis() - currentTimeMillis;
            if (tookMs > j2) {
                System.out.println(tookMs + "");
            }
            return null;
        }

        // Null is returned in four cases: an empty table, a missing or empty group, a missing code
        // id, or a disabled item on a prefetch load. A disabled item on a normal load still
        // returns its timeout.
        AdConfig2.ConfigItem item = itemMap.get(codeId);
        if (item == null) {
            if (logValue) {
                AdLogger.log(TAG, StringDecryptor.decrypt("") + groupKey 
                        + StringDecryptor.decrypt("") + codeId 
                        + StringDecryptor.decrypt("") + loader.getPositionId() 
                        + StringDecryptor.decrypt("") + loader.getLoaderKey());
            }
            long j3 = 1742283428964L;
            long tookMs = System.currentTimeMillis() - currentTimeMillis;
            if (tookMs > j3) {
                System.out.println(tookMs + "");
            }
            return null;
        }

        // 如果是预加载但 enabled 为 false，则不视为有配置
        if (!item.enabled && isPrefetch) {
            if (logValue) {
                AdLogger.log(TAG, StringDecryptor.decrypt("") + groupKey
                        + StringDecryptor.decrypt("") + codeId
                        + StringDecryptor.decrypt("") + loader.getPositionId()
                        + StringDecryptor.decrypt("") + loader.getLoaderKey());
            }
            long j4 = 1742283428964L;
            long tookMs = System.currentTimeMillis() - currentTimeMillis;
            if (tookMs > j4) {
                System.out.println(tookMs + "");
            }
            return null;
        }

        if (logValue) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + groupKey
                    + StringDecryptor.decrypt("") + codeId
                    + StringDecryptor.decrypt("") + item.timeout
                    + StringDecryptor.decrypt("") + loader.getPositionId());
        }
        // The configured value is returned as it is and may itself be null.
        Integer num = item.timeout;
        long j5 = 1742283428964L;
        long tookMs = System.currentTimeMillis() - currentTimeMillis;
        if (tookMs > j5) {
            System.out.println(tookMs + "");
        }
        return num;
    }

    /**
     * 检查当前时间是否在广告加载后的超时时间内
     * @param loader 广告加载器实例
     * @return 如果在超时时间内返回 true，否则返回 false
     */
    public static boolean isWithinTimeout(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        Long startTime = loadTimes.get(loader.getLoaderKey());
        // With no recorded start, the result is false whatever the config says.
        if (startTime == null) {
            AdLogger.log(TAG, StringDecryptor.decrypt("") + loader.getPositionId()
                    + StringDecryptor.decrypt("") + loader.getLoaderKey()
                    + StringDecryptor.decrypt("") + loader.getGroupId()
                    + StringDecryptor.decrypt(""));
            long j = 1742283428964L;
            long tookMs = System.currentTimeMillis() - currentTimeMillis;
            if (tookMs > j) {
                System.out.println(tookMs + "");
            }
            return false;
        }

        Integer timeoutSeconds = getTimeoutSeconds(loader, true);
        // Seconds become milliseconds in long arithmetic. A missing timeout becomes 0, so only an
        // elapsed time of 0 ms counts as within.
        long timeoutMs = (timeoutSeconds != null ? timeoutSeconds * 1000L : 0L);
        long elapsedTime = SystemClock.elapsedRealtime() - startTime;
        // The bound is inclusive. With a 5-second timeout and a start recorded at 10000 ms, a
        // check at 15000 ms is within (5000 <= 5000), while a check at 15001 ms is not.
        boolean withinTimeout = elapsedTime <= timeoutMs;

        AdLogger.log(TAG, StringDecryptor.decrypt("") + loader.getPositionId()
                + StringDecryptor.decrypt("") + loader.getLoaderKey()
                + StringDecryptor.decrypt("") + loader.getGroupId()
                + StringDecryptor.decrypt("") + elapsedTime
                + StringDecryptor.decrypt("") + timeoutMs
                + StringDecryptor.decrypt("") + withinTimeout
        );
        long j2 = 1742283428964L;
        long tookMs = System.currentTimeMillis() - currentTimeMillis;
        if (tookMs > j2) {
            System.out.println(tookMs + "");
        }
        return withinTimeout;
    }
}
