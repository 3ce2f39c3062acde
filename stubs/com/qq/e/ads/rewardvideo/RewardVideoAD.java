// Stand-in for the GDT (Tencent) ad SDK com.qq.e (RewardVideoAD): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import java.util.Map;

public class RewardVideoAD {
    public void setServerSideVerificationOptions(ServerSideVerificationOptions serverSideVerificationOptions) {
        this.serverSideVerificationOptions = serverSideVerificationOptions;
    }
    public void sendWinNotification(int p0) {
    }
    public boolean hasShown() {
        return false;
    }
    public void showAD() {
    }
    public void sendLossNotification(int p0, int p1, String p2) {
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
        listener.onError(new AdError(5004, "no ad: stand-in SDK"));
    }
    private final RewardVideoADListener listener;
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, Boolean volumeOn) {
        this.listener = listener;
    }
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, Boolean volumeOn, String token) {
        this.listener = listener;
    }
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.listener = listener;
    }
    protected ServerSideVerificationOptions serverSideVerificationOptions;
}
