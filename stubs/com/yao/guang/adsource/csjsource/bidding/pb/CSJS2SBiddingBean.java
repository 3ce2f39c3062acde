// Stand-in for the ad SDK com.yao.guang (CSJS2SBiddingBean): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.ProtocolStringList;

public class CSJS2SBiddingBean {

    public static class Resp {
        public String getAdm() {
            return null;
        }
        public String getStatusCode() {
            return null;
        }
        public String getPrice() {
            return null;
        }
        public ProtocolStringList getWinNoticeUrlList_2() {
            return null;
        }
        public ProtocolStringList getLossNoticeUrlList_2() {
            return null;
        }
        public String getDesc() {
            return null;
        }
    }
}
