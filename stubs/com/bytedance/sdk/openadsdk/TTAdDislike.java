// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk (TTAdDislike): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {

    public interface DislikeInteractionCallback {
        default void onShow() {
        }
        default void onSelected(int position, String value, boolean enforce) {
        }
        default void onCancel() {
        }
    }
}
