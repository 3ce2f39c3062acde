package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 广告瀑布流控制器：管理加载链并选择最终返回的广告加载器。
 */
public abstract class AdWaterfallController extends AdLoaderChain implements Observer {

    public static final int INVALID_VALUE = -1;
    /**
     * Caps the walks in validateChain, findTopLoader and isQueueReady at 25 nodes; when a walk
     * uses up the whole count, which also happens with exactly 25 nodes, a debug-only error with a
     * stack trace is logged.
     */
    private static final int MAX_CHAIN_LENGTH = 25;
    /**
     * Same value as the literal 1 used by handleMessage, scheduleLoadMessage and the
     * removeMessages call in onLoaderEvent; all three must agree for a scheduled wait to be
     * delivered or cancelled.
     */
    public static final int MSG_DELAYED_LOAD = 1;
    /**
     * Filled by setAdSlot from the slot's first loader; the selection paths compare candidates
     * against its eCPM or bid price and re-enqueue it whenever no candidate beats it.
     */
    public AdLoader currentLoader;
    /**
     * Carries the wait timeouts posted by runSelection and onCleared; most result paths call
     * removeCallbacksAndMessages(null) on it so a timeout cannot fire after a result has already
     * been accepted.
     */
    public final Handler mainHandler3 = new Handler(Looper.getMainLooper());
    /**
     * Delivers the delayed message posted by scheduleLoadMessage once the wait for a C2S bidding
     * loader has passed.
     */
    public final Handler delayedLoadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Most methods wrap their body in the same timing block, measuring elapsed wall time
            // and printing it only past a fixed threshold; it never changes a return value or
            // state.
            long start = System.currentTimeMillis();
            try {
                // Only message code 1 is acted on; any other code falls straight through to the
                // finally block.
                if (msg.what == 1) {
                    // The message object is the loader handed to scheduleLoadMessage.
                    final AdLoader loader = (AdLoader) msg.obj;
                    // Turning the flag from FALSE to TRUE marks the wait as expired: isQueueReady
                    // then counts this loader as settled even though it has not finished, and
                    // onLoaderEvent detaches it if it loads afterwards.
                    getLoaderFlags(AdWaterfallController.this).put(loader, Boolean.TRUE);
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") +
                            loader.getAdSource().getName() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""), logLevel);
                }
            } finally {
                long end = System.currentTimeMillis() - start;
                if (end > 1742283428924L) {
                    System.out.println(end + "");
                }
            }
        }
    };
    /**
     * Per-loader wait state for C2S bidding loaders: no entry means no wait is pending, FALSE
     * means a delayed message is scheduled, TRUE means that message has fired.
     */
    private final Map<AdLoader, Boolean> loaderFlags = new HashMap<>();
    /**
     * True when setAdSlot received no slot or a slot without a first loader; tryHandleNoSource
     * then ends the round through startWaterfall instead of falling back to currentLoader.
     */
    public boolean noAdSource;
    /**
     * The slot delivered by an observer event; startRequest and updateState read its reportEnabled
     * flag and cycle state to decide whether to report a request.
     */
    public BaseAdChain adSlot;
    /**
     * When set, selection may run without a cycle, late loads are detached in onLoaderEvent, error
     * results get a zero price and a status of 2, and both result handlers report C2S loaders that
     * still hold an ad as load errors and stop.
     */
    public boolean allowLoading;
    public boolean isDestroyed = false;
    /**
     * Set to true by setAdSlot; once set, selection compares candidates with currentLoader instead
     * of waiting for minPrice or a fallback-pool block.
     */
    public boolean autoLoadEnabled;
    /**
     * Set once a result has been dispatched or a wait has been posted; loadAdOnTrigger and
     * runSelection return early while it is set, and only finishLoading clears it in this class.
     */
    public boolean isRunning;
    /**
     * Set by the timeout tasks startLoading and beginLoadingRound; runSelection then proceeds
     * without a cycle, and processLoader parks the pending loader's late result in staleLoaders
     * instead of acting on it.
     */
    public boolean timedOut;
    /**
     * Consulted by runSelection for a primary and backup price that a candidate must reach, and
     * destroyed together with this controller.
     */
    public AdLoaderChain fallbackPool;
    /**
     * Set by finishLoading; runSelection then skips the ready-loader search so the round falls
     * into tryHandleNoSource, and startRequest stops deferring reports in refresh mode.
     */
    private boolean isExhausted;
    /**
     * Set when the chosen loader is a C2S bidder, so that after enqueueing the code waits for that
     * loader's result; switchAllLoaders clears it.
     */
    private boolean needsRefresh;
    /**
     * Private and set only at the end of a successful requestLoad, so the loss-notification pass
     * there runs at most once per controller.
     */
    private boolean hasRequested = false;
    /**
     * Loader removed by the bid-limit branch of runSelection while it is still loading;
     * processLoader logs its event once it loads and then clears this field.
     */
    private AdLoader showingLoader;
    /**
     * The value -1 means no benchmark price has arrived yet; loadAdOnTrigger uses it only when it
     * is zero or more.
     */
    private double minPrice = -1.0;

    /**
     * Head loader whose result runSelection or loadAdOnTrigger is waiting on; processLoader
     * compares incoming loaders against it and beginLoadingRound detaches it on timeout.
     */
    private AdLoader pendingLoader;

    /**
     * Supplied by setScheduler and dereferenced without a null check by onLoaderEvent, onCleared
     * and onCleared2, so it has to be set before loaders report.
     */
    private AdPolicy2 scheduler;

    public AdWaterfallController(ArticleEntry article) {
        super(article);
    }

    /**
     * Returns true only when every loader in the chain has finished without loading and none is a
     * C2S bidder holding an ad; for example, two finished loaders with loaded false give true,
     * while any unfinished loader gives false at once. An empty chain gives true.
     */
    private boolean allLoadersIdle() {
        long start = System.currentTimeMillis();
        try {
            AdLoader temp = head;
            while (temp != null) {
                // This check comes first, so a C2S bidder with an ad blocks the result even when
                // it is also finished and not loaded.
                if (temp.isBidding() && temp.isC2SBidding() && temp.hasAd()) {
                    return false;
                } else if (temp.finished) {
                    if (temp.loaded) {
                        return false;
                    }
                } else {
                    return false;
                }
                temp = temp.getNext();
            }
            return true;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Timeout task posted by the bid-limit branch of runSelection for a loader that was pulled
     * from the chain while still loading.
     */
    private void startLoading(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            // timedOut is set before finishLoading reposts selection, so the reposted runSelection
            // may proceed without a cycle.
            timedOut = true;
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
            finishLoading(loader);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Runs on a worker thread via executeAsync from update and forwards the event's price to
     * onPriceReported.
     */
    private void onAdEvent(AdEvent event) {
        long start = System.currentTimeMillis();
        try {
            this.onPriceReported(event.price);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Gives the anonymous handler access to the private flag map; the raw Map type lets it store
     * Boolean values without a cast.
     */
    public static Map getLoaderFlags(AdWaterfallController controller) {
        long start = System.currentTimeMillis();
        try {
            return controller.loaderFlags;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Scans the whole chain and keeps the showable loader with the highest sortPrice; loaders with
     * a null sortPrice are never picked and ties keep the earlier loader because the comparison is
     * strict. For example, prices 3.0, 5.0, 5.0 select the second loader.
     */
    private AdLoader findBestReadyLoader() {
        long start = System.currentTimeMillis();
        try {
            AdLoader temp = head;
            AdLoader best = null;
            // An empty chain returns null without entering the loop.
            if (temp == null) {
                return null;
            }
            while (temp != null) {
                if (canShowLoader(temp)) {
                    if (best == null) {
                        if (temp.sortPrice != null) {
                            best = temp;
                        }
                    } else {
                        // best.sortPrice is never null here, because best is only assigned from
                        // loaders whose sortPrice was checked, so unboxing cannot throw.
                        if (temp.sortPrice != null && temp.sortPrice > best.sortPrice) {
                            best = temp;
                        }
                    }
                }
                temp = temp.getNext();
            }
            return best;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Picks a runner-up for the given loader: among every other loader, the highest sortPrice from
     * C2S bidders, whether or not they hold an ad, and from loaders that finished and loaded. A
     * loader matching both tests is compared twice, which cannot change the winner since the
     * comparison is strict.
     */
    private AdLoader findBestOtherLoader(AdLoader excluded) {
        long start = System.currentTimeMillis();
        try {
            AdLoader temp = head;
            AdLoader best = null;
            if (temp == null) {
                return null;
            }
            while (temp != null) {
                if (temp != excluded) {
                    // Unlike canShowLoader, this test ignores hasAd and filtered, so a filtered
                    // C2S bidder can still be named runner-up.
                    if (temp.isBidding() && temp.isC2SBidding()) {
                        if (best == null) {
                            if (temp.sortPrice != null) {
                                best = temp;
                            }
                        } else {
                            if (temp.sortPrice != null && temp.sortPrice > best.sortPrice) {
                                best = temp;
                            }
                        }
                    }
                    if (temp.finished && temp.loaded) {
                        if (best == null) {
                            if (temp.sortPrice != null) {
                                best = temp;
                            }
                        } else {
                            if (temp.sortPrice != null && temp.sortPrice > best.sortPrice) {
                                best = temp;
                            }
                        }
                    }
                }
                temp = temp.getNext();
            }
            return best;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Called by onLoaderError before the loader is routed and by onLoaderAdded after it is routed.
     */
    private void markLoaderReady(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            loader.setNotified(true);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Ends a waiting round: detaches the waited-on loader when given one, clears isRunning and
     * dirty, sets isExhausted and then posts a new selection for the current mode.
     */
    private void finishLoading(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            if (loader != null) {
                logBuilder.append(StringDecryptor.decrypt(""));
                this.detachLoader(loader);
            }
            // The flags must be reset before posting, otherwise the posted selection would see
            // isRunning and return at once.
            isRunning = false;
            dirty = false;
            // With isExhausted set, the next runSelection skips the ready-loader search, so it
            // takes the no-candidate branch and falls back to currentLoader or ends the waterfall.
            isExhausted = true;
            if (bidMode) {
                postSelectAndLoad();
            } else {
                postRunSelection();
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Posted to a worker thread by processLoader once the pending C2S loader has loaded; it writes
     * the head loader's details into the slot log and then fires onAdLoaded, even when there is no
     * head loader.
     */
    private void dispatchAdLoaded() {
        long start = System.currentTimeMillis();
        try {
            if (slotConfig != null) {
                AdLoader head = this.getFirstLoader();
                if (head != null) {
                    slotConfig.appendLog(StringDecryptor.decrypt("") + head.getAdSource().getName());
                    slotConfig.appendLog(StringDecryptor.decrypt("") + head.getAdType());
                    slotConfig.appendLog(StringDecryptor.decrypt("") + head.getLoaderId());
                    slotConfig.appendLog(StringDecryptor.decrypt("") + slotConfig.isEnabled());
                    slotConfig.appendLog(StringDecryptor.decrypt("") + head.getPositionId());
                }
            }

            if (callback != null) {
                AdLoader head = this.getFirstLoader();
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + (head != null ? head.getPositionId() : "") + StringDecryptor.decrypt(""), logLevel);
                callback.onAdLoaded();
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * bidMode version of startRequest. A request is reported when the chain can proceed and the
     * slot state allows it; for example, allowLoading false with the queue ready and no fallback
     * pool reports, because the missing pool alone satisfies shouldReport.
     */
    private void updateState() {
        long start = System.currentTimeMillis();
        try {
            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
            boolean chain = allowLoading || isQueueReady();
            boolean isDrop = fallbackPool == null;
            boolean isBid = this.autoLoadEnabled && adSlot == null;
            AdLoaderChain slot = this.adSlot;
            // A slot counts as active when it has a cycle or its reportEnabled flag is set.
            boolean hasActiveSlot = slot != null && (slot.hasCycle() || adSlot.reportEnabled);
            boolean shouldReport = isDrop || isBid || hasActiveSlot;
            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + chain + StringDecryptor.decrypt("") + shouldReport);
            if (chain && shouldReport) {
                getReporter().reportRequest(requestId);
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Hands the peeked head loader to the queue once per controller after telling the other
     * bidding loaders they lost to it: C2S bidders are always told, other bidders only when they
     * finished and loaded.
     */
    private void requestLoad() {
        long start = System.currentTimeMillis();
        try {
            if (hasRequested) {
                return;
            }
            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));
            // Both early returns leave hasRequested false, so a later call can still do the work.
            if (head == null) {
                return;
            }
            // getHeadLoader yields null unless dirty is set, so this method does nothing until
            // some path has marked the queue dirty.
            AdLoader target = getHeadLoader();
            if (target == null) {
                return;
            }

            // Loss notices go out while the chain can still be walked from head, before clearHead
            // runs.
            AdLoader temp = head;
            while (temp != null) {
                if (temp != target && temp.isBidding()) {
                    if (temp.isC2SBidding()) {
                        temp.notifyLoss(target);
                    } else if (temp.finished && temp.loaded) {
                        temp.notifyLoss(target);
                    }
                }
                temp = temp.getNext();
            }

            this.clearHead(false);
            enqueueLoader(target);
            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));
            hasRequested = true;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * bidMode selection. It returns while a result is out, needs allowLoading or a cycle, and then
     * picks one loader to enqueue: the top finished loader when it reaches minPrice, currentLoader
     * when its bid beats the best ready loader, or whichever of the top loader and currentLoader
     * has the higher eCPM. It ends through reportAdInfo, which fires the callback.
     */
    private void loadAdOnTrigger() {
        long start = System.currentTimeMillis();
        boolean changed = false;

        // A result has already gone out, so only the reporter is told about the placement.
        if (isRunning) {
            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));
            if (this.getReporter() != null) {
                this.getReporter().dispatchReport(placementId);
            }
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
            return;
        }

        if (!allowLoading && !hasCycle()) {
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
            return;
        }
        AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));

        // best may be a C2S bidder that only holds an ad, while newLoader must have finished and
        // loaded; the two can differ.
        AdLoader best = findBestReadyLoader();
        boolean triggerSelf = false;
        AdLoader newLoader = findTopLoader();

        if (newLoader == null) {
            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));
        } else {
            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + newLoader.getPositionId() + StringDecryptor.decrypt("") + newLoader.getEcpm());
        }

        // Without a slot, the only way forward is a reported benchmark price.
        if (!this.autoLoadEnabled) {
            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
            // Example: minPrice 2.0 and a top loader at eCPM 2.5 set changed; eCPM 1.5, or
            // minPrice still -1, leads to the return below.
            if (this.minPrice >= 0 && newLoader != null) {
                double price = newLoader.getEcpm();
                if (price >= this.minPrice) {
                    AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + price + StringDecryptor.decrypt("") + this.minPrice + StringDecryptor.decrypt(""));
                    changed = true;
                }
            }

            if (!changed) {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                long end = System.currentTimeMillis() - start;
                if (end > 1742283428926L) {
                    System.out.println(end + "");
                }
                return;
            }
        } else {
            // Example: currentLoader bidding 4.0 against a best ready loader at eCPM 3.0 selects
            // currentLoader; with no best loader or no ad source it is not selected here.
            triggerSelf = best != null && !noAdSource && this.currentLoader.getBidPrice() > best.getEcpm();

            if (triggerSelf) {
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + this.currentLoader.getBidPrice() + StringDecryptor.decrypt("") + best.getEcpm() + StringDecryptor.decrypt(""), logLevel);
            } else {
                if (best == null) {
                    AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                }
            }
        }

        if (triggerSelf) {
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + currentLoader.getBidPrice() + StringDecryptor.decrypt("") + best.getEcpm() + StringDecryptor.decrypt(""), logLevel);
            // dirty lets getHeadLoader and takeLoader expose the queue holding the chosen loader.
            this.dirty = true;
            // currentLoader is removed from the chain that owns it before being enqueued here; the
            // same pair of steps recurs wherever currentLoader is chosen.
            AdLoaderChain pool = this.currentLoader.getOwnerChain();
            if (pool != null) {
                logBuilder.append(StringDecryptor.decrypt(""));
                pool.removeAndLog(currentLoader, false);
            }
            enqueueLoader(currentLoader);
        } else if (changed) {
            // Choosing a C2S bidder switches on the wait logic below.
            if (newLoader.isBidding() && newLoader.isC2SBidding()) {
                needsRefresh = true;
            }
            enqueueLoader(newLoader);
        } else {
            // The fallback comparison waits until every loader has settled unless allowLoading is
            // set.
            if (!isQueueReady() && !allowLoading) {
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                long end = System.currentTimeMillis() - start;
                if (end > 1742283428926L) {
                    System.out.println(end + "");
                }
                return;
            }
            if (newLoader != null) {
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                // With a slot that has no source there is nothing to compare against, so the top
                // loader is taken as is.
                if (this.autoLoadEnabled && noAdSource) {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                    if (newLoader.isBidding() && newLoader.isC2SBidding()) {
                        needsRefresh = true;
                    }
                    enqueueLoader(newLoader);
                } else {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + newLoader.getEcpm() + StringDecryptor.decrypt("") + this.currentLoader.getEcpm(), logLevel);
                    // Ties go to the top loader: eCPM 3.0 against currentLoader at 3.0 enqueues
                    // the top loader.
                    if (newLoader.getEcpm() >= this.currentLoader.getEcpm()) {
                        AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                        if (newLoader.isBidding() && newLoader.isC2SBidding()) {
                            needsRefresh = true;
                        }
                        enqueueLoader(newLoader);
                    } else {
                        AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                        this.dirty = true;
                        if (this.currentLoader != null) {
                            AdLoaderChain pool = this.currentLoader.getOwnerChain();
                            if (pool != null) {
                                logBuilder.append(StringDecryptor.decrypt(""));
                                pool.removeAndLog(currentLoader, false);
                            }
                        }
                        enqueueLoader(currentLoader);
                    }
                }
            } else {
                // No finished loader; when tryHandleNoSource ends the waterfall, reportAdInfo must
                // be skipped because the result has already been dispatched.
                if (tryHandleNoSource()) {
                    long end = System.currentTimeMillis() - start;
                    if (end > 1742283428926L) {
                        System.out.println(end + "");
                    }
                    return;
                }
            }
        }

        if (needsRefresh) {
            // dirty now reflects whether a finished, loaded loader still exists in the chain.
            this.dirty = findTopLoader() != null;
            AdLoader head = this.getHeadLoader();
            // A peeked head that is a C2S bidder becomes the pending loader whose later result
            // processLoader checks.
            if (head instanceof ChainedAdLoader && head.isBidding() && head.isC2SBidding()) {
                this.pendingLoader = head;
            }
        }

        reportAdInfo();
        long end = System.currentTimeMillis() - start;
        if (end > 1742283428926L) {
            System.out.println(end + "");
        }
    }

    /**
     * Non-bid selection. It returns while a result is out, needs allowLoading, a timeout or a
     * cycle, finds the best ready loader, and without a slot waits until that loader clears a
     * fallback-pool price. It then applies the slot's bid limit, enqueues either the candidate or
     * currentLoader, may wait for a C2S head loader, and finally notifies the callback on a worker
     * thread.
     */
    private void runSelection() {
        long start = System.currentTimeMillis();
        try {
            if (isRunning) {
                // While running, if currentLoader is not the loader at the front, its event is
                // logged on its own chain and its statistics are reported.
                if (this.currentLoader != null) {
                    AdLoader next = this.getFirstLoader();
                    if (next != null && next == currentLoader) {
                        return;
                    }
                    if (this.currentLoader.getOwnerChain() != null) {
                        this.currentLoader.getOwnerChain().logEvent(this.placementId, currentLoader);
                        if (this.currentLoader.getStatistics() != null) {
                            this.currentLoader.getStatistics().dispatchReport(this.placementId);
                        }
                    }
                }
                return;
            }

            if (!allowLoading && !timedOut && !hasCycle()) {
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                return;
            }
            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));

            // After a timeout finishLoading has set isExhausted, so no new candidate is looked
            // for.
            AdLoader newLoader = this.isExhausted ? null : findBestReadyLoader();

            if (newLoader == null) {
                AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));
            } else {
                AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + newLoader.getPositionId() + StringDecryptor.decrypt("") + newLoader.getEcpm());
            }

            boolean isBlocked = false;
            AdLoader targetLoader = null;

            // Without a slot, the candidate must reach a fallback-pool price to go on; otherwise
            // the method returns and waits for more results.
            if (!this.autoLoadEnabled) {
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

                if (newLoader != null && this.fallbackPool != null) {
                    ReportInfo infos = this.fallbackPool.getReportInfo();
                    AdLoader bidInfo = infos.primary;
                    AdLoader dropInfo = infos.backup;
                    // Prices are compared as bid prices here, while the later branches compare
                    // eCPM.
                    double currentPrice = newLoader.getBidPrice();

                    if (bidInfo != null) {
                        double bidPrice = bidInfo.getBidPrice();
                        AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + bidInfo.getPositionId() + StringDecryptor.decrypt("") + bidPrice);
                        // Example: candidate at 5.0 against a primary at 4.0 makes the primary the
                        // target and unblocks.
                        if (currentPrice >= bidPrice) {
                            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));
                            targetLoader = bidInfo;
                            isBlocked = true;
                        } else if (!bidInfo.loaded) {
                            if (dropInfo == null) {
                                AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));
                                isBlocked = true;
                            } else {
                                double dropPrice = dropInfo.getBidPrice();
                                AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + dropInfo.getPositionId() + StringDecryptor.decrypt("") + dropPrice);
                                if (currentPrice >= dropPrice) {
                                    AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));
                                    targetLoader = dropInfo;
                                    isBlocked = true;
                                }
                            }
                        }
                    } else if (dropInfo != null) {
                        double dropPrice = dropInfo.getBidPrice();
                        AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + dropInfo.getPositionId() + StringDecryptor.decrypt("") + dropPrice);
                        if (currentPrice >= dropPrice) {
                            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt(""));
                            targetLoader = dropInfo;
                            isBlocked = true;
                        }
                    }
                }

                // Not blocked means the candidate lost to the fallback pool, or there is no
                // candidate or pool, so selection waits.
                if (!isBlocked) {
                    return;
                }
            }

            if (newLoader != null) {
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

                // Check bid limit
                boolean pass = !this.slotConfig.isBidLimitEnabled();
                // pass begins true when no limit is enabled; with a limit it becomes true only
                // when the candidate's eCPM reaches the limit or the limit is null.
                boolean hasBid = this.slotConfig.isBidLimitEnabled();
                Double bidLimit = this.slotConfig.getBidLimitEcpm();

                if (hasBid) {
                    // Example: a limit of 2.0 and a candidate at eCPM 1.5 sends loss notices from
                    // the candidate down the chain, clears it and queues currentLoader; pass stays
                    // false, so execution reaches requestLoad unless the waterfall ends.
                    if (bidLimit != null && newLoader.getEcpm() < bidLimit) {
                        AdLogger.logWarn(logTag, logPrefix + StringDecryptor.decrypt("") + newLoader.adName + StringDecryptor.decrypt("") + this.slotConfig.getBidLimitEcpm() + StringDecryptor.decrypt(""));
                        switchAllLoaders(newLoader, newLoader, false);

                        if (tryHandleNoSource()) {
                            return;
                        }
                    } else {
                        AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + this.slotConfig.getBidLimitEcpm(), logLevel);
                        pass = true;
                    }
                }

                if (pass) {
                    // The candidate wins outright when a fallback price was reached or the slot
                    // has no source; only its runner-up has to be chosen.
                    if (isBlocked || (this.autoLoadEnabled && this.noAdSource)) {
                        if (isBlocked) {
                            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                        }
                        if (this.autoLoadEnabled && this.noAdSource) {
                            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                        }

                        AdLoader competitor = findBestOtherLoader(newLoader);
                        AdLoader chosen;
                        // A loaded target beats the competitor only with a strictly higher eCPM;
                        // for example, target 4.0 against competitor 3.0 picks the target, and 3.0
                        // against 3.0 picks the competitor.
                        if (targetLoader != null && targetLoader.finished && targetLoader.loaded && (competitor == null || targetLoader.getEcpm() > competitor.getEcpm())) {
                            chosen = targetLoader;
                        } else {
                            chosen = competitor;
                        }

                        newLoader.setRunnerUp(chosen);
                        if (newLoader.isBidding() && newLoader.isC2SBidding()) {
                            needsRefresh = true;
                        }
                        enqueueLoader(newLoader);
                    } else {
                        AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + newLoader.getEcpm() + StringDecryptor.decrypt("") + this.currentLoader.getEcpm(), logLevel);
                        // Ties go to the candidate; its runner-up is currentLoader unless another
                        // loader has a strictly higher eCPM than currentLoader.
                        if (newLoader.getEcpm() >= this.currentLoader.getEcpm()) {
                            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                            AdLoader competitor = findBestOtherLoader(newLoader);
                            AdLoader chosen = this.currentLoader;
                            if (competitor != null && competitor.getEcpm() > this.currentLoader.getEcpm()) {
                                chosen = competitor;
                            }
                            newLoader.setRunnerUp(chosen);

                            if (newLoader.isBidding() && newLoader.isC2SBidding()) {
                                needsRefresh = true;
                            }
                            enqueueLoader(newLoader);
                        } else {
                            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                            this.dirty = true;
                            // Compares bid price, whereas the earlier limit test compares eCPM, so
                            // a candidate can fail one test and pass the other.
                            if (this.slotConfig.isBidLimitEnabled() && this.slotConfig.getBidLimitEcpm() != null && newLoader.getBidPrice() >= this.slotConfig.getBidLimitEcpm()) {
                                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + this.slotConfig.getBidLimitEcpm(), logLevel);
                                logBuilder.append(StringDecryptor.decrypt(""));
                                this.removeAndLog(newLoader, false);
                                newLoader.setRunnerUp(null);
                                // A C2S candidate that has not loaded is waited on: isRunning
                                // blocks further selection until startLoading runs after timestamp
                                // milliseconds and finishLoading clears it again.
                                if (newLoader.isC2SBidding()) {
                                    if (!newLoader.loaded) {
                                        isRunning = true;
                                        showingLoader = newLoader;
                                        AdLoader finalNewLoader = newLoader;
                                        mainHandler3.postDelayed(() -> startLoading(finalNewLoader), timestamp);
                                        ((ChainedAdLoader) newLoader).reportLoss();
                                    }
                                } else if (newLoader.loaded) {
                                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                                    this.logEvent(placementId, newLoader);
                                    notifyLoaderLeft(newLoader);
                                }
                            }

                            if (this.currentLoader != null) {
                                AdLoaderChain pool = this.currentLoader.getOwnerChain();
                                if (pool != null) {
                                    logBuilder.append(StringDecryptor.decrypt(""));
                                    pool.removeAndLog(currentLoader, false);
                                }
                            }
                            enqueueLoader(currentLoader);
                        }
                    }
                }
            } else {
                if (tryHandleNoSource()) {
                    return;
                }
            }

            // Runs whichever branch enqueued a loader above; it only acts while dirty is set and a
            // head loader can be peeked.
            requestLoad();

            // When the selected head is a C2S bidder that has not loaded yet, the callback is held
            // back: beginLoadingRound is posted as a timeout and processLoader finishes the round
            // when that loader reports.
            if (needsRefresh) {
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                AdLoader first = getHeadLoader();
                if (first == null) {
                    if (!dirty) {
                        AdLogger.logWarn(logTag, logPrefix + StringDecryptor.decrypt(""));
                    }
                } else {
                    first.onSelected();
                }
                if (first instanceof ChainedAdLoader && first.isBidding() && first.isC2SBidding() && !first.loaded) {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                    this.pendingLoader = first;
                    isRunning = true;
                    mainHandler3.postDelayed(() -> beginLoadingRound(), timestamp);
                    ((ChainedAdLoader) pendingLoader).reportLoss();
                    // The wait start time is taken from uptimeMillis, the same clock onLoaderEvent
                    // and processLoader use for stat timestamps.
                    this.pendingLoader.slotConfig.updateStartTime(SystemClock.uptimeMillis());
                    return;
                }
            }

            // requestLoad may have changed the queue, so the front loader is read again.
            newLoader = this.getFirstLoader();
            if (newLoader != null) {
                if (newLoader.isBidding() || newLoader.isS2SBidding()) {
                    onLoaderSwitched(newLoader, currentLoader);
                }
                newLoader.onSelected();
            }

            startRequest();

            String loaderStr = newLoader != null ? StringDecryptor.decrypt("") + newLoader.getSourceName() + StringDecryptor.decrypt("") + newLoader.getPositionId() + StringDecryptor.decrypt("") + newLoader.getEcpm() + StringDecryptor.decrypt("") : "";

            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + loaderStr, logLevel);
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

            // The front loader is logged before and after requestLoaderIfNeeded because that call
            // can replace it.
            requestLoaderIfNeeded(newLoader);

            AdLoader selectedLoader = getFirstLoader();
            loaderStr = selectedLoader != null ? StringDecryptor.decrypt("") + selectedLoader.getSourceName() + StringDecryptor.decrypt("") + selectedLoader.getPositionId() + StringDecryptor.decrypt("") + selectedLoader.getEcpm() + StringDecryptor.decrypt("") : "";

            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + loaderStr, logLevel);

            // The callback runs on a worker thread; isRunning is set right away so a selection
            // posted meanwhile returns early.
            ThreadUtil.executeAsync(() -> dispatchAdReady());
            isRunning = true;
            AdSlotConfig controller = this.slotConfig;
            if (controller != null) {
                controller.dispatchReport(placementId);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Returns true after ending the waterfall when there is no ad source; otherwise marks the
     * queue dirty, moves currentLoader into it and returns false so the caller continues.
     */
    private boolean tryHandleNoSource() {
        long start = System.currentTimeMillis();
        try {
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
            if (noAdSource) {
                startWaterfall();
                return true;
            }

            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + loadState, logLevel);
            dirty = true;
            if (currentLoader != null) {
                AdLoaderChain pool = currentLoader.getOwnerChain();
                if (pool != null) {
                    logBuilder.append(StringDecryptor.decrypt(""));
                    pool.removeAndLog(currentLoader, false);
                }
            }
            enqueueLoader(currentLoader);
            return false;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Stores the benchmark before any early return, so a later loadAdOnTrigger sees it; only when
     * idle, not in allowLoading mode and with every loader settled does it act at once.
     */
    private void onPriceReported(double price) {
        long start = System.currentTimeMillis();
        try {
            this.minPrice = price;
            if (isRunning) {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + price + StringDecryptor.decrypt(""));
                return;
            }
            if (allowLoading) {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + price + StringDecryptor.decrypt(""));
                return;
            }
            if (!isQueueReady()) {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + price + StringDecryptor.decrypt(""));
                return;
            }
            AdLoader loader = findTopLoader();
            if (loader != null) {
                // Example: a price of 2.0 with a top loader at eCPM 2.0 enqueues the top loader
                // and dispatches; a negative price never does.
                if (loader.getEcpm() >= price && price >= 0) {
                    AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + price + StringDecryptor.decrypt("") + loader.getEcpm() + StringDecryptor.decrypt(""));
                    enqueueLoader(loader);
                    reportAdInfo();
                } else {
                    AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + price + StringDecryptor.decrypt("") + loader.getEcpm() + StringDecryptor.decrypt(""));
                }
            } else {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + price + StringDecryptor.decrypt(""));
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * In bidMode a loader that won its bid is told it lost to the peeked head loader when that
     * head's eCPM is at least its own, and otherwise is passed itself. Example: head 5.0, loader
     * 3.0 names the head; no head, or dirty unset, names the loader.
     */
    private void updateBidChain(AdLoader changedLoader) {
        long start = System.currentTimeMillis();
        try {
            if (changedLoader.isBidWin()) {
                AdLoader min = this.getHeadLoader();
                changedLoader.notifyLoss((min == null || !(min.getEcpm() >= changedLoader.getEcpm())) ? changedLoader : min);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Copies the slot's own log buffer into logBuilder between two markers; a null slot or buffer
     * adds nothing.
     */
    private void appendSlotLog(BaseAdChain adSource) {
        long start = System.currentTimeMillis();
        try {
            StringBuffer slotLog = adSource != null ? adSource.getLogBuffer() : null;
            if (slotLog != null) {
                logBuilder.append(StringDecryptor.decrypt(""));
                logBuilder.append(slotLog);
                logBuilder.append(StringDecryptor.decrypt(""));
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Timeout task posted by runSelection while waiting for pendingLoader; same steps as
     * startLoading but finishes the pending loader.
     */
    private void beginLoadingRound() {
        long start = System.currentTimeMillis();
        try {
            timedOut = true;
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
            finishLoading(pendingLoader);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Final step of bidMode selection: announces a switch for bidding or S2S winners, starts the
     * request, fetches the loader if needed, then fires notifyAdReady on a worker thread and sets
     * isRunning.
     */
    private void reportAdInfo() {
        long start = System.currentTimeMillis();
        try {
            AdLoader finalLoader = getFirstLoader();
            if (finalLoader != null) {
                if (finalLoader.isBidding() || finalLoader.isS2SBidding()) {
                    onLoaderSwitched(finalLoader, currentLoader);
                }
                finalLoader.onSelected();
            }
            String str2 = "";
            String loaderInfo = finalLoader != null ? StringDecryptor.decrypt("") + finalLoader.getSourceName() + StringDecryptor.decrypt("") + finalLoader.getPositionId() + StringDecryptor.decrypt("") + finalLoader.getEcpm() + StringDecryptor.decrypt("") : "";
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + loaderInfo, logLevel);
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

            // Here startRequest runs before requestLoaderIfNeeded, as in runSelection, so the
            // reporter sees the request before the loader is fetched.
            startRequest();
            requestLoaderIfNeeded(finalLoader);

            AdLoader headLoader = getFirstLoader();
            String str5Info = headLoader != null ? StringDecryptor.decrypt("") + headLoader.getSourceName() + StringDecryptor.decrypt("") + headLoader.getPositionId() + StringDecryptor.decrypt("") + headLoader.getEcpm() + StringDecryptor.decrypt("") : "";
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + str5Info, logLevel);
            ThreadUtil.executeAsync(() -> notifyAdReady());
            isRunning = true;
            AdSlotConfig controller = this.slotConfig;
            if (controller != null) {
                controller.dispatchReport(placementId);
            }
            AdLoader lastLoader = getFirstLoader();
            String str3 = lastLoader != null ? lastLoader.getPositionId() : str2;
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + str3 + StringDecryptor.decrypt(""), logLevel);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Stores the slot and turns autoLoadEnabled on; currentLoader is only replaced when a slot is
     * given, so a null slot keeps the previous currentLoader while noAdSource turns true.
     */
    private void setAdSlot(BaseAdChain source) {
        long start = System.currentTimeMillis();
        try {
            this.adSlot = source;
            this.autoLoadEnabled = true;
            if (source == null) {
                noAdSource = true;
            } else {
                // Example: a slot whose first loader is null sets currentLoader to null and
                // noAdSource to true in one expression.
                noAdSource = (currentLoader = source.getFirstLoader()) == null;
            }

            // Selection is reposted at once only when it could proceed; otherwise the slot waits
            // for a later trigger.
            if (hasCycle() || allowLoading) {
                if (bidMode) {
                    postSelectAndLoad();
                } else {
                    postRunSelection();
                }
            } else {
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * From startNode to the end of the chain, bidding loaders are told they lost to the
     * replacement, C2S bidders always and other bidders only when finished and loaded; non-bidding
     * loaders are skipped. The chain is then cleared, dirty set to forceDirty, waiting turned off,
     * and currentLoader queued when present.
     */
    private void switchAllLoaders(AdLoader startNode, AdLoader replacementLoader, boolean forceDirty) {
        long start = System.currentTimeMillis();
        try {
            AdLoader temp = startNode;
            while (temp != null) {
                if (temp.isBidding()) {
                    if (temp.isC2SBidding()) {
                        temp.notifyLoss(replacementLoader);
                    } else if (temp.finished) {
                        if (temp.loaded) {
                            temp.notifyLoss(replacementLoader);
                        }
                    }
                }
                temp = temp.getNext();
            }
            clearHead(false);
            this.dirty = forceDirty;
            needsRefresh = false;
            if (this.currentLoader != null) {
                AdLoaderChain pool = this.currentLoader.getOwnerChain();
                if (pool != null) {
                    logBuilder.append(StringDecryptor.decrypt(""));
                    pool.removeAndLog(currentLoader, false);
                }
                enqueueLoader(currentLoader);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * bidMode's async notifier: writes the front loader's details into the slot log, reports it as
     * ready and then fires onAdLoaded.
     */
    private void notifyAdReady() {
        long start = System.currentTimeMillis();
        try {
            AdLoader finalLoader = getFirstLoader();
            if (this.slotConfig != null && finalLoader != null) {
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + finalLoader.getAdSource().getName());
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + finalLoader.getAdType());
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + finalLoader.getLoaderId());
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + this.slotConfig.isEnabled());
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + finalLoader.getPositionId());
            }
            String str2 = finalLoader != null ? finalLoader.getPositionId() : "";
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + str2 + StringDecryptor.decrypt(""), logLevel);
            reportLoaderReady(finalLoader);

            if (callback != null) {
                callback.onAdLoaded();
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Returns true when every walked loader finished without loading, including an empty chain;
     * unlike allLoadersIdle it ignores C2S ads and stops after 25 nodes. onLoaderEvent uses it to
     * let the scheduler start the next round.
     */
    private boolean validateChain() {
        long start = System.currentTimeMillis();
        try {
            AdLoader temp = head;
            int count = MAX_CHAIN_LENGTH;
            while (temp != null && count > 0) {
                if (temp.finished) {
                    if (temp.loaded) {
                        return false;
                    }
                    count--;
                    temp = temp.getNext();
                } else {
                    return false;
                }
            }
            if (count == 0 && AdLogger.isDebugEnabled()) {
                AdLogger.logError(logTag, logPrefix + StringDecryptor.decrypt(""), new Throwable());
            }
            return true;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Posts message code 1 carrying the loader, delayed by timestamp; onLoaderEvent cancels it
     * with removeMessages matching the same code and object.
     */
    private void scheduleLoadMessage(AdLoader temp) {
        long start = System.currentTimeMillis();
        try {
            Message msg = Message.obtain(delayedLoadHandler, 1, temp);
            delayedLoadHandler.sendMessageDelayed(msg, timestamp);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Non-bid async notifier posted by runSelection: writes the front loader's details into the
     * slot log and fires onAdLoaded.
     */
    private void dispatchAdReady() {
        long start = System.currentTimeMillis();
        try {
            AdLoader finalLoader = getFirstLoader();
            if (this.slotConfig != null && finalLoader != null) {
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + finalLoader.getAdSource().getName());
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + finalLoader.getAdType());
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + finalLoader.getLoaderId());
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + this.slotConfig.isEnabled());
                this.slotConfig.appendLog(StringDecryptor.decrypt("") + finalLoader.getPositionId());
            }
            String str4 = finalLoader != null ? finalLoader.getPositionId() : "";
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + str4 + StringDecryptor.decrypt(""), logLevel);
            if (callback != null) {
                callback.onAdLoaded();
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Posted by startWaterfall when no loader is at the front; records the failure in the slot log
     * before calling onAdFailed.
     */
    private void dispatchAdFailed() {
        long start = System.currentTimeMillis();
        try {
            if (this.slotConfig != null) {
                this.slotConfig.appendLog(StringDecryptor.decrypt(""));
            }
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
            if (callback != null) {
                callback.onAdFailed(StringDecryptor.decrypt(""));
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Posted by startWaterfall with the loader captured at the time, so a later change to the
     * queue does not alter what is logged.
     */
    private void dispatchLoaderReady(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""), logLevel);
            if (callback != null) {
                callback.onAdLoaded();
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        long start = System.currentTimeMillis();
        try {
            if (!(arg instanceof AdEvent)) {
                return;
            }
            AdEvent event = (AdEvent) arg;
            final String eventType = event.eventType;
            if (StringDecryptor.decrypt("").equals(eventType)) {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                // Reposts selection for the current mode and also starts the request straight
                // away.
                if (bidMode) {
                    postSelectAndLoad();
                } else {
                    postRunSelection();
                }
                startRequest();
            } else if (StringDecryptor.decrypt("").equals(eventType)) {
                // The slot's log is copied before setAdSlot, which may repost selection.
                appendSlotLog(event.slot);
                setAdSlot(event.slot);
            } else if (StringDecryptor.decrypt("").equals(eventType)) {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + event.price);
                // The price is applied on a worker thread; the event is captured by the lambda.
                ThreadUtil.executeAsync(() -> onAdEvent(event));
            } else if (StringDecryptor.decrypt("").equals(eventType)) {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                // Same repost as the first branch, but without starting a request.
                if (bidMode) {
                    postSelectAndLoad();
                } else {
                    postRunSelection();
                }
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        try {
            super.destroy();
            if (fallbackPool != null) {
                fallbackPool.destroy();
            }
            mainHandler3.removeCallbacksAndMessages(null);
            delayedLoadHandler.removeCallbacksAndMessages(null);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * 检查 Loader 是否可展示
     */
    public boolean canShowLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            return (loader.isBidding() && loader.isC2SBidding() && loader.hasAd() && !loader.filtered) || (loader.finished && loader.loaded);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    public AdLoaderChain getFallbackPool() {
        long start = System.currentTimeMillis();
        try {
            return fallbackPool;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * 开始请求广告
     */
    @Override
    public void startRequest() {
        long start = System.currentTimeMillis();
        try {
            if (bidMode) {
                updateState();
                return;
            }
            AdLoaderChain pool = adSlot;
            if (pool != null) {
                if (!autoLoadEnabled) {
                    AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                    return;
                }
                if (!pool.reportEnabled && !pool.hasCycle()) {
                    AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                    return;
                }
            } else if (!autoLoadEnabled && !allowLoading) {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                return;
            }
            // While a C2S result is being waited on, the request is not reported again before the
            // wait ends.
            if (needsRefresh) {
                if (isRunning && getFirstLoader() != null) {
                    AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                    getReporter().reportRequest(requestId);
                    return;
                }
                if (!isExhausted) {
                    AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                    return;
                }
            }
            if (!allowLoading && !hasCycle()) {
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
                return;
            }
            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""));
            getReporter().reportRequest(requestId);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * bidMode handler for a loader's result. Late loads are detached, allowLoading mode records an
     * error and resets, the bid limit may filter the loader, and an unloaded C2S ChainedAdLoader
     * gets one delayed wait; otherwise a showable loader is taken off the chain, the top loader is
     * queued and selection is posted once every loader has settled.
     */
    public void onLoaderEvent(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            if (isChainEmpty()) {
                return;
            }
            final Boolean readyFlag = loaderFlags.get(loader);
            // A loader that loads after its wait expired, or any bidding or S2S loader under
            // allowLoading, is detached and logged instead of competing.
            if (loader.loaded) {
                boolean shouldRetry = false;
                if (loader.isC2SBidding() && Boolean.TRUE.equals(readyFlag)) {
                    // The TRUE entry is removed here so a later event for the same loader is not
                    // treated as late again.
                    loaderFlags.remove(loader);
                    shouldRetry = true;
                } else if ((loader.isBidding() || loader.isS2SBidding()) && allowLoading) {
                    shouldRetry = true;
                }
                if (shouldRetry) {
                    AdLogger.logWarn(logTag, logTag + StringDecryptor.decrypt("") + loader.getPositionId());
                    logBuilder.append(StringDecryptor.decrypt(""));
                    detachLoader(loader);
                    logEvent(placementId, loader);
                    if (isRunning && slotConfig != null) {
                        slotConfig.dispatchReport(placementId);
                    }
                    return;
                }
            }
            // C2S loaders that hold an ad but never had a wait are stamped with load and bid end
            // times and reported with error code 500; the pending state is reset either way.
            if (allowLoading) {
                if (loader.isC2SBidding() && loader.hasAd() && !loaderFlags.containsKey(loader)) {
                    final long uptime = SystemClock.uptimeMillis();
                    loader.getStatBean().setLoadEndTime(uptime);
                    if (loader.isC2SBidding()) {
                        loader.getStatBean().setBidEndTime(uptime);
                    }
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                    StatReporter2.reportLoadError(loader.getStatBean(), 500, StringDecryptor.decrypt(""));
                } else {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                }
                resetPendingState();
                return;
            }
            if (slotConfig.isBidLimitEnabled()) {
                if (loader.isBidding()) {
                    Double ecpm = slotConfig.getBidLimitEcpm();
                    double price = loader.getEcpm();
                    // Example: a limit of 2.0 and a bidding loader at eCPM 1.2 are marked
                    // finished, not loaded and filtered, so canShowLoader rejects it; code 515 is
                    // reported only if it holds an ad.
                    if (ecpm != null && price < ecpm) {
                        loader.finished = true;
                        loader.loaded = false;
                        loader.filtered = true;
                        AdLogger.logWarn(logTag, StringDecryptor.decrypt("") + getLogTag() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt("") + price + StringDecryptor.decrypt("") + ecpm + StringDecryptor.decrypt(""));
                        if (loader.hasAd()) {
                            loader.reportError(515, StringDecryptor.decrypt(""));
                        }
                    }
                }
            }
            // A result has arrived during a cycle, so the posted timeout and the scheduler's
            // pending run are cancelled.
            if (hasCycle()) {
                mainHandler3.removeCallbacksAndMessages(null);
                scheduler.cancel();
            }
            // First report of an unloaded, unfiltered C2S ChainedAdLoader: a FALSE entry and a
            // delayed message start its wait, and the method returns before any selection.
            if (!loaderFlags.containsKey(loader) && loader instanceof ChainedAdLoader && loader.isBidding() && loader.isC2SBidding() && !loader.loaded && !loader.filtered) {
                loaderFlags.put(loader, Boolean.FALSE);
                scheduleLoadMessage(loader);
                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""));
                ((ChainedAdLoader) loader).reportLoss();
                loader.slotConfig.updateStartTime(SystemClock.uptimeMillis());
                return;
            }
            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""));
            // Any other result ends the wait for this loader: its delayed message is cancelled and
            // its entry dropped, so a flag cannot flip after this point.
            delayedLoadHandler.removeMessages(1, loader);
            loaderFlags.remove(loader);
            if (canShowLoader(loader)) {
                // A loaded showable loader is announced as leaving, taken off the chain, logged
                // and announced as shown before the top loader is chosen.
                if (loader.loaded) {
                    notifyLoaderLeft(loader);
                    logBuilder.append(StringDecryptor.decrypt(""));
                    removeAndLog(loader, false);
                    logEvent(placementId, loader);
                    logBuilder.append(StringDecryptor.decrypt(""));
                    notifyLoaderShown(loader);
                }
                AdLoader best = findTopLoader();
                if (best != null) {
                    best.attach(this);
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + best.getPositionId() + StringDecryptor.decrypt("") + best.getEcpm(), logLevel);
                    // The top loader is moved into the queue only when no result is out; while
                    // running it is only attached.
                    if (!isRunning) {
                        logBuilder.append(StringDecryptor.decrypt(""));
                        removeAndLog(best, false);
                        enqueueLoader(best);
                    }
                }
                // Selection is posted only after every loader has settled or timed out; dirty is
                // set when a top loader exists so the queue can be read.
                if (isQueueReady()) {
                    mainHandler3.removeCallbacksAndMessages(null);
                    if (best != null) {
                        this.dirty = true;
                        AdLogger.logWithLevel(logTag, logPrefix + best.getPositionId() + StringDecryptor.decrypt("") + best.getAdSource().getName() + StringDecryptor.decrypt("") + best.getOwnerChain(), logLevel);
                    }
                    postSelectAndLoad();
                } else {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                }
                return;
            }
            // A non-showable result still posts selection when all loaders have settled and a
            // finished, loaded loader remains.
            if (isQueueReady() && findTopLoader() != null) {
                mainHandler3.removeCallbacksAndMessages(null);
                this.dirty = true;
                postSelectAndLoad();
                return;
            }
            // Every loader finished without loading, so the scheduler is asked to start the next
            // round.
            if (validateChain()) {
                mainHandler3.removeCallbacksAndMessages(null);
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                scheduler.schedule();
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    public void postSelectAndLoad() {
        long start = System.currentTimeMillis();
        try {
            // loadAdOnTrigger runs later from the posted task, after the caller has finished
            // updating state.
            ThreadUtil.post(() -> loadAdOnTrigger(), false);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    public void setFallbackPool(AdLoaderChain pool) {
        long start = System.currentTimeMillis();
        try {
            this.fallbackPool = pool;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * 处理加载完成后的 Loader
     */
    public void processLoader(AdLoader loader) {
        // Non-bid handler for a loader's result. It first settles the pending C2S wait and the
        // loader pulled by the bid-limit branch, then handles allowLoading mode, and otherwise
        // moves the best ready loader into the queue and reposts runSelection, or clears the chain
        // once every loader has failed.
        long start = System.currentTimeMillis();
        try {
            if (isChainEmpty()) {
                return;
            }
            if (pendingLoader != null && loader == pendingLoader) {
                // After the timeout has fired, a loaded C2S result for the pending loader is
                // parked in staleLoaders and nothing else happens.
                if (timedOut) {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                    if (loader.isBidding() && loader.isC2SBidding() && loader.loaded) {
                        staleLoaders.add(loader);
                    }
                    return;
                }
                if (loader.isBidding() && loader.isC2SBidding()) {
                    mainHandler3.removeCallbacksAndMessages(null);
                    // The pending loader arrived in time: the timeout is cancelled and the round
                    // completes here, announcing the switch and firing dispatchAdLoaded on a
                    // worker thread.
                    if (loader.loaded) {
                        notifyLoaderLeft(loader);
                        onLoaderSwitched(loader, currentLoader);
                        AdLoader next = getFirstLoader();
                        String loaderStr = next != null ? StringDecryptor.decrypt("") + next.getSourceName() + StringDecryptor.decrypt("") + next.getPositionId() + StringDecryptor.decrypt("") + next.getEcpm() + StringDecryptor.decrypt("") : "";
                        AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + loaderStr, logLevel);
                        AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                        requestLoaderIfNeeded(next);
                        AdLoader head = getFirstLoader();
                        String str6Info = head != null ? StringDecryptor.decrypt("") + head.getSourceName() + StringDecryptor.decrypt("") + head.getPositionId() + StringDecryptor.decrypt("") + head.getEcpm() + StringDecryptor.decrypt("") : "";
                        AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + str6Info, logLevel);
                        ThreadUtil.executeAsync(() -> dispatchAdLoaded());
                        isRunning = true;
                        if (slotConfig != null) {
                            slotConfig.dispatchReport(placementId);
                        }
                        return;
                    } else {
                        AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + pendingLoader.getPositionId());
                        AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + pendingLoader.getPositionId(), logLevel);
                        // The pending loader failed, so its round is ended early; execution then
                        // falls through to the remaining checks with isRunning already cleared.
                        finishLoading(pendingLoader);
                    }
                }
            }
            // The loader pulled by the bid-limit branch is logged once it loads; an unloaded
            // result is only logged, and its timeout stays posted.
            if (showingLoader != null && loader == showingLoader) {
                if (loader.loaded) {
                    mainHandler3.removeCallbacksAndMessages(null);
                    logEvent(placementId, loader);
                    showingLoader = null;
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                } else {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                }
                return;
            }
            if (allowLoading) {
                // Same error reporting as in onLoaderEvent, but keyed on the loader not having
                // finished, and the reset only happens when autoLoadEnabled is set.
                if (loader.isC2SBidding() && loader.hasAd() && !loader.finished) {
                    final long uptime = SystemClock.uptimeMillis();
                    loader.getStatBean().setLoadEndTime(uptime);
                    if (loader.isC2SBidding()) {
                        loader.getStatBean().setBidEndTime(uptime);
                    }
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                    StatReporter2.reportLoadError(loader.getStatBean(), 500, StringDecryptor.decrypt(""));
                } else {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                }
                if (autoLoadEnabled) {
                    resetPendingState();
                }
                return;
            }
            // A showable result moves the current best ready loader into the queue; selection is
            // reposted only during a cycle.
            if (canShowLoader(loader)) {
                if (loader.loaded) {
                    notifyLoaderLeft(loader);
                }
                AdLoader newLoader = findBestReadyLoader();
                if (newLoader != null) {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                    logBuilder.append(StringDecryptor.decrypt(""));
                    removeAndLog(newLoader, false);
                    enqueueLoader(newLoader);
                }
                if (hasCycle()) {
                    mainHandler3.removeCallbacksAndMessages(null);
                    if (newLoader != null) {
                        this.dirty = true;
                        AdLogger.logWithLevel(logTag, logPrefix + newLoader.getPositionId() + StringDecryptor.decrypt("") + newLoader.getAdSource().getName(), logLevel);
                    }
                    postRunSelection();
                } else {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                }
                return;
            }
            if (hasCycle() && hasReadyLoader()) {
                mainHandler3.removeCallbacksAndMessages(null);
                this.dirty = true;
                postRunSelection();
                return;
            }
            // Every loader has failed and no C2S ad is held, so the timeout is cancelled, the
            // chain cleared and the scheduler reset.
            if (allLoadersIdle()) {
                mainHandler3.removeCallbacksAndMessages(null);
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                clearHead(true);
                onCleared2();
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    @Override
    public void onLoaderCompleted(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getIndex() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""), logLevel);
            logBuilder.append(StringDecryptor.decrypt("")).append(loader.getPositionId()).append(StringDecryptor.decrypt("")).append(loader.getLoaderId()).append(StringDecryptor.decrypt(""));
            if (bidMode) {
                onLoaderEvent(loader);
                updateBidChain(loader);
            } else {
                processLoader(loader);
            }
            if (!allowLoading || autoLoadEnabled) {
                startRequest();
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * True when at least one loader passes canShowLoader and has a non-null sortPrice.
     */
    public boolean hasReadyLoader() {
        long start = System.currentTimeMillis();
        try {
            return findBestReadyLoader() != null;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Under allowLoading the failed loader's price is zeroed before routing, so the ranking sees
     * 0.0, and its status is set to 2 only after the handler has run.
     */
    public void onLoaderError(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            if (allowLoading) {
                loader.setPrice(0.0);
            }
            loader.markFailed();
            markLoaderReady(loader);
            if (bidMode) {
                onLoaderEvent(loader);
            } else {
                processLoader(loader);
            }
            if (allowLoading) {
                loader.setStatus(2);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * 在已返回结果的加载器中找出排序价最高的一个
     */
    public AdLoader findTopLoader() {
        long start = System.currentTimeMillis();
        try {
            AdLoader temp = head;
            AdLoader best = null;
            if (temp == null) {
                return null;
            }
            int count;
            for (count = MAX_CHAIN_LENGTH; temp != null && count > 0; count--, temp = temp.getNext()) {
                if (canShowLoader(temp) && temp.finished && temp.loaded) {
                    if (best == null) {
                        if (temp.sortPrice != null) {
                            best = temp;
                        }
                    } else {
                        if (temp.sortPrice != null && temp.sortPrice > best.sortPrice) {
                            best = temp;
                        }
                    }
                }
            }
            if (count == 0 && AdLogger.isDebugEnabled()) {
                AdLogger.logError(logTag, logPrefix + StringDecryptor.decrypt(""), new Throwable());
            }
            return best;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428926L) {
                System.out.println(end + "");
            }
        }
    }

    public void postRunSelection() {
        long start = System.currentTimeMillis();
        try {
            // runSelection runs later from the posted task, not on the caller's stack.
            ThreadUtil.post(() -> runSelection(), false);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    @Override
    public void onCleared() {
        long start = System.currentTimeMillis();
        try {
            staleLoaders.clear();
            // When the scheduler refuses, the stale list is still cleared but nothing is loaded.
            if (!scheduler.canSchedule()) {
                return;
            }
            AdLoader temp = head;
            AdLogger.logDebug(logTag, logPrefix + StringDecryptor.decrypt("") + (bidMode ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("")));
            while (temp != null) {
                String statusStr = temp.isS2SBidding() ? StringDecryptor.decrypt("") : temp.isC2SBidding() ? StringDecryptor.decrypt("") : temp.isBidding() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + temp.getIndex() + StringDecryptor.decrypt("") + temp.getPositionId() + StringDecryptor.decrypt("") + temp.getAdSource().getName() + StringDecryptor.decrypt("") + statusStr + StringDecryptor.decrypt(""), logLevel);
                temp.load();
                getReporter().reportLoad(requestId);
                temp = temp.getNext();
            }
            Runnable task = scheduler.createRunnable();
            mainHandler3.postDelayed(task, timestamp);

            AdSlotConfig.AdRequestTask task2 = new AdSlotConfig.AdRequestTask(slotConfig);
            task2.execute();
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    public boolean isQueueReady() {
        // True when every walked loader has finished or is a C2S bidder whose wait has expired; an
        // empty chain is ready. Example: an unfinished C2S loader whose entry is still FALSE gives
        // false, and gives true once the delayed message flips it.
        long start = System.currentTimeMillis();
        try {
            AdLoader temp = head;
            int count = MAX_CHAIN_LENGTH;
            while (temp != null && count > 0) {
                Boolean isExit = loaderFlags.get(temp);
                boolean z = (temp.isC2SBidding() && Boolean.TRUE.equals(isExit));

                if (!temp.finished && !z) {
                    return false;
                }
                --count;
                temp = temp.getNext();
            }
            if (count == 0 && AdLogger.isDebugEnabled()) {
                AdLogger.logError(logTag, logPrefix + StringDecryptor.decrypt(""), new Throwable());
            }
            return true;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void onLoaderAdded(AdLoader loader) {
        long start = System.currentTimeMillis();
        try {
            if (AdLogger.isDebugEnabled()) {
                AdLogger.logWithLevel(logTag, String.format(StringDecryptor.decrypt(""), logPrefix, Integer.valueOf(loader.getIndex()), loader.sortPrice, loader.getPositionId(), loader.getAdSource().getName()), logLevel);
            }
            logBuilder.append(StringDecryptor.decrypt("")).append(loader.getPositionId()).append(StringDecryptor.decrypt("")).append(loader.getLoaderId()).append(StringDecryptor.decrypt(""));

            if (bidMode) {
                onLoaderEvent(loader);
            } else {
                processLoader(loader);
            }

            if (!allowLoading || autoLoadEnabled) {
                startRequest();
            }

            markLoaderReady(loader);
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    @Override
    public AdLoader takeLoader(boolean fetchFallback) {
        long start = System.currentTimeMillis();
        try {
            if (dirty) {
                AdLoader head = this.head;
                if (head != null) {
                    return head.takeReady();
                }
                if (!fetchFallback) {
                    return null;
                }

                AdLoader drop = pollLoader(false);
                if (drop != null) {
                    AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + drop.getPositionId(), logLevel);
                    enqueueLoader(drop);
                    return getFirstLoader();
                }
            }

            return null;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    @Override
    public void onCleared2() {
        long start = System.currentTimeMillis();
        try {
            scheduler.reset();
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    public void setScheduler(AdPolicy2 scheduler) {
        // Stores the scheduler and sets the inherited destroyed flag: true for a PriceReporter or
        // AdLoadController3, false for any other scheduler, null included.
        long start = System.currentTimeMillis();
        try {
            this.scheduler = scheduler;
            if (scheduler instanceof PriceReporter || scheduler instanceof AdLoadController3) {
                destroyed = true;
            } else {
                destroyed = false;
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * Called with the newly selected loader first and currentLoader second, by runSelection and
     * reportAdInfo for bidding or S2S winners and by processLoader for a pending C2S loader that
     * loaded.
     */
    public abstract void onLoaderSwitched(AdLoader fromLoader, AdLoader toLoader);

    /**
     * Peeks at the head's ready loader without removing it; returns null unless dirty is set, so
     * callers such as requestLoad see nothing before a selection marks the queue.
     */
    public AdLoader getHeadLoader() {
        long start = System.currentTimeMillis();
        try {
            if (dirty) {
                AdLoader head = this.head;
                if (head != null) {
                    return head.peekReady();
                }
            }

            return null;
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }

    /**
     * 结束本轮瀑布流并异步通知结果：有可用加载器时回调加载成功，否则回调失败。
     */
    public void startWaterfall() {
        long start = System.currentTimeMillis();
        try {
            startRequest();
            requestLoaderIfNeeded(null);
            AdLoader firstLoader = getFirstLoader();
            if (firstLoader != null) {
                resultReady = true;
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                // The front loader is captured in a final local, so the worker thread reports the
                // loader seen here even if the queue changes.
                ThreadUtil.executeAsync(() -> dispatchLoaderReady(firstLoader));
            } else {
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt("") + loadState, logLevel);
                AdLogger.logWithLevel(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);
                ThreadUtil.executeAsync(() -> dispatchAdFailed());
            }
            isRunning = true;
            if (slotConfig != null) {
                slotConfig.dispatchReport(placementId);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1742283428925L) {
                System.out.println(end + "");
            }
        }
    }
}
