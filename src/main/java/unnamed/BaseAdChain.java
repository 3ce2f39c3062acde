/*
 * Runs a chain of ad loaders for one placement and decides when results leave the chain. release()
 * starts every loader in the chain, and scheduleDelayedLoad may later run startLoading to pick a
 * fallback loader from this chain or its ancestors. Loader callbacks (loadAd, onLoaderAdded) pass
 * through onLoaderReady, which updates the shared pendingLoader, isPreloaded, dirty and
 * reportEnabled state and may continue into handleNewLoader or scheduleRetry. Results go out as
 * AdEvent notifications when observers are registered; otherwise they go through
 * callback.onAdLoaded/onAdFailed in background work and slotConfig.dispatchReport. onCleared
 * passes control upward: a child chain calls parent.release(), and a root chain calls requestAd.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

public abstract class BaseAdChain extends AdLoaderChain {

    /**
     * Created lazily by addObserver; while it is null, hasObservers is false and every method
     * takes its callback path instead of sending AdEvents.
     */
    public AdObservable adObservable;


    /**
     * Filled by pickBestLoader and release; getLoaderQueue returns this one unless an ancestor
     * BaseAdChain already has a non-null first.
     */
    public final AdSelection selection = new AdSelection();

    /**
     * Separate from the inherited mainHandler and only used by scheduleDelayedLoad, so
     * removeCallbacksAndMessages(null) on it cancels a pending startLoading without dropping
     * loader starts posted on mainHandler.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    /**
     * While false, onLoaderReady and handleNewLoader may still activate a head loader early; once
     * set, later loaders can no longer take that early route.
     */
    public boolean isPreloaded;

    /**
     * Best cacheable loader kept so far; it wins over selection.first.getNext() in pickBestLoader
     * and is what handleNewLoader activates.
     */
    public AdLoader pendingLoader;

    /**
     * -1 means unset; it is overwritten with the ecpm of the chain's last loader, and onCleared
     * only sends the price event when this is at least 0.
     */
    public double bestPrice = -1.0;

    /**
     * Starts one loader and posts the next one on mainHandler, so a chain of three loaders starts
     * over three main-thread messages rather than one deep call stack.
     */
    private void tryLoadAd(AdLoader loader) {

        final long start = System.currentTimeMillis();

        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getLoaderId() + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getAdConfig().getSourceKey() + StringDecryptor.decrypt(""), logLevel);

        logBuilder.append(StringDecryptor.decrypt("")).append(getOrder()).append(StringDecryptor.decrypt(""));

        loader.markLoading();

        // Counted once for every loader started, the same as in release's synchronous loop.
        getSlotConfig().incrementClickCount(requestId);

        AdLoader next = loader.getNext();

        // With stopped set, the remaining loaders are not posted and bestPrice keeps its value,
        // because the else-if only matches when there is no next loader.
        if (next != null && !stopped) {
            mainHandler.post(() -> loadAdOnMain(next));
        } else if (next == null) {
            bestPrice = loader.getEcpm();
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");
    }

    /**
     * Background task from requestAd; the loader is used only for the log line, and the callback
     * is told only that something loaded.
     */
    private void notifyLoaded(AdLoader loader) {

        final long start = System.currentTimeMillis();

        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt(""), logLevel);

        if (callback != null) callback.onAdLoaded();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Background task from activateLoader's no-observer path. pollFirstLoader is called twice,
     * once for the slot log lines and once for reportLoadResult, and the second call's result may
     * be null.
     */
    private void dispatchLoaded() {

        final long start = System.currentTimeMillis();

        if (slotConfig != null) {
            AdLoader first = pollFirstLoader();
            if (first != null) {

                slotConfig.appendLog(StringDecryptor.decrypt("") + first.getAdConfig().getSourceKey());
                slotConfig.appendLog(StringDecryptor.decrypt("") + order);
                slotConfig.appendLog(StringDecryptor.decrypt("") + first.getPriority());
                slotConfig.appendLog(StringDecryptor.decrypt("") + slotConfig.getLogBuffer());
                slotConfig.appendLog(StringDecryptor.decrypt("") + first.getSourceName());
            }
        }

        AdLoader next = pollFirstLoader();
        // A null loader still produces a log line, with an empty source name.
        String sourceName = next != null ? next.getSourceName() : "";
        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + sourceName + StringDecryptor.decrypt(""), logLevel);

        reportLoadResult(next);

        if (callback != null) callback.onAdLoaded();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * True only for a count from 1 to order; with order 3, counts 0 and 4 give false and 2 gives
     * true. If this is false, release schedules the delayed startLoading.
     */
    private boolean isWithinLimit() {

        final long start = System.currentTimeMillis();

        final boolean result = loaderCounter.getCount() > 0 && loaderCounter.getCount() <= order;

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

        return result;
    }

    /**
     * Posted by release when the app state is initialized; tryLoadAd dereferences its argument, so
     * head must be non-null when this runs.
     */
    private void loadFirstAd() {

        final long start = System.currentTimeMillis();

        tryLoadAd(head);

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    private void notifyAdFailed() {

        final long start = System.currentTimeMillis();

        if (slotConfig != null) slotConfig.appendLog(StringDecryptor.decrypt(""));

        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

        if (callback != null) callback.onAdFailed(StringDecryptor.decrypt(""));

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Runnable target used by tryLoadAd to start the next loader in its own main-thread message.
     */
    private void loadAdOnMain(AdLoader loader) {

        final long start = System.currentTimeMillis();

        tryLoadAd(loader);

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Runs delayMs after scheduleDelayedLoad unless mainHandler2 was cleared first. After this,
     * reportEnabled is true, so later cacheable loaders go straight to cacheLoader in
     * onLoaderReady.
     */
    private void startLoading() {

        final long start = System.currentTimeMillis();

        reportEnabled = true;

        // dirty only becomes true again if some loader is actually enqueued below.
        dirty = false;

        AdLoader nextLoader = createLoader(placementId, 0);

        AdLoader tail = slotConfig.getTailLoader();

        // A tail loader on the slot whose type equals requestId takes the place of the freshly
        // created candidate.
        if (tail != null && tail.getType().equals(requestId)) {
            AdLogger.log(logTag, (logPrefix + StringDecryptor.decrypt("")), logLevel);

            nextLoader = tail;
        }

        if (nextLoader != null) {

            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + nextLoader.getSourceName(), logLevel);

            enqueueLoader(nextLoader);

            dirty = true;

            activateLoader(nextLoader);

            AdLogger.debug(logTag, logPrefix + StringDecryptor.decrypt(""));

            startRequest();

        } else {

            AdLogger.log(logTag, (logPrefix + StringDecryptor.decrypt("")), logLevel);

            // Only a root chain searches further; a child chain with no candidate starts nothing
            // and can only reach onCleared below.
            if (parent == null) {

                AdLoaderChain adLoaderChain = getSlotConfig().getRootChain();

                // Walks from the slot's root chain upward through getParent, and the first loader
                // polled from a non-empty list is used.
                while (adLoaderChain != null) {

                    if (adLoaderChain.loaders.size() > 0) {

                        AdLoader pollLoader = pollLoaderFrom(adLoaderChain.loaders);

                        if (pollLoader != null) {

                            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + pollLoader.getSourceName(), logLevel);

                            enqueueLoader(pollLoader);

                            dirty = true;

                            // This chain's own loaders list is emptied before the borrowed loader
                            // is activated.
                            loaders.clear();

                            activateLoader(pollLoader);

                            break;
                        }
                    }

                    adLoaderChain = adLoaderChain.getParent();


                }

                AdLogger.debug(logTag, (logPrefix + StringDecryptor.decrypt("")));

                // Called even when the search found nothing, so startRequest still decides whether
                // to request on the slot.
                startRequest();
            }
        }

        // Clears even after a successful enqueue when too few ads are loaded; with loadCount 3 and
        // 1 loaded, onCleared still runs.
        if (!dirty || loaderCounter.getLoadedCount() < loadCount) {

            onCleared();

        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Only acts when isFlagSet. With loadCount 1 and 0 loaded, the first branch clears; with 1
     * loaded, only the error is logged. With loadCount 2 and 2 loaded, only a warning is logged.
     */
    public void scheduleRetry(AdLoader loader) {

        final long start = System.currentTimeMillis();

        //当前列表中的item数小于本次请求的广告数量，启动一次加载
        if (loaderCounter.getLoadedCount() < loadCount && isFlagSet()) {

            AdLogger.warn(logTag, logPrefix + StringDecryptor.decrypt("") + loaderCounter.getLoadedCount() + StringDecryptor.decrypt("") + loadCount + StringDecryptor.decrypt(""));

            onCleared();
            //当前列表中的item数不小于本次请求的广告数量，就跳过这次加载
        } else if (isFlagSet() && loadCount > 1 && loaderCounter.getLoadedCount() >= loadCount) {

            AdLogger.warn(logTag, logPrefix + StringDecryptor.decrypt("") + loaderCounter.getLoadedCount() + StringDecryptor.decrypt("") + loadCount + StringDecryptor.decrypt(""));

        } else if (isFlagSet() && loadCount <= 1) {

            AdLogger.error(logTag, logPrefix + StringDecryptor.decrypt(""));

        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * All chain state comes from the builder through AdLoaderChain.
     */
    public BaseAdChain(ArticleEntry builder) {
        super(builder);
    }


    /**
     * The delayed startLoading is cancelled before teardown, so it cannot run against a destroyed
     * chain.
     */
    @Override
    public void destroy() {
        final long start = System.currentTimeMillis();

        mainHandler2.removeCallbacksAndMessages(null);

        if (adObservable != null) adObservable.deleteObservers();

        super.destroy();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    public volatile boolean isRunning = false;

    /**
     * Empty hook here; handleNewLoader calls it before setCompleted(true).
     */
    public void refreshState() {
        final long start = System.currentTimeMillis();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Central handler for a finished loader, with three outcomes: after everything has finished,
     * only cacheable loaders that are not blocked are detached; cacheable loaders are recorded and
     * then routed; non-cacheable loaders go to handleNewLoader unless reportEnabled.
     */
    public void onLoaderReady(AdLoader loader) {

        final long start = System.currentTimeMillis();

        if (isAllFinished()) {

            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

            // Blocked or non-cacheable loaders arriving after the chain finished are ignored apart
            // from the log line.
            if (loader.isCacheable && !loader.isBlocked()) {

                detachLoader(loader);

                logEvent(placementId, loader);

                if (isChainEmpty()) slotConfig.dispatchReport(placementId);

            }

            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428929L) System.out.println(elapsed + "");

            return;
        }

        //选择loader
        pickBestLoader();

        logBuilder.append(StringDecryptor.decrypt(""));

        logBuilder.append(loader.getSourceName());

        logBuilder.append(StringDecryptor.decrypt(""));

        logBuilder.append(loader.getPriority());

        logBuilder.append(StringDecryptor.decrypt(""));

        if (loader.isCacheable) {

            recordLoader(loader);

            loaderCounter.reset();

            // Once startLoading has run, a cacheable result is cached directly and scheduleRetry
            // is skipped.
            if (reportEnabled) {

                cacheLoader(loader);

                final long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283428929L) System.out.println(elapsed + "");

                return;
            }

            // A loader count other than order means another loader is active, so the delayed start
            // is cancelled and this loader is enqueued and kept as pendingLoader without
            // activating it.
            if (hasOtherLoader()) {

                AdLogger.error(logTag, logPrefix + StringDecryptor.decrypt("") + loadCount + StringDecryptor.decrypt("") + loaderCounter.getLoadedCount());

                mainHandler2.removeCallbacksAndMessages(null);

                dirty = true;

                detachLoader(loader);

                logEvent(placementId, loader);

                enqueueLoader(loader);

                pendingLoader = loader;

                if (isChainEmpty()) slotConfig.dispatchReport(placementId);


            } else if (!isPreloaded && isHeadLoader(loader)) {

                // First cacheable head loader before preloading is activated at once; isPreloaded
                // and setLimit(order) stop later loaders from taking this branch.
                mainHandler2.removeCallbacksAndMessages(null);

                dirty = true;

                logBuilder.append(StringDecryptor.decrypt(""));

                detachLoader(loader);

                logEvent(placementId, loader);

                enqueueLoader(loader);

                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getLoaderId() + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getSourceName(), logLevel);

                pendingLoader = loader;

                activateLoader(pendingLoader);

                isPreloaded = true;

                loaderCounter.setLimit(order);

            } else {

                // isHigherPriority(pending, loader) is true when pending has the larger number, so
                // the smaller priority value is kept: pending 3 and new 1 makes the new loader
                // pending.
                if (pendingLoader == null || isHigherPriority(pendingLoader, loader)) {
                    pendingLoader = loader;

                }

                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getLoaderId() + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getSourceName(), logLevel);

                logBuilder.append(StringDecryptor.decrypt(""));

                detachLoader(loader);

                logEvent(placementId, loader);

            }

            // Every cacheable path that did not cache directly then checks whether enough ads are
            // loaded.
            scheduleRetry(loader);

            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428929L) System.out.println(elapsed + "");

            return;
        }

        // From here on the loader is not cacheable.
        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getLoaderId() + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getSourceName(), logLevel);

        AdLogger.error(logTag, logPrefix + StringDecryptor.decrypt("") + loadCount + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loaderCounter.getLoadedCount());

        if (reportEnabled) {

            AdLogger.log(logTag, (logPrefix + StringDecryptor.decrypt("")), logLevel);

            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428929L) System.out.println(elapsed + "");

            return;

        }

        handleNewLoader(loader);

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Empty hook, run at the end of requestAd and activateLoader.
     */
    public void onIdle() {

        final long start = System.currentTimeMillis();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Registering any observer switches requestAd, startRequest, activateLoader and onCleared to
     * the event path for as long as the count stays above zero.
     */
    @Override
    public void addObserver(Observer observer) {

        final long start = System.currentTimeMillis();

        if (this.adObservable == null) this.adObservable = new AdObservable();

        this.adObservable.addObserver(observer);

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Same early activation as in onLoaderReady, but for the stored pendingLoader. Otherwise, when
     * loading is complete and nothing is pending, it stops the delayed start and marks the chain
     * completed. checkCompletion runs in every case except the early activation.
     */
    public void handleNewLoader(AdLoader incomingLoader) {

        final long start = System.currentTimeMillis();

        if (pendingLoader != null && !isPreloaded && isHeadLoader(pendingLoader)) {

            mainHandler2.removeCallbacksAndMessages(null);

            dirty = true;

            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + pendingLoader.getLoaderId() + StringDecryptor.decrypt("") + pendingLoader.getSourceName() + StringDecryptor.decrypt("") + pendingLoader.getSourceName(), logLevel);

            enqueueLoader(pendingLoader);

            activateLoader(pendingLoader);

            isPreloaded = true;

            loaderCounter.setLimit(order);

            scheduleRetry(incomingLoader);

            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428929L) System.out.println(elapsed + "");

            return;
        }
        // dirty is reset because nothing is enqueued any more; onCleared is only reached while
        // reportEnabled is false.
        if (isLoadComplete() && pendingLoader == null) {

            mainHandler2.removeCallbacksAndMessages(null);

            dirty = false;

            refreshState();

            setCompleted(true);

            if (!reportEnabled) {

                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

                onCleared();
            }
        }

        checkCompletion();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Result step of a root chain, reached from onCleared. Observers get a single event; otherwise
     * the first loader decides between onAdLoaded and onAdFailed, and the slot report is sent in
     * both cases.
     */
    public void requestAd() {

        final long start = System.currentTimeMillis();

        if (hasObservers()) {

            AdEvent loadEvent = new AdEvent(StringDecryptor.decrypt(""));

            adObservable.notifyObservers(loadEvent);

        } else {

            // A true result from offerLoader marks the chain dirty even when no loader is polled
            // afterwards.
            if (offerLoader(null)) dirty = true;

            AdLoader currentLoader = pollFirstLoader();

            if (currentLoader != null) {

                isRequesting = true;

                dirty = true;

                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

                ThreadUtil.runInBackground(() -> notifyLoaded(currentLoader));

            } else {

                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

                ThreadUtil.runInBackground(this::notifyAdFailed);

            }

            if (slotConfig != null) slotConfig.dispatchReport(placementId);
        }

        onIdle();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Decides whether to call requestAdOnSlot. A child chain requests only when it has a loader
     * while reportEnabled, or when the flag is set and dirty is true.
     */
    @Override
    public void startRequest() {

        final long start = System.currentTimeMillis();

        if (hasObservers()) {

            AdEvent event = new AdEvent(StringDecryptor.decrypt(""));

            adObservable.notifyObservers(event);

            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428929L) System.out.println(elapsed + "");

            return;
        }

        // Once loading is complete, only the root chain asks the slot.
        if (isLoadComplete()) {

            if (parent == null) getSlotConfig().requestAdOnSlot(requestId);

        } else {

            // Flag set with nothing enqueued: a child chain falls out here without requesting.
            if (isFlagSet() && !dirty) {

                if (parent == null) getSlotConfig().requestAdOnSlot(requestId);

                final long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283428929L) System.out.println(elapsed + "");

                return;
            }

            // A child chain with no loader here falls through to the flag check below.
            if (reportEnabled) {

                if (pollFirstLoader() != null) {
                    getSlotConfig().requestAdOnSlot(requestId);

                    final long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1742283428929L) System.out.println(elapsed + "");

                    return;
                } else if (parent == null) {
                    getSlotConfig().requestAdOnSlot(requestId);

                    final long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1742283428929L) System.out.println(elapsed + "");

                    return;
                }

            }

            if (isFlagSet()) {
                getSlotConfig().requestAdOnSlot(requestId);

                final long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283428929L) System.out.println(elapsed + "");

                return;
            }
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");
    }

    /**
     * True when some loaders are counted but not exactly order of them: with order 2, a count of 1
     * gives true and counts of 0 or 2 give false.
     */
    public boolean hasOtherLoader() {

        final long start = System.currentTimeMillis();

        final boolean result = loaderCounter.getCount() > 0 && loaderCounter.getCount() != order;

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

        return result;
    }

    /**
     * Loader completion entry. When onLoaderReady leaves reportEnabled false, an empty chain (head
     * null) only notifies observers, and a non-empty chain runs startRequest.
     */
    @Override
    public void loadAd(AdLoader loader) {

        final long start = System.currentTimeMillis();

        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getLoaderId() + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt(""), logLevel);

        logBuilder.append(StringDecryptor.decrypt(""));
        logBuilder.append(loader.getTag());
        logBuilder.append(StringDecryptor.decrypt(""));
        logBuilder.append(StringDecryptor.decrypt(""));
        logBuilder.append(loader.getSourceName());
        logBuilder.append(StringDecryptor.decrypt(""));
        logBuilder.append(loader.getPriority());
        logBuilder.append(StringDecryptor.decrypt(""));

        onLoaderReady(loader);

        if (!reportEnabled) {

            if (head == null) {

                if (hasObservers()) {

                    AdEvent event = new AdEvent(StringDecryptor.decrypt(""));

                    adObservable.notifyObservers(event);
                }

            } else {

                startRequest();

            }
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Returns nothing unless dirty. A non-null head yields its child, which may itself be null.
     * With no head and allowParent set, one loader is polled, enqueued and looked up again by
     * recursion.
     */
    public AdLoader pollNextLoader(boolean allowParent) {

        final long start = System.currentTimeMillis();

        if (dirty) {

            final AdLoader current = head;

            if (current != null) {

                final AdLoader result = current.getChild();

                final long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283428929L) System.out.println(elapsed + "");

                return result;
            }

            if (!allowParent) {

                final long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283428929L) System.out.println(elapsed + "");

                return null;
            }

            AdLoader loader = pollLoader(false);

            if (loader != null) {

                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getSourceName(), logLevel);

                dirty = true;

                enqueueLoader(loader);

                // dirty stays true, so the recursive call re-reads head after enqueueLoader and
                // returns that head's child.
                AdLoader adLoader = pollNextLoader(allowParent);

                final long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283428929L) System.out.println(elapsed + "");

                return adLoader;
            }
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

        return null;
    }

    /**
     * Returns the live logBuilder, so appends by callers go into this chain's log, and a child's
     * onCleared empties it.
     */
    public StringBuffer getLogBuffer() {

        final long start = System.currentTimeMillis();

        final StringBuffer sb = logBuilder;

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

        return sb;
    }

    /**
     * Entry point used by a child chain's onCleared. If the chain has already finished, it
     * forwards to onCleared; otherwise it starts every loader, posting them one by one on
     * mainHandler when the app state is initialized. It then schedules the fallback startLoading
     * unless the loader count is from 1 to order.
     */
    @Override
    public void release() {

        final long start = System.currentTimeMillis();

        // The loaders list is cleared before isAllFinished is checked.
        loaders.clear();

        if (isAllFinished()) {

            onCleared();

            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428929L) System.out.println(elapsed + "");

            return;
        }

        if (AppBootstrap.getAppState().isInitialized())
            mainHandler.post(this::loadFirstAd);
        else {

            // Synchronous version of tryLoadAd's steps for each loader. It does not check stopped,
            // so every loader in the chain starts, and bestPrice takes the last loader's ecpm.
            AdLoader loader = head;

            while (loader != null) {

                AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getLoaderId() + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getAdConfig().getSourceKey() + StringDecryptor.decrypt(""), logLevel);

                logBuilder.append(StringDecryptor.decrypt("")).append(getOrder()).append(StringDecryptor.decrypt(""));

                loader.markLoading();

                getSlotConfig().incrementClickCount(requestId);

                AdLoader next = loader.getNext();

                if (next == null) bestPrice = loader.getEcpm();

                loader = next;
            }
        }

        // Example with order 2: a count of 0 or 3 schedules startLoading after delayMs, and a
        // count of 1 only logs.
        if (!isWithinLimit()) {

            scheduleDelayedLoad();

        } else AdLogger.debug(logTag, logPrefix + StringDecryptor.decrypt(""));

        // current is reset to head after each release; pickBestLoader later moves it.
        selection.current = head;

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * False both before any observer is added and after all observers are deleted.
     */
    public boolean hasObservers() {

        final long start = System.currentTimeMillis();

        final boolean result = adObservable != null && adObservable.countObservers() > 0;

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

        return result;
    }

    /**
     * Walks from head and stops at the first disabled loader. selection.first is not reset, so a
     * value from an earlier call stays and is only replaced under the same rule. Example: A not
     * cacheable, B pending, C not pending: first goes A, stays A at B, then becomes C.
     */
    public void pickBestLoader() {

        final long start = System.currentTimeMillis();

        AdLoader adLoader = head;

        while (adLoader != null && adLoader.enabled) {

            if (selection.first != null) {

                // Once first is cacheable it is never replaced.
                if (!selection.first.isCacheable && !adLoader.isPending()) selection.first = adLoader;

            } else selection.first = adLoader;

            adLoader = adLoader.getNext();

        }

        // current prefers pendingLoader, then first's successor, then the parent's head. If none
        // of these applies, current keeps its previous value.
        if (selection.first != null) {

            if (pendingLoader != null) selection.current = pendingLoader;

            else {

                adLoader = selection.first.getNext();

                if (adLoader != null) selection.current = adLoader;

                else if (parent != null && parent.head != null)
                    selection.current = parent.head;

            }

        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Each call queues another startLoading; all of them are dropped together by
     * removeCallbacksAndMessages on mainHandler2.
     */
    public void scheduleDelayedLoad() {

        final long start = System.currentTimeMillis();

        mainHandler2.postDelayed(this::startLoading, delayMs);

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Same flow as loadAd; only the logged ecpm differs.
     */
    @Override
    public void onLoaderAdded(AdLoader loader) {

        final long start = System.currentTimeMillis();

        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getLoaderId() + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getEcpm(), logLevel);

        logBuilder.append(StringDecryptor.decrypt(""));
        logBuilder.append(loader.getTag());
        logBuilder.append(StringDecryptor.decrypt(""));
        logBuilder.append(StringDecryptor.decrypt(""));
        logBuilder.append(loader.getSourceName());
        logBuilder.append(StringDecryptor.decrypt(""));
        logBuilder.append(loader.getPriority());
        logBuilder.append(StringDecryptor.decrypt(""));

        onLoaderReady(loader);

        if (!reportEnabled) {

            if (head == null) {

                if (hasObservers()) {

                    AdEvent event = new AdEvent(StringDecryptor.decrypt(""));

                    adObservable.notifyObservers(event);
                }

            } else {

                startRequest();
            }
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Climbs through BaseAdChain ancestors: for chains C, B and A (the root), A's selection is
     * returned if its first is set, then B's, otherwise C's own. A parent that is not a
     * BaseAdChain ends the climb.
     */
    public AdSelection getLoaderQueue() {

        final long start = System.currentTimeMillis();

        if (parent != null && parent instanceof BaseAdChain) {

            final AdSelection selection = ((BaseAdChain) parent).getLoaderQueue();

            if (selection.first != null) {

                final long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1742283428929L) System.out.println(elapsed + "");

                return selection;
            }
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

        return selection;
    }

    /**
     * Compares raw priority numbers, so true means first has the larger number; onLoaderReady uses
     * it to keep the smaller one.
     */
    public boolean isHigherPriority(AdLoader first, AdLoader second) {

        final long start = System.currentTimeMillis();

        final boolean result = first.getPriority() > second.getPriority();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

        return result;
    }

    /**
     * The report uses the same ancestor-first selection as getLoaderQueue.
     */
    @Override
    public AdSelection getReportInfo() {

        final long start = System.currentTimeMillis();

        final AdSelection selection = getLoaderQueue();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

        return selection;
    }

    /**
     * Observers get an event tagged with this chain as source. Without observers, the current
     * first loader has its load cancelled and is offered back, dispatchLoaded runs in the
     * background, and the slot report is sent.
     */
    public void activateLoader(AdLoader loader) {
        final long start = System.currentTimeMillis();

        if (hasObservers()) {

            if (loadCount > 1) {

                AdLogger.debug(logTag, logPrefix + StringDecryptor.decrypt("") + loadCount + StringDecryptor.decrypt("") + loaderCounter.getLoadedCount());

            }
            AdEvent event = new AdEvent(StringDecryptor.decrypt(""));

            event.source = this;

            adObservable.notifyObservers(event);

        } else {

            AdLoader origin = pollFirstLoader();

            if (origin != null) origin.cancelLoad();

            // Called even when origin is null.
            offerLoader(origin);

            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

            ThreadUtil.runInBackground(this::dispatchLoaded);


            if (slotConfig != null) slotConfig.dispatchReport(placementId);
        }

        onIdle();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");
    }

    /**
     * Looks in this chain first, then asks the parent with the same flag; a root chain with
     * nothing to give returns null.
     */
    @Override
    public AdLoader takeLoader(boolean checkEnabled) {

        final long start = System.currentTimeMillis();

        AdLoader result = pollNextLoader(checkEnabled);

        if (result != null) {

            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428929L) System.out.println(elapsed + "");

            return result;
        }

        if (parent != null) {

            result = parent.takeLoader(checkEnabled);

            final long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428929L) System.out.println(elapsed + "");

            return result;
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

        return null;
    }

    /**
     * Observers get a price event only when bestPrice was set. A child chain then empties its log
     * and releases its parent, while a root chain delivers the result through requestAd and marks
     * itself preloaded.
     */
    @Override
    public void onCleared() {

        final long start = System.currentTimeMillis();

        if (hasObservers() && bestPrice >= 0.0) {

            AdEvent event = new AdEvent(StringDecryptor.decrypt(""));

            event.price = bestPrice;

            adObservable.notifyObservers(event);
        }

        if (parent != null) {

            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

            // Emptied before parent.release(), so the child's log does not carry over into the
            // next round.
            logBuilder.setLength(0);

            parent.release();

        } else {

            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

            requestAd();

            isPreloaded = true;
        }

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

    /**
     * Used after startLoading has enabled reporting. A null loader is only logged, but
     * checkCompletion still runs.
     */
    public void cacheLoader(AdLoader loader) {

        final long start = System.currentTimeMillis();

        if (loader != null) {

            AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getLoaderId() + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getSourceName(), logLevel);

            logBuilder.append(StringDecryptor.decrypt(""));

            detachLoader(loader);

            logEvent(placementId, loader);

            logBuilder.append(StringDecryptor.decrypt(""));

            appendLoader(loader);

            // Marks the chain finished, so a later onLoaderReady takes its early-return branch and
            // release forwards straight to onCleared.
            loadersFinished = true;

            loaders.add(loader);

            if (isChainEmpty()) slotConfig.dispatchReport(placementId);

        } else AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt(""), logLevel);

        checkCompletion();

        final long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428929L) System.out.println(elapsed + "");

    }

}
