// Stand-in for the ad SDK com.yao.guang (KuaiShouS2SBiddingBean): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adsource.kuaishousource.bidding.pb;

import java.util.List;

public class KuaiShouS2SBiddingBean {

    public static class Resp {
        public KuaiShouS2SBiddingBean.KsOriginResponse getKsOriginResponse() {
            return null;
        }
    }

    public static class KsOriginResponse {
        public String getResult() {
            return null;
        }
        public String getErrorMsg() {
            return null;
        }
        public List<KuaiShouS2SBiddingBean.AdBids> getAdBidsList() {
            return null;
        }
        public Object toBuilder() {
            return null;
        }
        public Object getAdBids(int p0) {
            return null;
        }
        public static KuaiShouS2SBiddingBean.KsOriginResponse.Builder newBuilder() {
            return null;
        }

        public static class Builder {
            public Builder addAdBids(AdBids p0) {
                return this;
            }
            public KsOriginResponse build() {
                return new KsOriginResponse();
            }
        }
    }

    public static class AdBids {
        public String getWinNoticeUrl() {
            return null;
        }
        public long getEcpm() {
            return 0L;
        }
        public String getLossNoticeUrl() {
            return null;
        }
        public KuaiShouS2SBiddingBean.AdBids newBuilder() {
            return null;
        }
        public Object getBidEcpm() {
            return null;
        }
        public void setCreativeId(long creativeId) {
            this.creativeId = creativeId;
        }
        protected long creativeId;
    }

    public static class Req {
    }

    public static class AdImpInfo {
        public static Object newBuilder() {
            return null;
        }
    }
}
