package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

public class LoaderSlot implements Comparable {
    public static boolean isLoaderReady(AdLoader loader) {
        long enterTime = System.currentTimeMillis();
        if (loader == null || loader.getCacheTime() == 0) {
            long currentTime = System.currentTimeMillis();
            long processedTime = currentTime - enterTime;
            if (processedTime > 1742283428997L) {
                System.out.println(processedTime + "");
            }
            return false;
        }
        LoaderSlot slot = forLoader(loader, loader.getCacheTime());
        boolean result = slot.shouldLoad();
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return result;
    }
    public static LoaderSlot create(AdLoader loader) {
        long enterTime = System.currentTimeMillis();
        LoaderSlot slot = forLoader(loader,
                SystemClock.elapsedRealtime());
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return slot;
    }
    public static LoaderSlot forLoader(AdLoader loader, long lastLoadTime) {
        long enterTime = System.currentTimeMillis();
        LoaderSlot slot = new LoaderSlot(loader, lastLoadTime);
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return slot;
    }
    private boolean isIdle(AdLoader loader) {
        long enterTime = System.currentTimeMillis();
        boolean result
                = loader != null
                && loader.getLoadState() == 0;
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return result;
    }
    @Override
    public int compareTo(Object o) {
        long enterTime = System.currentTimeMillis();
        int result = compareLoaders((LoaderSlot) o);
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return result;
    }
    public final AdLoader loader;
    @Override
    public String toString() {
        long enterTime = System.currentTimeMillis();
        String ret
                = StringDecoder.decrypt("")
                + loader.getSourceType()
                + StringDecoder.decrypt("")
                + loader.getLoadState()
                + StringDecoder.decrypt("")
                + loader.getWeight()
                + StringDecoder.decrypt("")
                + loader.getCodeId()
                + StringDecoder.decrypt("")
                + loader.getSource().getName()
                + StringDecoder.decrypt("")
                + loader.getEcpm()
                + StringDecoder.decrypt("")
                + loader.getAdStyle()
                + '}'
                + StringDecoder.decrypt("")
                + (loader.getLoadManager() == null
                ? ""
                : loader.getLoadManager().getSessionId())
                + StringDecoder.decrypt("");
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return ret;
    }
    public long getRemainingCooldown() {
        long enterTime = System.currentTimeMillis();
        long elapsedSinceCreation = SystemClock.elapsedRealtime() - createdAt;
        long cooldownMs = loader.getCooldownMinutes() * 60L * 1000L;
        long remaining = Math.max(0L, cooldownMs - elapsedSinceCreation);
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return remaining;
    }
    private final String logTag;
    private final long createdAt;
    private boolean suspended;
    private LoaderSlot(AdLoader loader, long lastLoadTime) {
        this.loader = loader;
        this.createdAt = lastLoadTime;
        this.loader.setCacheTime(this.createdAt);
        this.suspended = false;
        this.logTag = StringDecoder.decrypt("")
                + loader.getPositionId()
                + "";
    }

    public boolean shouldLoad() {
        long enterTime = System.currentTimeMillis();
        final boolean loaderIdle;
        int finalCooldownMinutes;
        boolean func;
        loaderIdle = isIdle(loader);
        if (loaderIdle) {
            AdContextProvider instance = AdContextProvider.getInstance();
            func = instance.shouldForceLoad();
        } else {
            func = false;
        }
        // when force loading an idle loader, a configured interval replaces the loader's own cooldown
        if (func) {
            if (AdConfigCache.loadFrequencyConfig() != null) {
                finalCooldownMinutes = AdConfigCache.loadFrequencyConfig().intervalMinutes;
            } else {
                finalCooldownMinutes = loader.getCooldownMinutes();
            }
        } else {
            finalCooldownMinutes = loader.getCooldownMinutes();
        }
        long elapsed = SystemClock.elapsedRealtime() - createdAt;
        boolean timeOut;
        timeOut
                = elapsed
                >= TimeUnit.MINUTES.toMillis(finalCooldownMinutes);
        Logger4.debug(
                logTag,
                StringDecoder.decrypt("")
                        + loader.getPositionId()
                        + StringDecoder.decrypt("")
                        + loader.getCodeId()
                        + StringDecoder.decrypt("")
                        + Integer.toHexString(this.hashCode())
                        + StringDecoder.decrypt("")
                        + loaderIdle
                        + StringDecoder.decrypt("")
                        + elapsed
                        / 1000
                        + StringDecoder.decrypt("")
                        + finalCooldownMinutes
                        + StringDecoder.decrypt("")
        );
        AdLoadManager loadManager = loader.getLoadManager();
        if (timeOut && loaderIdle) {
            boolean isInSpecialMode
                    = loadManager != null
                    && !loadManager.isLoading()
                    && !loadManager.isPaused()
                    && !loadManager.isFinished()
                    && !loadManager.isCanceled()
                    && !loadManager.isDestroyed()
                    && !loadManager.hasFlagPending();
            boolean managerReady;
            if (!isInSpecialMode) {
                managerReady
                        = loader.getOuterLoadManager() != null
                        && loader.getOuterLoadManager()
                        .accepts(loader);
                Logger4.debug(logTag,
                        StringDecoder.decrypt("")
                                + managerReady);
            } else {
                AdLoadManager targetManager
                        = loader.getOuterLoadManager()
                        != null
                        ? loader.getOuterLoadManager()
                        : loader.getLoadManager();
                managerReady
                        = targetManager != null
                        && targetManager.accepts(loader);
                Logger4.debug(logTag,
                        StringDecoder.decrypt("")
                                + managerReady);
            }
            if (managerReady) {
                int normalCooldown = loader.getCooldownMinutes();
                boolean normalTimeout
                        = elapsed
                        >= TimeUnit.MINUTES.toMillis(normalCooldown);
                Logger4.debug(logTag,
                        StringDecoder.decrypt("")
                                + loader.getPositionId()
                                + StringDecoder.decrypt("")
                                + loader.getCodeId()
                                + StringDecoder.decrypt("")
                                + normalCooldown
                                + StringDecoder.decrypt("")
                                + normalTimeout);
                timeOut = normalTimeout;
            } else {
                Logger4.debug(logTag,
                        StringDecoder.decrypt("")
                                + loader.getPositionId()
                                + StringDecoder.decrypt("")
                                + loader.getCodeId()
                                + StringDecoder.decrypt("")
                                + finalCooldownMinutes
                                + StringDecoder.decrypt(""));
            }
        } else if (timeOut) {
            Logger4.debug(
                    logTag,
                    StringDecoder.decrypt("")
                            + loader.getPositionId()
                            + StringDecoder.decrypt("")
                            + loader.getCodeId()
                            + StringDecoder.decrypt("")
                            + finalCooldownMinutes
                            + StringDecoder.decrypt("")
            );
        }
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return timeOut;
    }
    public void setSuspended(boolean suspended) {
        long enterTime = System.currentTimeMillis();
        this.suspended = suspended;
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
    }
    public long getCreateTime() {
        long enterTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return createdAt;
    }
    public boolean isSuspended() {
        long enterTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return suspended;
    }
    public int compareLoaders(LoaderSlot other){
        long enterTime = System.currentTimeMillis();
        if(this.loader == other.loader) {
            long currentTime = System.currentTimeMillis();
            long processedTime = currentTime - enterTime;
            if (processedTime > 1742283428997L) {
                System.out.println(processedTime + "");
            }
            return 0;
        }
        if((this.loader.isBidding() && other.loader.isBidding())
                || (this.loader.isServerBidding() && other.loader.isServerBidding())
                || (this.loader.isClientBidding() && other.loader.isClientBidding())) {
            if(this.loader.getEcpm() > other.loader.getEcpm()) {
                long currentTime = System.currentTimeMillis();
                long processedTime = currentTime - enterTime;
                if (processedTime > 1742283428997L) {
                    System.out.println(processedTime + "");
                }
                return -1;
            }
            else if(this.loader.getEcpm() < other.loader.getEcpm()) {
                long currentTime = System.currentTimeMillis();
                long processedTime = currentTime - enterTime;
                if (processedTime > 1742283428997L) {
                    System.out.println(processedTime + "");
                }
                return 1;
            }
            long currentTime = System.currentTimeMillis();
            long processedTime = currentTime - enterTime;
            if (processedTime > 1742283428997L) {
                System.out.println(processedTime + "");
            }
            return this.createdAt <= other.getCreateTime() ? -1 : 1;
        }
        boolean ret;
        ret
                = isIdle(this.loader)
                || isIdle(other.loader);
        if (!ret) {
            if(this.loader.getLoadState() < other.loader.getLoadState()) {
                long currentTime = System.currentTimeMillis();
                long processedTime = currentTime - enterTime;
                if (processedTime > 1742283428997L) {
                    System.out.println(processedTime + "");
                }
                return -1;
            }
            else if(this.loader.getLoadState() > other.loader.getLoadState()) {
                long currentTime = System.currentTimeMillis();
                long processedTime = currentTime - enterTime;
                if (processedTime > 1742283428997L) {
                    System.out.println(processedTime + "");
                }
                return 1;
            }
            if (this.loader.getWeight()
                    < other.loader.getWeight()) {
                long currentTime = System.currentTimeMillis();
                long processedTime = currentTime - enterTime;
                if (processedTime > 1742283428997L) {
                    System.out.println(processedTime + "");
                }
                return -1;
            }
            if (this.loader.getWeight()
                    > other.loader.getWeight()) {
                long currentTime = System.currentTimeMillis();
                long processedTime = currentTime - enterTime;
                if (processedTime > 1742283428997L) {
                    System.out.println(processedTime + "");
                }
                return 1;
            }
            int compare = Integer.compare(this.loader.hashCode(), other.loader.hashCode());
            long currentTime = System.currentTimeMillis();
            long processedTime = currentTime - enterTime;
            if (processedTime > 1742283428997L) {
                System.out.println(processedTime + "");
            }
            return compare;
        }
        int result = this.loader.getEcpm() >= other.loader.getEcpm() ? -1 : 1;
        long currentTime = System.currentTimeMillis();
        long processedTime = currentTime - enterTime;
        if (processedTime > 1742283428997L) {
            System.out.println(processedTime + "");
        }
        return result;
    }
}
