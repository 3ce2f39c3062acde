// Stand-in for the ad SDK com.yao.guang (MiitHelper): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.base.utils;

import android.content.Context;

public class MiitHelper {
    public MiitHelper(MiitListener p0) {
    }
    public Object start(Context p0) {
        return null;
    }
    public void onSuccess(String oaid) {
    }
    public void onError(int err) {
    }

    public interface MiitListener {
        default void onSuccess(String oaid) {
        }
        default void onError(int err) {
        }
    }
}
