// Stand-in for the ad SDK com.yao.guang (AdConfigProto): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.data.pb;

import java.util.Map;

public class AdConfigProto {

    public static class AdConfigResp {
        public Object getConfigsList() {
            return null;
        }
        public int getAdPositionType() {
            return 0;
        }
        public boolean getAdPositionTypeName() {
            return false;
        }
        public boolean getAdPosName() {
            return false;
        }
        public boolean getCrowdId() {
            return false;
        }
        public Object getBidConfigsList() {
            return null;
        }
        public Object getCacheAfterShow() {
            return null;
        }
        public Object getPriceRatioStatus() {
            return null;
        }
        public boolean getCpAdPosId() {
            return false;
        }
        public String getAdPosId() {
            return null;
        }
        public Object getSupportCacheStatus() {
            return null;
        }
        public Object getHighStatus() {
            return null;
        }
        public Object getIntervalTime() {
            return null;
        }
        public Object getLimitAdIdList_2() {
            return null;
        }
        public Object getLimitPlatformList_2() {
            return null;
        }
        public boolean getLimitStg() {
            return false;
        }
        public boolean getModuleId() {
            return false;
        }
        public boolean getModuleName() {
            return false;
        }
        public Object getMuted() {
            return null;
        }
        public boolean getStgId() {
            return false;
        }
        public boolean getStgName() {
            return false;
        }
        public Object getUsePreStg() {
            return null;
        }
        public boolean getVrAdPosId() {
            return false;
        }
        public boolean getVrAdPosName() {
            return false;
        }
        public Object getAlgStrategy() {
            return null;
        }
        public boolean getPredictEcpmMapMap() {
            return false;
        }
        public boolean getPredictEcpmMapCount() {
            return false;
        }
        public String getPredictId() {
            return null;
        }
        public Object getFillAdTargetNum() {
            return null;
        }
        public Object getBidShowTargetEcpm() {
            return null;
        }
        public Object getStrategyAudienceType() {
            return null;
        }
        public String getAutoStrategyId() {
            return null;
        }
        public String getIp() {
            return null;
        }
        public Object getRealTimeBidType() {
            return null;
        }
        public static Object getDefaultInstance() {
            return null;
        }

        public static class AdRuleConfig {
            public boolean getAdId() {
                return false;
            }
            public boolean getAdName() {
                return false;
            }
            public boolean getAdPlatform() {
                return false;
            }
            public boolean getAdStyle() {
                return false;
            }
            public int getAdType() {
                return 0;
            }
            public boolean getAdTypeName() {
                return false;
            }
            public Object getOpenShare() {
                return null;
            }
            public Object getOutSort() {
                return null;
            }
            public Object getProperty() {
                return null;
            }
            public Object getRevealEcpm() {
                return null;
            }
            public Object getShakeStatus() {
                return null;
            }
            public String getEcpm() {
                return null;
            }
            public Object getUseIcon() {
                return null;
            }
            public Object getInSort() {
                return null;
            }
        }
    }

    public static class AdConfigRequest {
        public static AdConfigProto.AdConfigRequest.Builder newBuilder() {
            return null;
        }

        public static class Builder {
            public void setBidSupport(boolean bidSupport) {
                this.bidSupport = bidSupport;
            }
            public void setStgType(int stgType) {
                this.stgType = stgType;
            }
            public void setCachePrice(Double cachePrice) {
                this.cachePrice = cachePrice;
            }
            public Builder putAllMaxBidEcpmMap(Map<String,Double> p0) {
                return this;
            }
            public void setFirstAdPositionType(int firstAdPositionType) {
                this.firstAdPositionType = firstAdPositionType;
            }
            public void setFirstAdPosId(int firstAdPosId) {
                this.firstAdPosId = firstAdPosId;
            }
            public AdConfigRequest build() {
                return new AdConfigRequest();
            }
            private boolean bidSupport;
            private int stgType;
            private Double cachePrice;
            private int firstAdPositionType;
            private int firstAdPosId;
        }
    }
}
