// Stand-in for the ad SDK com.yao.guang (AdProdID2PosAdIDBean): the product-to-position id bean; only the members its callers use.
package com.yao.guang.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
