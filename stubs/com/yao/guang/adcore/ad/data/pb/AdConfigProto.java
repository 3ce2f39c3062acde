// Stand-in for the ad SDK com.yao.guang (AdConfigProto): the ad config message; only the members its callers use.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Empty;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

/**
 * Keeps the shape of the SDK's config messages over the fieldless EmptyMessage: response getters
 * give null or 0, and the request builder drops every value it is given and builds an empty
 * request.
 */
public class AdConfigProto {

    /**
     * The SDK's messages stand on protobuf's fieldless Empty here: a request carries no field, and an answer is not
     * read (its parse fails, which reaches the request's error listener), so no ad config comes.
     */
    public abstract static class EmptyMessage extends AbstractMessage {
        private static final Empty EMPTY = Empty.getDefaultInstance();

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return Empty.getDescriptor();
        }
        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return EMPTY.getAllFields();
        }
        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return EMPTY.hasField(field);
        }
        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return EMPTY.getField(field);
        }
        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return EMPTY.getRepeatedFieldCount(field);
        }
        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            return EMPTY.getRepeatedField(field, index);
        }
        @Override
        public UnknownFieldSet getUnknownFields() {
            return EMPTY.getUnknownFields();
        }
        @Override
        public Message getDefaultInstanceForType() {
            return EMPTY;
        }
        @Override
        public Message.Builder newBuilderForType() {
            // Throws where a generated protobuf message returns a builder, so merging into or
            // copying one of these messages fails.
            throw new UnsupportedOperationException("stand-in: the SDK's answer is not read");
        }
        @Override
        public Message.Builder toBuilder() {
            throw new UnsupportedOperationException("stand-in: the SDK's answer is not read");
        }
        @Override
        public Parser<? extends Message> getParserForType() {
            throw new UnsupportedOperationException("stand-in: the SDK's answer is not read");
        }
    }

    public static class AdConfigResp extends EmptyMessage {
        /**
         * Returns null where a protobuf repeated-field getter gives an empty list; the other list
         * and map getters here do the same, so callers that iterate without a null check throw.
         */
        public List<AdRuleConfig> getConfigsList() {
            return null;
        }
        public int getAdPositionType() {
            return 0;
        }
        public List<AdRuleConfig> getBidConfigsList() {
            return null;
        }
        public Object getCacheAfterShow() {
            return null;
        }
        public Object getPriceRatioStatus() {
            return null;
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
        public long getIntervalTime() {
            return 0;
        }
        public List<String> getLimitAdIdList_2() {
            return null;
        }
        public List<String> getLimitPlatformList_2() {
            return null;
        }
        public Object getMuted() {
            return null;
        }
        public Object getUsePreStg() {
            return null;
        }
        public Object getAlgStrategy() {
            return null;
        }
        public String getPredictId() {
            return null;
        }
        public int getFillAdTargetNum() {
            return 0;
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
        /**
         * Builds a new object on each call, where protobuf hands out one shared default instance,
         * so two results compared with == are never equal.
         */
        public static AdConfigResp getDefaultInstance() {
            return new AdConfigResp();
        }
        public String getAdPositionTypeName() {
            return null;
        }
        public String getAdPosName() {
            return null;
        }
        public String getCrowdId() {
            return null;
        }
        public String getCpAdPosId() {
            return null;
        }
        public String getLimitStg() {
            return null;
        }
        public int getModuleId() {
            return 0;
        }
        public String getModuleName() {
            return null;
        }
        public String getStgId() {
            return null;
        }
        public String getStgName() {
            return null;
        }
        public String getVrAdPosId() {
            return null;
        }
        public String getVrAdPosName() {
            return null;
        }
        public Map<String, Double> getPredictEcpmMapMap() {
            return null;
        }
        public int getPredictEcpmMapCount() {
            return 0;
        }

        public static class AdRuleConfig {
            public int getAdType() {
                return 0;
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
            public double getEcpm() {
                return 0;
            }
            public Object getUseIcon() {
                return null;
            }
            public Object getInSort() {
                return null;
            }
            public String getAdId() {
                return null;
            }
            public String getAdName() {
                return null;
            }
            public String getAdPlatform() {
                return null;
            }
            public int getAdStyle() {
                return 0;
            }
            public String getAdTypeName() {
                return null;
            }
        }
    }

    public static class AdConfigRequest extends EmptyMessage {
        public static AdConfigProto.AdConfigRequest.Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setPosition(String position) {
                return this;
            }
            public Builder setSessionId(String sessionId) {
                return this;
            }
            public Builder setRealtimeBid(boolean realtimeBid) {
                return this;
            }
            public Builder setNetworkType(String networkType) {
                return this;
            }
            public Builder setOperationCount(int operationCount) {
                return this;
            }
            public Builder setRealTimeBidType(int realTimeBidType) {
                return this;
            }
            public Builder setPreStgId(String preStgId) {
                return this;
            }
            public Builder putAllCustomTagMap(Map<String, String> customTags) {
                return this;
            }
            public Builder setFirstSessionId(String firstSessionId) {
                return this;
            }
            /**
             * Returns void, unlike a protobuf builder setter, which returns the builder;
             * setStgType, setCachePrice and the two setFirst methods below are the same.
             */
            public void setBidSupport(boolean bidSupport) {
            }
            public void setStgType(int stgType) {
            }
            public void setCachePrice(Double cachePrice) {
            }
            public Builder putAllMaxBidEcpmMap(Map<String,Double> p0) {
                return this;
            }
            public void setFirstAdPositionType(int firstAdPositionType) {
            }
            public void setFirstAdPosId(int firstAdPosId) {
            }
            public AdConfigRequest build() {
                return new AdConfigRequest();
            }
        }
    }
}
