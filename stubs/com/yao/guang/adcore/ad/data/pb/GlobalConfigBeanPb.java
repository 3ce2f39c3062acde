// Stand-in for the ad SDK com.yao.guang (GlobalConfigBeanPb): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.data.pb;

import java.util.List;

public class GlobalConfigBeanPb {

    public static class Resp {
        public Object getAppSourceConfig() {
            return null;
        }
        public Object getUserMustang() {
            return null;
        }
        public Object getProjectId() {
            return null;
        }
        public Object getWiPrice() {
            return null;
        }
        public Object getNewVersionWinPrice() {
            return null;
        }
        public Object getFaPrice() {
            return null;
        }
        public Object getUploadRate() {
            return null;
        }
        public Object getUploadMissPositionList_2() {
            return null;
        }
        public Object getClosePositionListList_2() {
            return null;
        }
        public Object getFilterEventListList_2() {
            return null;
        }
        public Object getBidCacheTime() {
            return null;
        }
        public List<PositionAdTypeConfig> getPositionAdTypeConfigsList() {
            return null;
        }
        public List<ImpressionLimitVO> getImpressionLimitsList() {
            return null;
        }
        public AdReqFreqConfigDto getAdReqFreqConfigDto() {
            return null;
        }
        public List<PoolConfig> getBasePoolConfigListList() {
            return null;
        }
        public List<PoolConfig> getHighPoolConfigListList() {
            return null;
        }
        public Object getIp() {
            return null;
        }
        public Object getKsMediaId() {
            return null;
        }
        public RiskShowVo getRiskShowEcpm() {
            return null;
        }
        public Object getBidCacheLimit() {
            return null;
        }
        public Object getPresetStrategyTimeout() {
            return null;
        }
        public Object getWaterfallDropNum() {
            return null;
        }
        public WaterfallParallel getWaterfallParallelNum() {
            return null;
        }
    }

    public static class PositionAdTypeConfig {
        public int getAdType() {
            return 0;
        }
        public int getExpireTime() {
            return 0;
        }
        public int getOverTime() {
            return 0;
        }
    }

    public static class PlatformLimitVO {
        public Object getLimitedBidding() {
            return null;
        }
        public Object getLimitedPlatform() {
            return null;
        }
        public Object getLimitedTime() {
            return null;
        }
    }

    public static class WaterfallParallel {
        public Object getCsjParallelNum() {
            return null;
        }
        public Object getGdtParallelNum() {
            return null;
        }
        public Object getBaiduParallelNum() {
            return null;
        }
        public Object getKsParallelNum() {
            return null;
        }
        public Object getElsePlatformParallelNum() {
            return null;
        }
    }

    public static class PoolConfig {
        public int getAdType() {
            return 0;
        }
        public Object getPoolId() {
            return null;
        }
        public Object getPositionIdList_2() {
            return null;
        }
    }

    public static class RiskShowVo {
        public Object getRiskEcpm() {
            return null;
        }
    }

    public static class HighPriceUnShowRecycleField {
        public String getEcpm() {
            return null;
        }
        public Object getPositionType() {
            return null;
        }
    }

    public static class ImpressionLimitVO {
        public int getAdPositionType() {
            return 0;
        }
        public List<PlatformLimitVO> getPlatformLimitsList() {
            return null;
        }
    }

    public static class AdReqFreqConfigDto {
        public Object getFillSkipRate() {
            return null;
        }
        public int getFillAudienceList_2() {
            return 0;
        }
        public Object getFreqTime() {
            return null;
        }
        public Object getFreqAdIdCeil() {
            return null;
        }
        public Object getShareEcpm() {
            return null;
        }
        public Object getShareStatus() {
            return null;
        }
        public Object getMergeStatus() {
            return null;
        }
        public Object getFirstUnshowRecycleStatus() {
            return null;
        }
        public List<HighPriceUnShowRecycleField> getHighPriceUnShowRecycleFieldsList() {
            return null;
        }
        public Object getHighPriceCacheTime() {
            return null;
        }
        public Object getHighPriceBackendNotify() {
            return null;
        }
        public Object getHighPriceUnshowRecycleStatus() {
            return null;
        }
        public Object getBidCacheStatus() {
            return null;
        }
        public int getUnusedSharePoolPositionListList_2() {
            return 0;
        }
        public Object getClientBid() {
            return null;
        }
        public List<PlatformAdReqRepeatNotShowConfigDto> getAdReqRepeatNotShowConfigListList() {
            return null;
        }
        public int getClientBidPlatformsList_2() {
            return 0;
        }
        public Object getReplaceToMeteor() {
            return null;
        }
        public int getUnusedSharePoolPositionListCount() {
            return 0;
        }
    }

    public static class PlatformAdReqRepeatNotShowConfigDto {
        public Object getLimitBid() {
            return null;
        }
        public Object getPlatform() {
            return null;
        }
        public int getAdPositionTypeListList() {
            return 0;
        }
    }
}
