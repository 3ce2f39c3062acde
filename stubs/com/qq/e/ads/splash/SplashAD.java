// Stand-in for the GDT (Tencent) ad SDK com.qq.e (SplashAD): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.splash;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import java.util.Map;

public class SplashAD {
    public int getECPM() {
        return 0;
    }
    public String getECPMLevel() {
        return null;
    }
    public Map<String,Object> getExtraInfo() {
        return null;
    }
    public void fetchAdOnly() {
        listener.onNoAD(new AdError(5004, "no ad: stand-in SDK"));
    }
    public void sendLossNotification(int p0, int p1, String p2) {
    }
    public void sendWinNotification(int p0) {
    }
    private final SplashADListener listener;
    public SplashAD(Context context, String posId, SplashADListener listener, int timeout) {
        this.listener = listener;
    }
    public SplashAD(Context context, String posId, SplashADListener listener, int timeout, String token) {
        this.listener = listener;
    }
}
