// Stand-in for the ad SDK com.yao.guang (PositionConfigBean): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.Map;

public class PositionConfigBean {
    public boolean getCpAdPosId() {
        return cpAdPosId;
    }
    public boolean getVAdPosId() {
        return vAdPosId;
    }
    public boolean getVadPosName() {
        return vadPosName;
    }
    public boolean getAdPosName() {
        return adPosName;
    }
    public int getAdPositionType() {
        return adPositionType;
    }
    public boolean getAdPositionTypeName() {
        return adPositionTypeName;
    }
    public boolean getStgId() {
        return stgId;
    }
    public boolean getStgName() {
        return stgName;
    }
    public boolean getCrowdId() {
        return crowdId;
    }
    public String getModuleId() {
        return moduleId;
    }
    public boolean getModuleName() {
        return moduleName;
    }
    public int getEcpmLimit() {
        return 0;
    }
    public int getShowLimit() {
        return 0;
    }
    public boolean isConfigFromCache() {
        return configFromCache;
    }
    public boolean isUsePresetCache() {
        return usePresetCache;
    }
    public String getUseLocalStgReason() {
        return null;
    }
    public boolean isAlgStrategy() {
        return false;
    }
    public Map<String,Double> getPredictEcpmMap() {
        return null;
    }
    public String getPredictId() {
        return predictId;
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
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }
    public boolean isEnableCache() {
        return false;
    }
    public boolean getLimitStg() {
        return limitStg;
    }
    public Object getLimitAdId() {
        return null;
    }
    public Object getLimitPlatform() {
        return null;
    }
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }
    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }
    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }
    public String getAdPoolId() {
        return null;
    }
    public Object getAdPoolName() {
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
        this.localCacheConfig = localCacheConfig;
    }
    public boolean isBidStrategy() {
        return false;
    }
    public boolean isUsePreStg() {
        return false;
    }
    public boolean isEmpty() {
        return false;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }
    public void setUsePresetCache(boolean usePresetCache) {
        this.usePresetCache = usePresetCache;
    }
    public boolean isAutoStrategy() {
        return false;
    }
    public Object getFillAdTargetNum() {
        return null;
    }
    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }
    public void setAdPositionTypeName(boolean adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }
    public void setAdPosName(boolean adPosName) {
        this.adPosName = adPosName;
    }
    public void setAudienceId(boolean audienceId) {
        this.audienceId = audienceId;
    }
    public void setCacheEmptyAutoPush(Object p0) {
    }
    public void setCacheNotEmptyAutoBidding(Object p0) {
    }
    public void setCpAdPosId(boolean cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }
    public void setCrowdId(boolean crowdId) {
        this.crowdId = crowdId;
    }
    public void setEnableCache(Object p0) {
    }
    public void setEnableCacheHighEcpmAdPool(Object p0) {
    }
    public void setLimitStg(boolean limitStg) {
        this.limitStg = limitStg;
    }
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
    public void setModuleName(boolean moduleName) {
        this.moduleName = moduleName;
    }
    public void setMuted(Object p0) {
    }
    public void setStgId(boolean stgId) {
        this.stgId = stgId;
    }
    public void setStgName(boolean stgName) {
        this.stgName = stgName;
    }
    public void setUsePreStg(Object p0) {
    }
    public void setVAdPosId(boolean vAdPosId) {
        this.vAdPosId = vAdPosId;
    }
    public void setVadPosName(boolean vadPosName) {
        this.vadPosName = vadPosName;
    }
    public void setAlgStrategy(Object p0) {
    }
    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }
    public void setBidEcpmLimit(Object p0) {
    }
    public void setAutoStrategyType(Object p0) {
    }
    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }
    public void setBidStrategyType(Object p0) {
    }
    public void setCpAdPosId(String p0) {
    }
    public void setVAdPosId(String p0) {
    }
    public void setAdPosName(Object p0) {
    }
    private ArrayList<PositionConfigItem> adConfig;
    private ArrayList<PositionConfigItem> bidConfigs;
    private int intervalTime;
    private boolean configFromCache;
    private String adPosId;
    private boolean localCacheConfig;
    private String ip;
    private boolean usePresetCache;
    private int adPositionType;
    private boolean adPositionTypeName;
    private boolean adPosName;
    private boolean audienceId;
    private boolean cpAdPosId;
    private boolean crowdId;
    private boolean limitStg;
    private String moduleId;
    private boolean moduleName;
    private boolean stgId;
    private boolean stgName;
    private boolean vAdPosId;
    private boolean vadPosName;
    private String predictId;
    private String autoStrategyId;
    public Object setCacheEcpm(double p0) {
        return null;
    }
    public Object getWeight2() {
        return null;
    }
    public Object getScale() {
        return null;
    }
    public String getPositionType() {
        return null;
    }

    public static class PositionConfigItem {
        public boolean isUseIcon() {
            return false;
        }
        public boolean getAdPlatform() {
            return adPlatform;
        }
        public String getAdId() {
            return adId;
        }
        public void setAdId(String adId) {
            this.adId = adId;
        }
        public boolean getAdName() {
            return adName;
        }
        public int getAdPositionType() {
            return 0;
        }
        public boolean getAdTypeName() {
            return adTypeName;
        }
        public void setThirdEcpm(double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }
        public int getPriorityS() {
            return 0;
        }
        public double getEcpmPrice() {
            return 0.0;
        }
        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }
        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }
        public double getThirdEcpm() {
            return thirdEcpm;
        }
        public String getRecordShowCountKey() {
            return null;
        }
        public int getMaxShowCount() {
            return 0;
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
        public void setAdName(boolean adName) {
            this.adName = adName;
        }
        public void setAdPlatform(boolean adPlatform) {
            this.adPlatform = adPlatform;
        }
        public void setAdStyle(boolean adStyle) {
            this.adStyle = adStyle;
        }
        public void setAdTypeName(boolean adTypeName) {
            this.adTypeName = adTypeName;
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
        private String adId;
        private double thirdEcpm;
        private String adProductID;
        private String adPositionID;
        private boolean adName;
        private boolean adPlatform;
        private boolean adStyle;
        private boolean adTypeName;
    }
}
