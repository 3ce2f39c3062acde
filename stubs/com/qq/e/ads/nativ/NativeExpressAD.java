// Stand-in for the GDT (Tencent) ad SDK com.qq.e (NativeExpressAD): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.nativ;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import java.util.List;

public class NativeExpressAD {
    public void loadAD(int count) {
        listener.onNoAD(new AdError(5004, "no ad: stand-in SDK"));
    }
    private final NativeExpressADListener listener;
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public interface NativeExpressADListener {
        default void onADLoaded(List<NativeExpressADView> adList) {
        }
        default void onRenderSuccess(NativeExpressADView adView) {
        }
        default void onRenderFail(NativeExpressADView adView) {
        }
        default void onADExposure(NativeExpressADView adView) {
        }
        default void onADClicked(NativeExpressADView adView) {
        }
        default void onADClosed(NativeExpressADView adView) {
        }
        default void onADLeftApplication(NativeExpressADView adView) {
        }
        default void onNoAD(AdError error) {
        }
    }
}
