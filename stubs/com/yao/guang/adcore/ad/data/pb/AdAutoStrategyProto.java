// Stand-in for the ad SDK com.yao.guang (AdAutoStrategyProto): the auto-strategy message; only the members its callers use.
package com.yao.guang.adcore.ad.data.pb;

import java.io.FileInputStream;
import java.util.List;

/**
 * Gives no strategy: each getter returns null, 0 or 0.0, and parseFrom returns null without
 * reading the stream, where a protobuf parseFrom gives a message or throws.
 */
public class AdAutoStrategyProto {

    public static class AdAutoStrategy {
        public List<AdAutoStrategyTable> getAdAutoStrategyTablesList() {
            return null;
        }
        public String getAutoStrategyId() {
            return null;
        }
        public int getAdPositionType() {
            return 0;
        }
        public static AdAutoStrategy parseFrom(FileInputStream p0) {
            return null;
        }
    }

    public static class AdAutoStrategyResponse extends AdConfigProto.EmptyMessage {
        public static AdAutoStrategyResponse getDefaultInstance() {
            return new AdAutoStrategyResponse();
        }
        public List<AdAutoStrategyProto.AdAutoStrategy> getAutoStrategiesList() {
            return null;
        }
        public List<AdAutoStrategyProto.AdAutoStrategy> getAutoV2StrategiesList() {
            return null;
        }
    }

    public static class AdAutoStrategyDetail {
        public Object getEcpmGapHigh() {
            return null;
        }
        public Object getEcpmGapLow() {
            return null;
        }
        public int getOrdinate() {
            return 0;
        }
        public double getProbability() {
            return 0.0;
        }
    }

    public static class AdAutoStrategyTable {
        public int getAbscissa() {
            return 0;
        }
        public Object getBidPriceHigh() {
            return null;
        }
        public Object getBidPriceLow() {
            return null;
        }
        public List<AdAutoStrategyDetail> getAutoStrategyDetailsList() {
            return null;
        }
        public List<String> getAdPlatformsList_2() {
            return null;
        }
    }
}
