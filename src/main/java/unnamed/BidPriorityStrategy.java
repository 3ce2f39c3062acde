/*
 * Runs one bidding round for an ad slot. It collects ecpm bids from the AdWrapper's loader chain,
 * sends them with the slot settings to AdPositionManager, and waits up to TIMEOUT_MS for a
 * position config. The request passes this object as the listener, so the reply arrives in
 * onConfigLoaded or reportFailure. Both of these first cancel the timeout runnable on
 * delayedLoadHandler, and the timeout itself goes through reportFailure. Every outcome ends in
 * handleResult, which either releases a BiddingLoader fallback pool that got a config or flags the
 * session as having no ad source and posts selection.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BidPriorityStrategy implements AdPolicy2, AdFallbackProvider {

    /**
     * Delay in milliseconds between startLoad posting timeoutRunnable and the runnable firing.
     */
    public static final int TIMEOUT_MS = 5000;

    private final String logTag;

    /**
     * Copied from adSession.logPrefix in checkAvailability and null until then, so earlier log
     * lines concatenate "null".
     */
    private String logPrefix;

    private final AdLoadController2 adRequest;

    private final AdWrapper adSession;

    /**
     * Flipped once by startLoad via compareAndSet, so a strategy sends at most one request.
     */
    private final AtomicBoolean loadStarted;

    /**
     * Set by onTimeout after it reports; once true, reportFailure and onConfigLoaded return early.
     */
    private volatile boolean timeoutReached;

    /**
     * Set only after a BiddingLoader receives a config; handleResult reads it through
     * isTimeoutReached to pick the release path.
     */
    private volatile boolean loaded;

    private final Runnable timeoutRunnable;

    /**
     * Uptime when the last request was sent; the start point for the config load time and the
     * failure stat.
     */
    private long lastUpdateTime;

    public BidPriorityStrategy(AdWrapper adSession) {
        this.adSession = adSession;
        this.logTag = adSession.logTag;
        this.adRequest = adSession.slotConfig;
        this.loadStarted = new AtomicBoolean(false);
        this.timeoutReached = false;
        // A single stored instance, so removeCallbacks cancels exactly the runnable that startLoad
        // posted.
        this.timeoutRunnable = this::onTimeout;
    }

    private void onTimeout() {
        // Reports before setting timeoutReached, because reportFailure returns early once the flag
        // is true.
        reportFailure(500,
            StringDecryptor.decrypt(""));
        timeoutReached = true;
    }

    private String toJson(Map<?, ?> jsonMap) {
        // Skips serialization when the map is null or logging is disabled.
        if (jsonMap == null || !AdLogger.isEnabled()) {
            return "";
        }
        return JSON.toJSONString(jsonMap);
    }

    /**
     * Returns the loaded flag, which is true only after onConfigLoaded handed a config to a
     * BiddingLoader.
     */
    private boolean isTimeoutReached() {
        return loaded;
    }

    /**
     * Reports the highest bid and the source that made it.
     *
     * @param price The highest bid.
     * @param result The name of the source with the highest bid.
     * @param sourceName The slot key.
     */
    private void reportResult(double price, String result, String sourceName) {
        new AdLoadController2.AdRequestTask(adRequest).reportBestBid(
                price,
                result,
                sourceName);
    }

    /**
     * Collects the bids of the loaders that have finished loading and reports the highest one.
     *
     * @return A map of ad source names to their corresponding bids.
     */
    private Map<String, Double> collectBids() {
        // Walks the singly linked loader chain from adSession.head and counts only loaders that
        // finished, whether they succeeded or failed.
        Map<String, Double> bidMap = new HashMap<>();
        AdLoader currentNode = adSession.head;
        String bestSourceName = StringDecryptor.decrypt("");
        double highestBid = 0.0;

        while (currentNode != null) {
            if (currentNode.isLoaded() || currentNode.isLoadFailed()) {
                String sourceName = currentNode.getSource().getSourceName();
                double currentBid;

                // A loader that is neither bidding nor ecpmReady gets -1, so it appears in the map
                // but can never beat highestBid, which starts at 0.
                if (!currentNode.isBidding() && !currentNode.ecpmReady) {
                    currentBid = -1.0;
                } else {
                    currentBid = currentNode.getEcpm();
                }

                // Keeps the highest bid per source name when loaders share a name; a null stored
                // value counts as -1. Example: A=1.5, B=-1, A=2.0 give {A=2.0, B=-1.0} and a
                // report of 2.0 for A.
                if (!bidMap.containsKey(sourceName)) {
                    bidMap.put(sourceName, currentBid);
                } else {
                    Double existingBid = bidMap.get(sourceName);
                    if (existingBid == null) existingBid = -1.0;
                    if (currentBid > existingBid) {
                        bidMap.put(sourceName, currentBid);
                    }
                }

                // The strict comparison against a start of 0 means non-positive bids never win; if
                // none exceed 0, the report carries 0.0 and the initial name.
                if (currentBid > highestBid) {
                    highestBid = currentBid;
                    bestSourceName = sourceName;
                }
            }
            currentNode = currentNode.getNext();
        }

        // Reports even when no loader has finished, so each startLoad produces a best-bid report.
        reportResult(highestBid, bestSourceName, adSession.slotKey);
        return bidMap;
    }

    private void setAdFlags() {
        // Flags the session as having no ad source, with auto load on.
        adSession.noAdSource = true;
        adSession.autoLoadEnabled = true;
    }

    private void runNextRequest() {
        // Body of createRunnable's task; startLoad still does nothing if a load already started.
        adSession.allowLoading = true;
        AdLogger.warn(logTag,
                logPrefix + StringDecryptor.decrypt(""));
        startLoad();
    }

    @Override
    public void reportFailure(int errorCode, String errorMessage) {
        AdLogger.info(logTag,
                logPrefix + StringDecryptor.decrypt("") + errorCode + StringDecryptor.decrypt("") + errorMessage);

        // Cancels the pending timeout so it cannot fire after a reply.
        adSession.delayedLoadHandler.removeCallbacks(timeoutRunnable);

        // Drops the failure after the timeout was handled, when there is no controller, or while
        // the controller is still loading.
        if (timeoutReached
                || adRequest == null
                || adRequest.isLoading()) {
            return;
        }

        long responseTime = SystemClock.uptimeMillis();

        AdBidResult result = new AdBidResult();
        // Stat record spans from the request send time to now and carries the error code, the
        // message and the controller flags.
        result.setIndex(adRequest.hashCode());
        result.setSlotKey(adSession.slotKey);
        result.setLogTag(adRequest.getLogTag());
        result.setStartTime2(lastUpdateTime);
        result.setEndTime(responseTime);
        result.setBody(StringDecryptor.decrypt(""));
        result.setOffset2(errorCode);
        result.setBody2(errorMessage);
        result.setCategory(StringDecryptor.decrypt(""));
        result.setFlags(adRequest.getFlagsBinary());
        result.setType(4);

        StatReporter2.reportClick(result);
        // Unless a config was applied earlier, loaded is false here, so handleResult takes the
        // no-source path.
        handleResult();
    }

    @Override
    public Runnable createRunnable() {
        return this::runNextRequest;
    }

    @Override
    public void checkLoader() {
        // Marks the session dirty when a top loader exists; otherwise it clears the head chain,
        // and selection is posted in both cases.
        AdLoader loader = adSession.findTopLoader();
        adSession.dirty = (loader != null);
        if (!adSession.dirty) {
            adSession.clearHead(true);
        }
        adSession.postSelectAndLoad();
    }

    @Override
    public void handleResult() {
        // Releases the pool only when one exists and a config was applied; both log branches lead
        // to the same reset.
        if (adSession.fallbackPool == null || !isTimeoutReached()) {
            if (!isTimeoutReached()) {
                AdLogger.warn(logTag,
                        logPrefix + StringDecryptor.decrypt(""));
            } else {
                AdLogger.warn(logTag,
                        logPrefix + StringDecryptor.decrypt(""));
            }

            adSession.dirty = false;
            setAdFlags();

            // statsTracker chooses between postSelectAndLoad and postRunSelection.
            if (adSession.statsTracker) {
                adSession.postSelectAndLoad();
            } else {
                adSession.postRunSelection();
            }
        } else {
            AdLogger.info(logTag,
                    logPrefix + StringDecryptor.decrypt(""));
            adSession.fallbackPool.release();
        }
    }

    @Override
    public void onConfigLoaded(PositionConfigBean config) {
        AdLogger.info(logTag,
                logPrefix + StringDecryptor.decrypt(""));

        adSession.delayedLoadHandler.removeCallbacks(timeoutRunnable);

        // A reply after the timeout is dropped, since the timeout already reported a failure.
        if (timeoutReached) {
            AdLogger.info(logTag,
                    logPrefix + StringDecryptor.decrypt(""));
            return;
        }

        // A null config or a null or empty ad config list counts as failure with code -500.
        if (config == null
                || config.getAdConfig() == null
                || config.getAdConfig().size() == 0) {
            AdLogger.info(logTag,
                    logPrefix + StringDecryptor.decrypt(""));
            reportFailure(-500,
                    StringDecryptor.decrypt(""));
            return;
        }

        // Only a BiddingLoader pool can take the config; loaded is set before handleResult so that
        // it releases the pool.
        if (adSession.fallbackPool instanceof BiddingLoader) {
            AdLogger.info(logTag,
                    logPrefix + StringDecryptor.decrypt(""));
            this.loaded = true;
            long loadTime = SystemClock.uptimeMillis() - lastUpdateTime;
            BiddingLoader biddingLoader = (BiddingLoader) adSession.fallbackPool;
            biddingLoader.setConfigLoadTime(loadTime);
            biddingLoader.applyConfig(config);
            handleResult();
        } else {
            AdLogger.info(logTag,
                    logPrefix + StringDecryptor.decrypt(""));
            reportFailure(-500,
                    StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void startLoad() {
        // Only the first call proceeds, including calls from runNextRequest.
        if (!loadStarted.compareAndSet(false, true)) {
            return;
        }

        // Bids are gathered before sending, so only loaders finished by now contribute.
        Map<String, Double> bidMap = collectBids();
        new AdLoadController2.AdRequestTask(adSession.slotConfig)
                .reportStart();

        // The timeout is armed before sending, so even a synchronous reply can cancel it.
        adSession.delayedLoadHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        sendRequest(bidMap, this);
    }

    @Override
    public void start() {
        if (adSession.isDestroyed) {
            return;
        }

        // Set before startLoad, so a repeated start returns at the check above.
        adSession.isDestroyed = true;
        AdLogger.info(logTag,
                logPrefix + StringDecryptor.decrypt(""));

        startLoad();
    }

    public void sendRequest(Map<String, Double> bidMap,
                            AdFallbackProvider listener) {
        if (MwAppBootstrapHolder.isConfigLoaded()) {
            AdLogger.info(logTag,
                    logPrefix + StringDecryptor.decrypt("") + toJson(bidMap));
        }

        // The request carries slot identifiers, priority, the url and enabled flag from
        // slotConfig, level 1, the bid map, and the listener that receives the reply.
        AdConfig6 요청 = AdConfig6.newBuilder()
                .setExtras(adSession.adUnitKey)
                .setTheme(adSession.sourceName)
                .setMode(adSession.slotKey)
                .setScore(adSession.getPriority())
                .setUrl(adSession.slotConfig.getUrl())
                .setEnabled(adSession.slotConfig.isEnabled())
                .setLevel(1)
                .setBidMap(bidMap)
                .setListener(listener)
                .build();

        // Recorded just before sending; onConfigLoaded and reportFailure measure elapsed time from
        // here.
        lastUpdateTime = SystemClock.uptimeMillis();

        AdPositionManager.getInstance(adSession.context).loadPosition(요청);
    }

    @Override
    public boolean checkAvailability() {
        // The only place logPrefix is assigned.
        logPrefix = adSession.logPrefix;

        if (adSession.fallbackPool == null) {
            setAdFlags();
        }

        AdLogger.info(logTag,
                logPrefix + StringDecryptor.decrypt(""));

        // An empty chain ends the round at once through handleResult and returns false.
        if (adSession.isChainEmpty()) {
            AdLogger.warn(logTag,
                    logPrefix + StringDecryptor.decrypt(""));

            setAdFlags();
            handleResult();
            return false;
        }

        return true;
    }
}
