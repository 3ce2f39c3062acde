/*
 * Exposes the ad configuration list held by the app config from AppBootstrap, either as a whole
 * copy or by scanning it for the first entry with a matching name. Both methods read
 * AppBootstrap.getAppConfig() again on each call rather than caching it, so they always see the
 * list that is current at that moment.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置查询类。
 * <p>包括获取配置列表、根据名称查询配置等。
 */
public class AdConfigLookup {
    /**
     * 获取广告配置列表。
     *
     * @return 广告配置列表。
     */
    public static @NonNull
    List<AdConfig4> getAll() {
        // 记录开始时间
        long start = System.currentTimeMillis();
        // A new list is built even when the config holds nothing, so callers get an empty list
        // rather than null, as the NonNull contract promises.
        List<AdConfig4> adConfigs = new ArrayList<>();
        // 获取广告配置列表
        if (AppBootstrap.getAppConfig().getAdConfigs() != null) {
            // Elements are copied into the new list, so adding or removing entries in the returned
            // list does not change the config's own list.
            adConfigs.addAll(AppBootstrap.getAppConfig().getAdConfigs());
        }
        // 记录总耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283429097L) {
            System.out.println(cost + "ms)");
        }
        return adConfigs;
    }

    /**
     * 根据名称查询配置。
     *
     * @param adName 配置名称。
     * @return 广告配置，如果找不到则返回 null。
     */
    public static AdConfig4 findByName(String adName) {
        // 记录开始时间
        long start = System.currentTimeMillis();
        // An empty or null name, a missing config or a missing list all skip the scan and fall
        // through to the null return at the end.
        if (!TextUtils.isEmpty(adName)
                && AppBootstrap.getAppConfig() != null
                && AppBootstrap.getAppConfig().getAdConfigs() != null) {

            for (AdConfig4 config : AppBootstrap.getAppConfig().getAdConfigs()) {
                // The scan returns the first match, so with duplicate names the earliest entry
                // wins; calling equals on adName means an entry with a null name never matches.
                if (adName.equals(config.getName())) {
                    // 记录总耗时
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1742283429097L) {
                        System.out.println(cost + "ms)");
                    }
                    // 返回广告配置
                    return config;
                }
            }
        }
        // 记录总耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283429097L) {
            System.out.println(cost + "ms)");
        }
        return null;
    }
}
