/*
 * Holds the SDK's global config as public fields with no logic of its own. The nested static
 * classes group the related settings: per-ad-type expiry rules, per-position limits, per-platform
 * parallel counts, pools, prices and the request switches. When the source gives no value, a list
 * or object field stays null and a primitive field stays zero or false. Only three scalar fields
 * are boxed: randomThreshold, ConfigItem.timeout and AdConfigData.ratio. For those three, null
 * means "not given", which is kept apart from zero.
 */
package unnamed;

import java.util.List;

/**
 * The SDK's global frequency config: built by AdConfigConverter from the server's answer, cached as JSON by
 * AdConfigCache and read by the config managers and the ad pools.
 */
public class AdConfig2 {
    public String encodedSourceConfigs;
    public String userMustang;
    public String projectId;
    public String wiPrice;
    public String newVersionWinPrice;
    public String faPrice;
    public int uploadRate;
    public List<String> uploadMissPositionList;
    public List<String> blockList;
    public List<String> filterEventList;
    public long bidCacheTime;
    public List<FrequencyRule> frequencyRules;
    public List<ConfigGroup> impressionLimits;
    public AdConfigData configData;
    public List<PoolItem> rules;
    public List<PoolItem> groups;
    public String ip;
    public String ksMediaId;
    public SplashSetting riskShowEcpm;
    public int bidCacheLimit;
    public int presetStrategyTimeout;
    public int waterfallDropNum;
    public ConfigEntry waterfallParallelNum;
    /**
     * Boxed, so a reader must check for null before unboxing. Otherwise an absent threshold fails
     * instead of reading as 0.
     */
    public Integer randomThreshold;
    public String rate;
    public String weight;
    public String configId;
    public int retryCount;
    public String adTag;
    public String configVersion;
    public ExtConfig extConfig;
    public int timeoutMs;
    public int intervalMinutes;

    /** Expiry and overtime of one ad type. */
    public static class FrequencyRule {
        /**
         * One shared instance with all fields zero, returned by every getDefault call. Its fields
         * are public and mutable, so a write through one caller's reference changes what every
         * later getDefault caller sees.
         */
        private static final FrequencyRule DEFAULT = new FrequencyRule();
        public int adType;
        public int expireTime;
        public int overTime;

        /**
         * Each call builds a separate rule whose adType, expireTime and overTime all start at 0. A
         * caller can change it without touching the shared default.
         */
        public static FrequencyRule create() {
            return new FrequencyRule();
        }

        public static FrequencyRule getDefault() {
            return DEFAULT;
        }
    }

    /** Limits of one ad position type, per code id. */
    public static class ConfigGroup {
        public String key;
        public List<ConfigItem> items;
    }

    /**
     * One code id's entry inside a ConfigGroup's items. Unlike the int fields elsewhere, timeout
     * is an Integer and stays null when not given.
     */
    public static class ConfigItem {
        public String key;
        public boolean enabled;
        public Integer timeout;
    }

    /** Parallel loads per platform in the waterfall. */
    public static class ConfigEntry {
        public int csjParallelNum;
        public int gdtParallelNum;
        public int baiduParallelNum;
        public int ksParallelNum;
        public int elsePlatformParallelNum;
    }

    /** One ad pool: its ad type and the position ids it holds. */
    public static class PoolItem {
        public int positionType;
        public String poolId;
        public List<String> ids;
    }

    public static class SplashSetting {
        public double riskEcpm;
    }

    public static class HighPriceField {
        public double ecpm;
        public int positionType;
    }

    /** Request frequency settings and the SDK switches. */
    public static class AdConfigData {
        public int fillSkipRate;
        public List<String> fillAudienceList;
        public long freqTime;
        public int freqAdIdCeil;
        public double shareEcpm;
        public boolean shareStatus;
        public boolean mergeStatus;
        public boolean firstUnshowRecycleStatus;
        /**
         * Each entry pairs an eCPM with a position type, as held by HighPriceField.
         */
        public List<HighPriceField> highPriceUnShowRecycleFields;
        public long highPriceCacheTime;
        public boolean highPriceBackendNotify;
        public boolean highPriceUnshowRecycleStatus;
        public boolean bidCacheStatus;
        public List<String> unusedSharePoolPositionList;
        public boolean clientBid;
        public List<AdConfigItem> repeatNotShowConfigs;
        public List<String> clientBidPlatforms;
        public boolean replaceToMeteor;
        public List<String> blockList;
        public boolean forceLoad;
        public boolean adSwitchOn;
        public boolean remoteSwitchOn;
        public String sourceKey;
        public String sourceName;
        public String sourceType;
        public String sourceWeight;
        public List<String> whitelist;
        public boolean switchOn;
        /**
         * Boxed like randomThreshold, so a null ratio must be checked before it is used as a
         * number.
         */
        public Double ratio;
        public boolean sdkEnabled;
    }

    public static class AdConfigItem {
        public boolean limitBid;
        public String platform;
        public List<Integer> adPositionTypeList;
    }

    /**
     * Declares no members, so an ExtConfig carries no values; extConfig only tells whether it was
     * present or is null.
     */
    public static class ExtConfig {
    }
}
