/*
 * Opens MMKV stores by id. MMKV is initialized once, with the app from AppBootstrap, before the
 * first store is opened.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/** 按 id 打开 MMKV 存储，首次使用时以应用上下文初始化 MMKV。 */
public final class MmkvProvider {

    private static boolean initialized;

    private MmkvProvider() {
    }

    /**
     * synchronized keeps concurrent first calls from initializing MMKV twice.
     */
    public static synchronized MMKV getMmkv(String id) {
        if (!initialized) {
            MMKV.initialize(AppBootstrap.getApp());
            initialized = true;
        }
        return MMKV.mmkvWithID(id);
    }
}
