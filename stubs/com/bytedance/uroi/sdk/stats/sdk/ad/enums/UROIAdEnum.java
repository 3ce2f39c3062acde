// Stand-in for the UROI ad-revenue stats SDK's enums (com.bytedance.uroi, not served by Maven Central): the ad networks it names.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
