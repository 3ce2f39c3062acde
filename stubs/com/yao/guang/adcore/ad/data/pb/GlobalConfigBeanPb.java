// Stand-in for the ad SDK com.yao.guang (GlobalConfigBeanPb): the global config message; only the members its callers use.
package com.yao.guang.adcore.ad.data.pb;

import java.util.List;

/**
 * Carries no global config: every getter of Resp and of its nested types returns null, 0, 0L, 0f
 * or false.
 */
public class GlobalConfigBeanPb {

    public static class Resp extends AdConfigProto.EmptyMessage {
        /**
         * Builds a new object on each call, where protobuf hands out one shared default instance.
         */
        public static Resp getDefaultInstance() {
            return new Resp();
        }
        public String getAppSourceConfig() {
            return null;
        }
        public String getUserMustang() {
            return null;
        }
        public String getProjectId() {
            return null;
        }
        public double getWiPrice() {
            return 0;
        }
        public double getNewVersionWinPrice() {
            return 0;
        }
        public double getFaPrice() {
            return 0;
        }
        public int getUploadRate() {
            return 0;
        }
        public List<String> getUploadMissPositionList_2() {
            return null;
        }
        public List<String> getClosePositionListList_2() {
            return null;
        }
        public List<String> getFilterEventListList_2() {
            return null;
        }
        public long getBidCacheTime() {
            return 0L;
        }
        public List<PositionAdTypeConfig> getPositionAdTypeConfigsList() {
            return null;
        }
        public List<ImpressionLimitVO> getImpressionLimitsList() {
            return null;
        }
        /**
         * Returns null where a protobuf getter for a message field gives that field's default
         * instance, so chained calls on the result throw; getRiskShowEcpm and
         * getWaterfallParallelNum do the same.
         */
        public AdReqFreqConfigDto getAdReqFreqConfigDto() {
            return null;
        }
        public List<PoolConfig> getBasePoolConfigListList() {
            return null;
        }
        public List<PoolConfig> getHighPoolConfigListList() {
            return null;
        }
        public String getIp() {
            return null;
        }
        public String getKsMediaId() {
            return null;
        }
        public RiskShowVo getRiskShowEcpm() {
            return null;
        }
        public int getBidCacheLimit() {
            return 0;
        }
        public int getPresetStrategyTimeout() {
            return 0;
        }
        public int getWaterfallDropNum() {
            return 0;
        }
        public WaterfallParallel getWaterfallParallelNum() {
            return null;
        }
    }

    public static class PositionAdTypeConfig {
        public String getAdType() {
            return null;
        }
        public int getExpireTime() {
            return 0;
        }
        public int getOverTime() {
            return 0;
        }
    }

    public static class PlatformLimitVO {
        public boolean getLimitedBidding() {
            return false;
        }
        public String getLimitedPlatform() {
            return null;
        }
        public int getLimitedTime() {
            return 0;
        }
    }

    public static class WaterfallParallel {
        public int getCsjParallelNum() {
            return 0;
        }
        public int getGdtParallelNum() {
            return 0;
        }
        public int getBaiduParallelNum() {
            return 0;
        }
        public int getKsParallelNum() {
            return 0;
        }
        public int getElsePlatformParallelNum() {
            return 0;
        }
    }

    public static class PoolConfig {
        public int getAdType() {
            return 0;
        }
        public String getPoolId() {
            return null;
        }
        public List<String> getPositionIdList_2() {
            return null;
        }
    }

    public static class RiskShowVo {
        public double getRiskEcpm() {
            return 0;
        }
    }

    public static class HighPriceUnShowRecycleField {
        public float getEcpm() {
            return 0f;
        }
        public int getPositionType() {
            return 0;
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
        public int getFillSkipRate() {
            return 0;
        }
        public List<String> getFillAudienceList_2() {
            return null;
        }
        public long getFreqTime() {
            return 0L;
        }
        public int getFreqAdIdCeil() {
            return 0;
        }
        public float getShareEcpm() {
            return 0f;
        }
        public boolean getShareStatus() {
            return false;
        }
        public boolean getMergeStatus() {
            return false;
        }
        public boolean getFirstUnshowRecycleStatus() {
            return false;
        }
        public List<HighPriceUnShowRecycleField> getHighPriceUnShowRecycleFieldsList() {
            return null;
        }
        public long getHighPriceCacheTime() {
            return 0L;
        }
        public boolean getHighPriceBackendNotify() {
            return false;
        }
        public boolean getHighPriceUnshowRecycleStatus() {
            return false;
        }
        public boolean getBidCacheStatus() {
            return false;
        }
        public List<String> getUnusedSharePoolPositionListList_2() {
            return null;
        }
        public boolean getClientBid() {
            return false;
        }
        public List<PlatformAdReqRepeatNotShowConfigDto> getAdReqRepeatNotShowConfigListList() {
            return null;
        }
        public List<String> getClientBidPlatformsList_2() {
            return null;
        }
        public boolean getReplaceToMeteor() {
            return false;
        }
        public int getUnusedSharePoolPositionListCount() {
            return 0;
        }
    }

    public static class PlatformAdReqRepeatNotShowConfigDto {
        public boolean getLimitBid() {
            return false;
        }
        public String getPlatform() {
            return null;
        }
        public List<Integer> getAdPositionTypeListList() {
            return null;
        }
    }
}
