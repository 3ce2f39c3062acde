// Stand-in for the GDT (Tencent) ad SDK com.qq.e (UnifiedInterstitialAD): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.Map;

public class UnifiedInterstitialAD {
    public void show(Activity p0) {
    }
    public int getECPM() {
        return 0;
    }
    public String getECPMLevel() {
        return null;
    }
    public Map<String,Object> getExtraInfo() {
        return null;
    }
    public void loadAD() {
        listener.onNoAD(new AdError(5004, "no ad: stand-in SDK"));
    }
    public void sendLossNotification(int p0, int p1, String p2) {
    }
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }
    public void sendWinNotification(int p0) {
    }
    public void destroy() {
    }
    public void showFullScreenAD(Activity p0) {
    }
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
    public void loadFullScreenAD() {
        listener.onNoAD(new AdError(5004, "no ad: stand-in SDK"));
    }
    private final UnifiedInterstitialADListener listener;
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Object options, Object extra) {
        this.listener = listener;
    }
    protected VideoOption videoOption;
    protected UnifiedInterstitialMediaListener mediaListener;
}
