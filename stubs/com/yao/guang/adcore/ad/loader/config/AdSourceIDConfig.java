// Stand-in for the ad SDK com.yao.guang (AdSourceIDConfig): the ad source id config; only the members its callers use.
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String appId;
    public String appKey;
    public String appSecret;
    public String platform;
    public Integer bidType;
}
