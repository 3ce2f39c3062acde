/*
 * Reuses the inherited interstitial controller for a banner slot, passing every constructor
 * argument straight to the parent unchanged.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class BannerAdController extends KsInterstitialAdController {
    public BannerAdController(Context ctx,
                              AdRequest request,
                              PositionConfigBean.PositionConfigItem payload,
                              AdListener4 callback,
                              SlotState slotState,
                              String slotKey) {
        super(ctx, request, payload, callback, slotState, slotKey);
        // Assigned after the super call, so this value replaces whatever the parent constructor
        // left in logPrefix.
        logPrefix = StringDecryptor.decrypt("");
    }
}
