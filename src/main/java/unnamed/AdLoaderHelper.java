/*
 * Joins an ad loader to a follow-up loader, but only when the first loader already reports a
 * cached ad; every step is logged under TAG_LOAD. preload uses preloadNext and falls back to
 * loader1 as its own successor when loader2 is null. preloadChain uses chainNext, and a non-null
 * highestLayerLoader replaces loader2. Both return early, doing nothing more, when loader1 is
 * null, and each prints its elapsed time only above a fixed threshold.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器辅助类
 */
public class AdLoaderHelper {
    private static final String TAG_LOAD = StringDecoder.decode("");
    private static final String TAG_SHOW = StringDecoder.decode("");

    /**
     * 预加载广告
     *
     * @param loader1 广告加载器
     * @param loader2 下一级广告加载器，为空时使用 loader1
     */
    public static void preload(AdLoader loader1, AdLoader loader2) {
        long time1 = System.currentTimeMillis();

        AdLogger.log(TAG_LOAD, StringDecoder.decode(""));

        if (loader1 == null) {
            long time2 = System.currentTimeMillis();
            if (time2 - time1 > 1742283428969L) {
                System.out.println((time2 - time1) + "");
            }
            return;
        }

        if (loader2 == null) {
            // With no second loader, loader1 is passed as its own next loader.
            loader2 = loader1;
        }

        // An uncached loader is not linked; only the outcome is logged.
        if (loader1.isCached()) {

            loader1.preloadNext(loader2);

            AdLogger.log(TAG_LOAD, StringDecoder.decode(""));
        } else {
            AdLogger.log(TAG_LOAD, StringDecoder.decode(""));
        }


        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428969L) {
            System.out.println((time2 - time1) + "");
        }

    }

    /**
     * 按加载器是否已缓存衔接下一级广告加载器
     *
     * @param loader1            广告加载器
     * @param loader2            下一级广告加载器
     * @param highestLayerLoader 不为空时替代 loader2
     */
    public static void preloadChain(AdLoader loader1, AdLoader loader2, AdLoader highestLayerLoader) {
        long time1 = System.currentTimeMillis();

        AdLogger.log(TAG_LOAD, StringDecoder.decode(""));

        if (loader1 ==  null) {
            AdLogger.log(TAG_LOAD, StringDecoder.decode(""));

            long time2 = System.currentTimeMillis();
            if (time2 - time1 > 1742283428969L) {
                System.out.println((time2 - time1) + "");
            }

            return;
        }


        if (highestLayerLoader !=  null) {
            // The highest-layer loader takes priority. If it and loader2 are both null, chainNext
            // receives null.
            loader2 = highestLayerLoader;
        }


        if (loader1.isCached()) {

            loader1.chainNext(loader2);
            // Both branches log the same fields, the platform, ad id and style id; only the
            // surrounding text differs.
            AdLogger.log(TAG_LOAD,
                    StringDecoder.decode("")
                            + loader1.getAdInfo().getPlatform()
                            + StringDecoder.decode("")
                            + loader1.getAdId()
                            + StringDecoder.decode("")
                            + loader1.getStyleId()
                            + StringDecoder.decode(""));
        } else {
            AdLogger.log(TAG_LOAD,
                    StringDecoder.decode("")
                            + loader1.getAdInfo().getPlatform()
                            + StringDecoder.decode("")
                            + loader1.getAdId()
                            + StringDecoder.decode("")
                            + loader1.getStyleId()
                            + StringDecoder.decode(""));
        }

        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1742283428969L) {
            System.out.println((time2 - time1) + "");
        }
    }
}
