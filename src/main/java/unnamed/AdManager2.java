package unnamed;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ad sources' ids and keys (per platform, upper case) that AdConfigCache keeps from the server's config.
 */
public class AdManager2 {

    private static final AdManager2 INSTANCE = new AdManager2();

    private volatile Map<String, AdSourceIDConfig> configs = new HashMap<>();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    /** Loads the saved source configs once, at the SDK's start. */
    public static void prepare() {
        if (INSTANCE.configs.isEmpty()) {
            reloadSourceConfigs();
        }
    }

    /** Reads the source configs again after a new config was saved. */
    public static void reloadSourceConfigs() {
        INSTANCE.configs = AdConfigCache.loadAdSourceIdConfigs();
    }

    public Map<String, AdSourceIDConfig> getConfigs() {
        return configs;
    }

    public AdSourceIDConfig findSourceIdConfig(String platform) {
        return platform == null ? null : configs.get(platform.toUpperCase());
    }
}
