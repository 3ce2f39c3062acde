// Stand-in for the ad SDK com.yao.guang (PreLoadBean): the preload config bean; only the members its callers use.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class PreLoadBean {
    public int adLoadQueueSize;
    public List<PreLoadBean.AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
