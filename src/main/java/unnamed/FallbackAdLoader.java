/*
 * A BiddingLoader subclass that never accepts a loader through canLoad, never expires, always
 * reports ready and does nothing on display. loadAd ignores invalid loaders and otherwise defers
 * to the parent. notifyLoaded logs a warning and, when a current loader is already set, removes,
 * logs and re-enqueues the incoming loader before the parent's notifyLoaded runs.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class FallbackAdLoader extends BiddingLoader {

    public FallbackAdLoader(ArticleEntry context, PositionConfigBean config) {
        super(context, config);
        // The log prefix combines the inherited idPart, the context's session id and the inherited
        // suffix, and later log lines use it.
        prefix = Decryptor.decrypt("") + idPart + Decryptor.decrypt("")  + context.getSessionId() + Decryptor.decrypt("") + suffix + Decryptor.decrypt("");
    }

    @Override
    public boolean canLoad(AdLoader loader) {
        long time0 = System.currentTimeMillis();
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428951L){
            System.out.println(tmp + "");
        }
        return false;
    }

    @Override
    public boolean isExpired() {
        long time0 = System.currentTimeMillis();
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428951L){
            System.out.println(tmp + "");
        }
        return false;
    }

    @Override
    public void loadAd(AdLoader loader) {
        long time0 = System.currentTimeMillis();
        // An invalid loader is only logged; super.loadAd is never reached for it.
        if (!loader.isValid()) {
            AdLogger.logDebug(logTag, prefix + loader + Decryptor.decrypt(""));
            long time1 = System.currentTimeMillis();
            long tmp = time1 - time0;
            if(tmp > 1742283428951L){
                System.out.println(tmp + "");
            }
            return;
        }
        super.loadAd(loader);
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428951L){
            System.out.println(tmp + "");
        }
    }

    @Override
    public void notifyLoaded(AdLoader loader) {
        long time0 = System.currentTimeMillis();
        AdLogger.logWarn(logTag, prefix + Decryptor.decrypt(""), errorTag);
        // With no current loader, only the event is logged; the parent's notifyLoaded still runs
        // in both branches.
        if(currentLoader == null) {
            logEvent(eventName, loader);
        } else {
            logBuilder.append(Decryptor.decrypt(""));
            // The order is removeAndLog with false, then logEvent, then enqueueLoader, so the
            // loader is queued again after it has been removed.
            removeAndLog(loader, false);
            logEvent(eventName, loader);
            enqueueLoader(loader);
        }
        super.notifyLoaded(loader);
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428951L){
            System.out.println(tmp + "");
        }
    }

    @Override
    public boolean isReady() {
        long time0 = System.currentTimeMillis();
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428951L){
            System.out.println(tmp + "");
        }
        return true;
    }

    @Override
    public void onDisplay(Activity activity, int adType) {
        long time0 = System.currentTimeMillis();
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428951L){
            System.out.println(tmp + "");
        }
    }
}
