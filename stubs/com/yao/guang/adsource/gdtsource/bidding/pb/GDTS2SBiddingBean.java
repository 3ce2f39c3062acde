// Stand-in for the ad SDK com.yao.guang (GDTS2SBiddingBean): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adsource.gdtsource.bidding.pb;

import java.util.List;

public class GDTS2SBiddingBean {

    public static class Resp {
        public String getToken() {
            return null;
        }
        public List<GDTS2SBiddingBean.SeatBid> getSeatbidList() {
            return null;
        }
        public String getNbr() {
            return null;
        }
    }

    public static class SeatBid {
        public List<GDTS2SBiddingBean.Bid> getBidList() {
            return null;
        }
        public static GDTS2SBiddingBean.SeatBid.Builder newBuilder() {
            return null;
        }

        public static class Builder {
            public SeatBid build() {
                return new SeatBid();
            }
        }
    }

    public static class Bid {
        public String getPrice() {
            return null;
        }
        public String getNurl() {
            return null;
        }
        public String getLurl() {
            return null;
        }
        public static Object newBuilder() {
            return null;
        }
    }

    public static class Ext {
        public GDTS2SBiddingBean.Ext newBuilder() {
            return null;
        }
    }

    public static class App {
        public GDTS2SBiddingBean.App newBuilder() {
            return null;
        }
    }

    public static class Imp {
        public GDTS2SBiddingBean.Imp newBuilder() {
            return null;
        }
        public void setBidfloorcur(String bidfloorcur) {
            this.bidfloorcur = bidfloorcur;
        }
        protected String bidfloorcur;
    }

    public static class Device {
        public GDTS2SBiddingBean.Device newBuilder() {
            return null;
        }
    }

    public static class Video {
        public static Object newBuilder() {
            return null;
        }
    }

    public static class Geo {
        public static Object newBuilder() {
            return null;
        }
    }

    public static class DeviceExt {
        public static Object newBuilder() {
            return null;
        }
    }

    public static class Req {
    }
}
