// Stand-in for the Baidu ad SDK com.baidu.mobads (BaiduNativeManager): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.List;

public class BaiduNativeManager {
    public BaiduNativeManager(Context context, String adPlaceId) {
    }
    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        listener.onNoAd(40001, "no ad: stand-in SDK", null);
    }

    public interface ExpressAdListener {
        default void onNativeLoad(List<ExpressResponse> list) {
        }
        default void onNativeFail(int i, String s, ExpressResponse expressResponse) {
        }
        default void onNoAd(int i, String s, ExpressResponse expressResponse) {
        }
        default void onVideoDownloadSuccess() {
        }
        default void onVideoDownloadFailed() {
        }
        default void onLpClosed() {
        }
    }
}
