// Stand-in for the ad SDK com.yao.guang (PositionConfigBean): the ad position config bean; only the members its callers use.
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds ad position settings in protected fields behind getters and setters, but only in part:
 * setters such as setIntervalTime, setMuted or setBidEcpmLimit drop their argument, and getters
 * such as getEcpmLimit, isEnableCache or getAdPoolName give a fixed 0, false or null whatever the
 * caller set.
 */
public class PositionConfigBean {
    public int getAdPositionType() {
        return adPositionType;
    }
    public String getModuleId() {
        return moduleId;
    }
    public int getEcpmLimit() {
        return 0;
    }
    public int getShowLimit() {
        return 0;
    }
    public boolean isUsePresetCache() {
        return usePresetCache;
    }
    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }
    public boolean isAlgStrategy() {
        return false;
    }
    public Map<String,Double> getPredictEcpmMap() {
        return predictEcpmMap;
    }
    public void setPredictEcpmMap(Map<String,Double> predictEcpmMap) {
        this.predictEcpmMap = predictEcpmMap;
    }
    public int getAutoStrategyType() {
        return 0;
    }
    public boolean isCacheNotEmptyAutoBidding() {
        return false;
    }
    public boolean isCacheEmptyAutoPush() {
        return false;
    }
    public String getAutoStrategyId() {
        return autoStrategyId;
    }
    /**
     * adConfig and bidConfigs stay null until setAdConfig or setBidConfigs is called; neither
     * setter nor getter makes a copy of the list.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }
    public boolean isEnableCache() {
        return false;
    }
    public ArrayList<String> getLimitAdId() {
        return limitAdId;
    }
    public void setLimitAdId(ArrayList<String> limitAdId) {
        this.limitAdId = limitAdId;
    }
    public ArrayList<String> getLimitPlatform() {
        return limitPlatform;
    }
    public void setLimitPlatform(ArrayList<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }
    protected ArrayList<String> limitAdId;
    protected ArrayList<String> limitPlatform;
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }
    public void setIntervalTime(int intervalTime) {
    }
    public boolean isConfigFromCache() {
        return configFromCache;
    }
    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }
    public void setAdPosId(String adPosId) {
    }
    public String getAdPoolId() {
        return null;
    }
    public String getAdPoolName() {
        return null;
    }
    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }
    public Object getMuted() {
        return null;
    }
    public String getIp() {
        return ip;
    }
    public Object getBidStrategyType() {
        return null;
    }
    public void setLocalCacheConfig(boolean localCacheConfig) {
    }
    public boolean isBidStrategy() {
        return false;
    }
    public boolean isUsePreStg() {
        return false;
    }
    /**
     * Returns false even on a bean where nothing has been set.
     */
    public boolean isEmpty() {
        return false;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }
    public void setUsePresetCache(boolean usePresetCache) {
        this.usePresetCache = usePresetCache;
    }
    public void setFillAdTargetNum(int fillAdTargetNum) {
    }
    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }
    public void setAudienceId(String audienceId) {
    }
    public void setCacheEmptyAutoPush(Object p0) {
    }
    public void setCacheNotEmptyAutoBidding(Object p0) {
    }
    public void setEnableCache(Object p0) {
    }
    public void setEnableCacheHighEcpmAdPool(Object p0) {
    }
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
    public void setMuted(Object p0) {
    }
    public void setUsePreStg(Object p0) {
    }
    public void setAlgStrategy(Object p0) {
    }
    public String getPredictId() {
        return predictId;
    }
    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }
    protected Map<String,Double> predictEcpmMap;
    protected boolean configFromCache;
    protected String predictId;
    public void setBidEcpmLimit(Object p0) {
    }
    public void setAutoStrategyType(Object p0) {
    }
    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }
    public void setBidStrategyType(Object p0) {
    }
    protected ArrayList<PositionConfigItem> adConfig;
    protected ArrayList<PositionConfigItem> bidConfigs;
    protected String ip;
    protected boolean usePresetCache;
    protected int adPositionType;
    protected String moduleId;
    protected String autoStrategyId;
    public String getCpAdPosId() {
        return cpAdPosId;
    }
    public String getVAdPosId() {
        return vAdPosId;
    }
    public String getVadPosName() {
        return null;
    }
    public String getAdPosName() {
        return null;
    }
    public String getAdPositionTypeName() {
        return null;
    }
    public String getStgId() {
        return null;
    }
    public String getStgName() {
        return null;
    }
    public String getCrowdId() {
        return null;
    }
    public String getModuleName() {
        return null;
    }
    public String getLimitStg() {
        return null;
    }
    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }
    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }
    public void setAdPosName(Object p0) {
    }
    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }
    public void setAdPositionTypeName(Object p0) {
    }
    public void setCrowdId(Object p0) {
    }
    public void setLimitStg(Object p0) {
    }
    public void setModuleName(Object p0) {
    }
    public void setStgId(Object p0) {
    }
    public void setStgName(Object p0) {
    }
    public void setVadPosName(Object p0) {
    }
    protected String cpAdPosId;
    protected String vAdPosId;
    protected String useLocalStgReason;

    /**
     * Every setter of an item drops its value and the item has no getter, so nothing set on it can
     * be read back; setUseIcon likewise returns null.
     */
    public static class PositionConfigItem {
        public void setAdId(String adId) {
        }
        public void setThirdEcpm(double thirdEcpm) {
        }
        public void setAdProductID(String adProductID) {
        }
        public void setAdPositionID(String adPositionID) {
        }
        public void setAdType(Object p0) {
        }
        public void setVAdPosId(Object p0) {
        }
        public void setVadPosName(Object p0) {
        }
        public void setStgId(Object p0) {
        }
        public void setStgName(Object p0) {
        }
        public void setCrowdId(Object p0) {
        }
        public void setModuleId(Object p0) {
        }
        public void setModuleName(Object p0) {
        }
        public void setCpAdPosId(Object p0) {
        }
        public void setAdPosName(Object p0) {
        }
        public void setAdPositionType(Object p0) {
        }
        public void setAdPositionTypeName(Object p0) {
        }
        public void setMaxShowCount(Object p0) {
        }
        public void setEcpmLimit(Object p0) {
        }
        public void setMuted(Object p0) {
        }
        public void setIp(Object p0) {
        }
        public void setAutoStrategyId(Object p0) {
        }
        public void setAutoStrategyType(Object p0) {
        }
        public void setBidStrategyType(Object p0) {
        }
        public void setUsePresetCache(Object p0) {
        }
        public void setUseLocalStgReason(Object p0) {
        }
        public void setAdStyle(int adStyle) {
        }
        public void setOpenShare(Object p0) {
        }
        public void setPriorityS(Object p0) {
        }
        public void setProperty(Object p0) {
        }
        public void setRevealEcpm(Object p0) {
        }
        public void setShakeStatus(Object p0) {
        }
        public Object setUseIcon(Object p0) {
            return null;
        }
        public void setWeightL(Object p0) {
        }
        public void setAdPlatform(String adPlatform) {
        }
        public void setAdName(String adName) {
        }
        public void setAdTypeName(String adTypeName) {
        }
    }
}
