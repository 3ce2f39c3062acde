// Stand-in for the ad SDK com.yao.guang (AdVersion): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.loader;

public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, BAIDU, Sigmob, Vloveplay, MUSTANG, CSJMediation, OPPO, VIVO, TANX, ZJ, METEOR, TopOn, Bingomobi;
    public int getTargetCode() {
        return 0;
    }
    public String getTargetName() {
        return null;
    }
}
