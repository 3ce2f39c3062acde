// Stand-in for the ad SDK com.yao.guang (AdSourceIDConfig): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String appId;
    public String appKey;
    public String appSecret;
    public String platform;
    public Integer bidType;
}
