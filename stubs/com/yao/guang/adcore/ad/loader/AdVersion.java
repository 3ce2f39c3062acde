// Stand-in for the ad SDK com.yao.guang (AdVersion): the SDK version numbers; only the members its callers use.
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
