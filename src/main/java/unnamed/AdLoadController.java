/*
 * Drives an ad chain whose candidate list comes from an AdSource. release resets the log tags and
 * checks the skip and block hooks, then asks adSource to load; its callback stores the items,
 * hands them to the AdLoadDispatcher as slots and rebuilds the chain through refreshAds. Most
 * chain hooks inherited from BaseAdChain are routed to that dispatcher (adListManager), which is
 * built around this controller. destroy tears down the base chain and the dispatcher and drops the
 * item list, after which isChainEmpty reports true and refreshAds returns at once.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AdLoadController extends BaseAdChain {
    /**
     * Not assigned in this class, but release and resetTags dereference it, so it must be set
     * before release is called.
     */
    public AdSource adSource;
    /**
     * Null until the first adSource.load callback runs, and null again after destroy; isChainEmpty
     * treats null and empty alike.
     */
    public List<AdCandidate> adItems;
    public static final String emptyText = StringDecryptor.decrypt("");
    /**
     * Appended to logBuilder by refreshAds and included in release logging.
     */
    public String adTag;
    public final AdListManager2 adListManager;


    public AdLoadController(ArticleEntry entry, PositionConfigBean positionConfig) {
        super(entry);

        enabled = true;
        // The dispatcher receives this controller at construction, so the other methods can rely
        // on adListManager being non-null without checking it.
        adListManager = new AdLoadDispatcher(this);
    }

    /**
     * Callback target for adSource.load: the items become the dispatcher's slots before refreshAds
     * runs, so the rebuild sees the new list. The raw List parameter is stored unchecked as
     * List<AdCandidate>.
     */
    private void setItemsAndRefresh(List items) {
        long startTime = System.currentTimeMillis();
        this.adItems = items;


        this.adListManager.setSlots(this.adItems);
        this.refreshAds();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
    }
    


    @Override
    public void scheduleRetry(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The failure is passed to the dispatcher for retry only while hasCycle holds and the
        // strategy count is below loadCount. For example, count 1 with loadCount 3 retries, but
        // count 3 with loadCount 3 only logs. The other branches just log, and a call without
        // hasCycle does nothing.
        if (strategy.getCount() < loadCount && hasCycle()) {
            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + this.strategy.getCount() + StringDecryptor.decrypt("") + this.loadCount + StringDecryptor.decrypt(""));
            adListManager.onLoadError(loader, strategy.getCount());
        } else if (hasCycle() && this.loadCount > 1 && this.strategy.getCount() >= this.loadCount) {
            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + this.strategy.getCount() + StringDecryptor.decrypt("") + this.loadCount + StringDecryptor.decrypt(""));
        } else if (hasCycle() && this.loadCount <= 1) {
            AdLogger.logWarn(logTag, logPrefix + StringDecryptor.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
    }



    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Base teardown runs before the dispatcher's, and adItems is cleared last, so isChainEmpty
        // returns true afterwards.
        super.destroy();
        adListManager.destroy();
        adItems = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isChainEmpty() {
        long startTime = System.currentTimeMillis();
        boolean empty = super.isChainEmpty() || adItems == null || adItems.size() == 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428934L) {
            System.out.println(elapsed + "");
        }
        return empty;
    }

    @Override
    public boolean isLoaderAvailable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A loader counts as available if the base chain accepts it or if the loader already
        // reports ready.
        boolean available = super.isLoaderAvailable(loader) || loader.isReady();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
        return available;
    }

    @Override
    public void tick() {
        long startTime = System.currentTimeMillis();
        adListManager.start();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428934L) {
            System.out.println(elapsed + "");
        }
    }



    @Override
    public boolean isPrecededByReady(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Whether the next loader may proceed is decided by the dispatcher's tryLoadNext rather
        // than by the base chain.
        boolean result = adListManager.tryLoadNext(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

 

    public void refreshAds() {
        long startTime = System.currentTimeMillis();
        // After destroy the chain is left untouched.
        if (destroyed) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428935L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Loaders are cleared before the emptiness check, so an empty candidate list leaves no
        // stale loaders behind.
        loaders.clear();


        // Empty here also covers a null or zero-length adItems, so a load that returned nothing
        // ends in onCleared.
        if (isChainEmpty()) {

            AdLogger.logInfo(logTag, logPrefix + StringDecryptor.decrypt(""));

            onCleared();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428935L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        logBuilder.append(adTag).append(StringDecryptor.decrypt(""));

        // loadDefault runs before head is read, so loaderHolder.current takes whatever head is
        // once the dispatcher returns.
        adListManager.loadDefault();


        loaderHolder.current = head;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
    }


    @Override
    public void startRequest() {
        long startTime = System.currentTimeMillis();
        // isNetworkAvailable reports only whether AdLogger is enabled, so this block is a
        // diagnostic dump. It lists each loader from head along the next-loader links with its
        // dispatcher status, plus any pending loader. super.startRequest runs either way.
        if (isNetworkAvailable()) {
            AdLogger.logInfo(this.getTag(), this.logPrefix + StringDecryptor.decrypt(""));

            for (AdLoader loader = this.head; loader != null; loader = loader.getNextLoader()) {
                String statusText = adListManager.getStatusText(loader);
                AdLogger.logInfo(this.getTag(), this.logPrefix + StringDecryptor.decrypt("") + loader.getAdId() + StringDecryptor.decrypt("") + loader.positionId + StringDecryptor.decrypt("") + statusText);
            }

            if (this.pendingLoader != null) {
                AdLogger.logWarn(this.getTag(), this.logPrefix + StringDecryptor.decrypt("") + this.pendingLoader.getAdId() + StringDecryptor.decrypt("") + this.pendingLoader.positionId + StringDecryptor.decrypt("") + this.pendingLoader.getLoadState() + StringDecryptor.decrypt(""));
            }

            AdLogger.logInfo(this.getTag(), this.logPrefix + StringDecryptor.decrypt(""));
        }

        super.startRequest();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
    }



    /**
     * Returns AdLogger.isEnabled(); no network state is checked here.
     */
    public boolean isNetworkAvailable() {
        long startTime = System.currentTimeMillis();
        boolean enabled = AdLogger.isEnabled();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    @Override
    public boolean hasOtherLoader() {
        long startTime = System.currentTimeMillis();
        // True only while the dispatcher is running and more than one load is configured, so a
        // loadCount of 1 always gives false.
        boolean result = adListManager.isRunning() && loadCount > 1;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void loadAd(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The dispatcher's work for this loader is cancelled before the base load, and the
        // dispatcher's own load starts after it, both with false. onLoaderAdded uses the same
        // sequence with true.
        adListManager.cancelLoad(loader, false);
        super.loadAd(loader);
        adListManager.loadAd(loader, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
    }



    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        AdLogger.logInfo(logTag, logPrefix + StringDecryptor.decrypt("") + adTag + StringDecryptor.decrypt(""));
        // Tags are reset and the dispatcher cleared before either hook is checked, so even a
        // skipped or blocked release leaves the dispatcher emptied.
        resetTags();
        if (shouldSkipLoad()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428935L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // A blocked release logs an error, runs the reset hook and reports the chain cleared
        // without asking adSource for items.
        if (isLoadBlocked()) {
            AdLogger.logError(logTag, adTag + StringDecryptor.decrypt(""));
            reset();
            onCleared();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428935L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The chain is rebuilt only when adSource invokes this callback.
        adSource.load(adItems -> {
            setItemsAndRefresh(adItems);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
    }




    @Override
    public void scheduleDelayedLoad() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428934L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLoaderAdded(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        adListManager.cancelLoad(loader, true);
        super.onLoaderAdded(loader);
        adListManager.loadAd(loader, true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428934L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isHigherPriority(AdLoader first, AdLoader second) {
        long startTime = System.currentTimeMillis();
        // Ordering between two loaders is delegated wholly to the dispatcher's compare.
        boolean result = adListManager.compare(first, second);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Clears the dispatcher, then pushes the current logTag, logPrefix and getTag() to it and to
     * adSource. adSource must already be set.
     */
    public void resetTags() {
        long startTime = System.currentTimeMillis();
        adListManager.clearAll();
        adListManager.setLogTags(logTag, logPrefix, getTag());
        adSource.setLogTags(getTag(), logPrefix);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
    }



    @Override
    public void clearHead(boolean clear) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428934L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Every instance returns the same static emptyText constant.
     */
    public String getTag() {
        long startTime = System.currentTimeMillis();
        String tag = emptyText;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428934L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }



    /**
     * Hook run on a blocked release; it does nothing here.
     */
    public void reset() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hook checked by release before loading; returning true ends release right after the tags are
     * reset. This implementation always returns false.
     */
    public boolean shouldSkipLoad() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428935L) {
            System.out.println(elapsed + "");
        }
        return false;
    }


    /**
     * Decides in release whether loading is refused; if it is, the chain is cleared instead of
     * loaded.
     */
    public abstract boolean isLoadBlocked();

    public abstract boolean isLoadable();
}
