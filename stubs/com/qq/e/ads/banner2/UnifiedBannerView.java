// Stand-in for the GDT (Tencent) ad SDK com.qq.e (UnifiedBannerView): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import com.qq.e.comm.util.AdError;
import java.util.Map;

public class UnifiedBannerView extends android.widget.FrameLayout {
    public String getECPM() {
        return null;
    }
    public String getECPMLevel() {
        return null;
    }
    public Map<String,Object> getExtraInfo() {
        return null;
    }
    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }
    public void loadAD() {
        listener.onNoAD(new AdError(5004, "no ad: stand-in SDK"));
    }
    public void sendLossNotification(int p0, int p1, String p2) {
    }
    public void sendWinNotification(int p0) {
    }
    public void destroy() {
    }
    private final UnifiedBannerADListener listener;
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Object options, Object extra) {
        super(activity);
        this.listener = listener;
    }
    protected int refresh;
}
