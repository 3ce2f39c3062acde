// Stand-in for the GDT (Tencent) ad SDK com.qq.e (NativeExpressADView): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import com.qq.e.comm.pi.AdData;
import java.util.Map;

public class NativeExpressADView extends android.widget.FrameLayout {
    public AdData getBoundData() {
        return null;
    }
    public Map<String,Object> getExtraInfo() {
        return null;
    }
    public void render() {
    }
    public void destroy() {
    }
    public void sendLossNotification(int p0, int p1, String p2) {
    }
    public void sendWinNotification(int p0) {
    }
    public NativeExpressADView(android.content.Context context) {
        super(context);
    }
}
