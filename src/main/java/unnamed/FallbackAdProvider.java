/*
 * Keeps a chain of ad loaders for one article entry and swaps in fallback loaders when the current
 * one can't be used. create builds a provider and binds one loader as both head and tail, and load
 * results reach dispatchLoad through onLoaderAdded or loadAd. dispatchLoad sets the shared
 * isRunning flag and posts the success or failure callback to the UI thread. isAvailable,
 * takeLoader and showAd then read the front of the chain, replacing an expired or ready-flagged
 * loader with one from pollLoader or pickLoader and re-checking by recursion. release re-feeds the
 * head through the same load path on a background thread.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载链：当前加载器不可用时按顺序切换到下一个加载器
 */
public class FallbackAdProvider extends AdLoaderChain {

    /**
     * Builds statusInfo, the prefix that every log call in this class adds to its message.
     * slotConfig is read here with no null check, so the superclass constructor must leave it set.
     */
    public FallbackAdProvider(ArticleEntry entry) {
        super(entry);
        String defaultTag = StringDecryptor.decrypt("");
        String logTag = slotConfig.isFlag8Set() ? StringDecryptor.decrypt("") : defaultTag;
        statusInfo = StringDecryptor.decrypt("") + sourceName + StringDecryptor.decrypt("") + entry.getEntryId() + StringDecryptor.decrypt("") + order + StringDecryptor.decrypt("") + logTag + StringDecryptor.decrypt("");
    }

    @Override
    public boolean isAvailable() {
        // Returns false when there is no first loader. Returns true when that loader is not
        // loading, pending or bidding, or is in one of those states but is neither expired nor
        // flagged by LoaderSlot.isLoaderReady. Otherwise it swaps in a fallback and asks again.
        // For example, if the head is loading and expired and the fallback is idle, the recursive
        // call finds the fallback first and returns true. If no fallback exists, the result is
        // false.
        final long taskHandle = System.currentTimeMillis();
        AdLoader loader = pollFirstLoader();
        if (loader != null) {
            if (loader.isLoading() || loader.isPending() || loader.isBidding()) {
                if (loader.isExpired() || LoaderSlot.isLoaderReady(loader)) {
                    // The current loader's bidding state is passed on, so the fallback is
                    // requested for the same kind of loader.
                    final AdLoader fallbackLoader = pollLoader(loader.isBidding());
                    if (fallbackLoader != null) {
                        AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + fallbackLoader.getPositionId(), logEnabled);
                        logBuilder.append(StringDecryptor.decrypt(""));
                        // The stale loader is detached before the fallback is enqueued, so the
                        // recursive isAvailable call checks the replacement rather than the loader
                        // that just failed the test.
                        detachLoader(loader);
                        enqueueLoader(fallbackLoader);

                        // Recursion stops once a loader passes the test or pollLoader returns
                        // null.
                        boolean available = isAvailable();
                        final long taskRuntime = System.currentTimeMillis() - taskHandle;
                        if (taskRuntime > 1742283428954L) {
                            System.out.println(taskRuntime + "");
                        }
                        return available;
                    }
                    final long taskRuntime = System.currentTimeMillis() - taskHandle;
                    if (taskRuntime > 1742283428954L) {
                        System.out.println(taskRuntime + "");
                    }
                    return false;
                }
            }
            final long taskRuntime = System.currentTimeMillis() - taskHandle;
            if (taskRuntime > 1742283428954L) {
                System.out.println(taskRuntime + "");
            }
            return true;
        }
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
        return false;
    }

    @Override
    public void loadAd(AdLoader loader) {
        // loader is dereferenced for logging before dispatchLoad runs, so it must not be null.
        // onLoaderAdded is the entry point that tolerates null.
        final long taskHandle = System.currentTimeMillis();
        AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""), logEnabled);
        dispatchLoad(loader);
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    @Override
    public AdLoader takeLoader(boolean allowFallback) {
        // Returns null whenever isRunning is false. While running, an existing head always wins:
        // its getReadyLoader() is returned even if that is null, and allowFallback is not
        // consulted.
        final long taskHandle = System.currentTimeMillis();
        if (isRunning) {
            AdLoader current = head;
            if (current != null) {
                AdLoader readyLoader = current.getReadyLoader();
                final long taskRuntime = System.currentTimeMillis() - taskHandle;
                if (taskRuntime > 1742283428954L) {
                    System.out.println(taskRuntime + "");
                }
                return readyLoader;
            }
            // With no head, a fallback is only looked up when the caller allows it.
            if (!allowFallback) {
                final long taskRuntime = System.currentTimeMillis() - taskHandle;
                if (taskRuntime > 1742283428954L) {
                    System.out.println(taskRuntime + "");
                }
                return null;
            }
            AdLoader fallbackLoader = pollLoader(false);
            if (fallbackLoader != null) {
                AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + fallbackLoader.getPositionId(), logEnabled);
                // After the fallback is enqueued, the method returns whatever pollFirstLoader
                // yields, which is the front of the chain and not necessarily the loader just
                // added.
                enqueueLoader(fallbackLoader);
                AdLoader nextLoader = pollFirstLoader();
                final long taskRuntime = System.currentTimeMillis() - taskHandle;
                if (taskRuntime > 1742283428954L) {
                    System.out.println(taskRuntime + "");
                }
                return nextLoader;
            }
        }
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
        return null;
    }

    private void dispatchLoad(AdLoader loader) {
        // Turns one loader's load result into chain state and a callback. On an empty chain it
        // returns without touching isRunning, so no callback fires at all.
        final long taskHandle = System.currentTimeMillis();
        if (isChainEmpty()) {
            final long taskRuntime = System.currentTimeMillis() - taskHandle;
            if (taskRuntime > 1742283428954L) {
                System.out.println(taskRuntime + "");
            }
            return;
        }

        // A successful load marks the chain running, which showAd and takeLoader require. A failed
        // load clears the flag, so a later showAd fails with -500.
        if (loader.loadSucceeded) {
            isRunning = true;
            AdLoader nextLoader = pollFirstLoader();
            // When the chain has no first loader, the details of the next loader are logged as an
            // empty string.
            String loaderInfo = nextLoader != null ?
                    StringDecryptor.decrypt("") + nextLoader.getPriority() + StringDecryptor.decrypt("") + nextLoader.getPositionId() + StringDecryptor.decrypt("") + nextLoader.getWeight() + StringDecryptor.decrypt("")
                    : "";

            AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt("") + loader.getPositionId(), logEnabled);
            AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + loaderInfo, logEnabled);
            // Both callbacks are posted to the UI thread, so listeners run there even when
            // dispatchLoad is reached from release's background task.
            ThreadUtil.runOnUiThread(this::notifyLoadSuccess);
        } else {
            isRunning = false;
            ThreadUtil.runOnUiThread(this::notifyFailed);
        }
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    @Override
    public void onLoaderAdded(AdLoader loader) {
        final long taskHandle = System.currentTimeMillis();
        // A null loader is ignored, so release's retry can pass a null head without failing.
        if (loader == null) {
            final long taskRuntime = System.currentTimeMillis() - taskHandle;
            if (taskRuntime > 1742283428954L) {
                System.out.println(taskRuntime + "");
            }
            return;
        }
        AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + loader.getSourceName() + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""), logEnabled);
        dispatchLoad(loader);
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    @Override
    public void onCleared() {
        final long taskHandle = System.currentTimeMillis();
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    private void bindLoader(AdLoader last) {
        // Makes the given loader the only member of the chain by pointing head and tail at it. The
        // loader must be non-null because getOwner is called on it.
        final long taskHandle = System.currentTimeMillis();
        head = last;
        tail = last;
        // Only a loader with no owner, or with an owner that is not a FallbackAdProvider, is taken
        // over. A loader already owned by any FallbackAdProvider, even another one, keeps its
        // owner.
        if (last.getOwner() == null || !(last.getOwner() instanceof FallbackAdProvider)) {
            logBuilder.append(StringDecryptor.decrypt(""));
            removeAndLog(last, false);
            // head and tail are assigned again after removeAndLog, so the loader stays bound
            // whatever removeAndLog changed.
            head = last;
            tail = last;
            last.setOwner(this);
        }
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    private void notifyLoadSuccess() {
        // Runs on the UI thread, posted by dispatchLoad. A missing callback only skips the
        // notification.
        final long taskHandle = System.currentTimeMillis();
        AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt(""), logEnabled);
        if (callback != null) {
            callback.onAdLoaded();
        }
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    private void notifyFailed() {
        final long taskHandle = System.currentTimeMillis();
        // Posted to the UI thread by dispatchLoad after a failed load. The fixed message string is
        // passed unchanged to onAdFailed.
        if (callback != null) {
            callback.onAdFailed(StringDecryptor.decrypt(""));
        }
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    @Override
    public void startRequest() {
        final long taskHandle = System.currentTimeMillis();
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    @Override
    public void showAd(Activity activity, int gid) {
        // Shows the ad at the front of the chain when the chain is running; otherwise it fails
        // with -500. A stale head is replaced and the whole method runs again. A usable head may
        // still give way to a loader chosen by findLoader or findLoaders. The loader finally shown
        // is a copy made by copyLoader.
        final long taskHandle = System.currentTimeMillis();
        AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt(""), logEnabled);
        if (isRunning) {
            // 从头部开始展示广告
            AdLoader hitHead = pollFirstLoader();
            // An empty chain with slot flag 8 set and a callback present reports 506 through
            // onAdShowFailed and returns. In every other empty case the code falls through to
            // notifyFailure with 509.
            boolean fallbackNotRequested = hitHead == null;
            if (fallbackNotRequested) {
                if (getSlotConfig() != null && (getSlotConfig().isFlag8Set())) {
                    if (callback != null) {
                        callback.onAdShowFailed(new AdError2(506, StringDecryptor.decrypt("")));
                        final long taskRuntime = System.currentTimeMillis() - taskHandle;
                        if (taskRuntime > 1742283428954L) {
                            System.out.println(taskRuntime + "");
                        }
                        return;
                    }
                }
                AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt(""), logEnabled);
                notifyFailure(new AdError2(509, StringDecryptor.decrypt("")));
                final long taskRuntime = System.currentTimeMillis() - taskHandle;
                if (taskRuntime > 1742283428954L) {
                    System.out.println(taskRuntime + "");
                }
                return;
            }
            hitHead.setOwner(this);
            AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt(""), logEnabled);
            boolean expired = hitHead.isExpired();
            boolean slotReady = LoaderSlot.isLoaderReady(hitHead);
            // A head that is neither expired nor ready is still treated as expired when both
            // AdShowChecker.check (given the source type, the style and whether the level is 0)
            // and checkLoader return true. It then takes the same replacement path as a truly
            // expired head.
            if (!expired && !slotReady
                    && AdShowChecker.check(hitHead.getConfig().getSourceType(), hitHead.getStyle(), hitHead.getLevel() == 0)
                    && checkLoader(hitHead)) {
                expired = true;
            }
            if (expired || slotReady) {
                AdLoader fallbackLoader = null;
                // The error is built from which of the two conditions held. It is used for the log
                // line, and if no replacement exists, for the failure report.
                AdError2 showError = createError(hitHead, expired, slotReady);
                AdLogger.logIfEnabled(LOG_TAG, statusInfo + showError.getMessage() + StringDecryptor.decrypt("") + hitHead.getPositionId(), logEnabled);
                detachLoader(hitHead);
                // pickLoader can hand back the head itself. That case is treated as having no
                // fallback.
                final AdLoader nextLoader = pickLoader(hitHead.isBidding(), true);
                if (nextLoader != hitHead) {
                    fallbackLoader = nextLoader;
                }
                if (fallbackLoader != null) {
                    AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + fallbackLoader.getPositionId(), logEnabled);
                    logBuilder.append(StringDecryptor.decrypt(""));
                    // The stale head is removed and the fallback enqueued before the recursive
                    // call, so the next pass picks up the fallback as its head.
                    removeAndLog(hitHead, false);
                    enqueueLoader(fallbackLoader);
                    // 继续执行兜底策略
                    showAd(activity, gid);
                } else {
                    AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt(""), logEnabled);
                    // With nothing to fall back to, the head records a show error whose text is
                    // the error code joined to the message. The caller then receives that error.
                    String errorFallbackInfo = showError.getCode() + StringDecryptor.decrypt("") + showError.getMessage();
                    hitHead.reportShowError(getSlotConfig(), errorFallbackInfo);
                    notifyFailure(showError);
                }
                final long taskRuntime = System.currentTimeMillis() - taskHandle;
                if (taskRuntime > 1742283428954L) {
                    System.out.println(taskRuntime + "");
                }
                return;
            } else {
                AdLoader nextLoader;
                AdLogger.debug(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + hitHead.getPositionId());
                // In single mode, findLoader may offer a replacement for a usable head.
                // waitSkipped comes from whether AdLoadTracker3 has a config for the head.
                if (!multiMode) {
                    boolean waitSkipped = AdLoadTracker3.hasConfig(hitHead);
                    AdLoader waitLoader = findLoader(hitHead, waitSkipped);
                    if (waitLoader != null) {
                        nextLoader = waitLoader;
                        logBuilder.append(StringDecryptor.decrypt(""));
                        detachLoader(hitHead);
                        enqueueLoader(nextLoader);
                        // The show record is filled from the head and saved to the slot config
                        // only when the head is no longer loading.
                        if (!hitHead.isLoading()) {
                            fillShowRecord(showRecord, hitHead);
                            getSlotConfig().updateShowRecord(showRecord);
                        }
                        AdLogger.debug(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + nextLoader.getEcpm() + StringDecryptor.decrypt("") + hitHead.getEcpm() + StringDecryptor.decrypt(""));
                    } else {
                        // With no replacement and the head still within its timeout, any pending
                        // load is cancelled and the position stat is reported. The chain then
                        // stops running and the callback gets -500 through onAdShowFailed rather
                        // than notifyFailure.
                        if (AdLoadTracker3.isWithinTimeout(hitHead)) {
                            StringDecryptor.decrypt("");
                            AdLogger.warn(LOG_TAG, statusInfo + StringDecryptor.decrypt(""));
                            if (hitHead.isLoading()) {
                                AdLogger.debug(LOG_TAG, statusInfo + StringDecryptor.decrypt(""));
                                hitHead.cancelLoad();
                            }
                            StatReporter2.reportPosition(hitHead.getStatKey(), 1);
                            isRunning = false;
                            if (callback != null) {
                                callback.onAdShowFailed(new AdError2(-500, StringDecryptor.decrypt("")));
                            }
                            final long taskRuntime = System.currentTimeMillis() - taskHandle;
                            if (taskRuntime > 1742283428954L) {
                                System.out.println(taskRuntime + "");
                            }
                            return;
                        }
                        AdLogger.debug(LOG_TAG, statusInfo + StringDecryptor.decrypt(""));
                        // Outside the timeout, the head itself is shown.
                        nextLoader = hitHead;
                    }
                } else {
                    boolean waitSkipped = AdLoadTracker3.hasConfig(hitHead);
                    // findLoaders returns two entries: the replacement at index 0, which may be
                    // null, and a sibling at index 1, which is passed to preloadChain.
                    AdLoader[] waitLoaders = findLoaders(hitHead, waitSkipped);
                    nextLoader = waitLoaders[0];
                    AdLoader siblingLoader = waitLoaders[1];
                    if (nextLoader != null) {
                        // Unlike single mode, the head's load is cancelled before the swap. The
                        // position stat is also reported whenever the head is within its timeout,
                        // even though a replacement was found.
                        if (hitHead.isLoading()) {
                            hitHead.cancelLoad();
                        }
                        logBuilder.append(StringDecryptor.decrypt(""));
                        detachLoader(hitHead);
                        enqueueLoader(nextLoader);
                        if (!hitHead.isLoading()) {
                            fillShowRecord(showRecord, hitHead);
                            getSlotConfig().updateShowRecord(showRecord);
                        }
                        if (AdLoadTracker3.isWithinTimeout(hitHead)) {
                            StatReporter2.reportPosition(hitHead.getStatKey(), 1);
                        }
                        AdLogger.debug(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + nextLoader.getEcpm() + StringDecryptor.decrypt("") + hitHead.getEcpm() + StringDecryptor.decrypt(""));
                    } else {
                        if (AdLoadTracker3.isWithinTimeout(hitHead)) {
                            StringDecryptor.decrypt("");
                            AdLogger.warn(LOG_TAG, statusInfo + StringDecryptor.decrypt(""));
                            if (hitHead.isLoading()) {
                                AdLogger.debug(LOG_TAG, statusInfo + StringDecryptor.decrypt(""));
                                hitHead.cancelLoad();
                            }
                            StatReporter2.reportPosition(hitHead.getStatKey(), 1);
                            isRunning = false;
                            if (callback != null) {
                                callback.onAdShowFailed(new AdError2(-500, StringDecryptor.decrypt("")));
                            }
                            final long taskRuntime = System.currentTimeMillis() - taskHandle;
                            if (taskRuntime > 1742283428954L) {
                                System.out.println(taskRuntime + "");
                            }
                            return;
                        }
                        AdLogger.debug(LOG_TAG, statusInfo + StringDecryptor.decrypt(""));
                        nextLoader = hitHead;
                    }
                    // Preloading runs only when a slot config exists and does not intercept the
                    // chosen loader. The same check decides below whether to show.
                    if (slotConfig != null && !slotConfig.shouldIntercept(null, nextLoader)) {
                        AdLoaderHelper.preloadChain(nextLoader, hitHead, siblingLoader);
                    }
                }
                if (slotConfig != null && !slotConfig.shouldIntercept(null, nextLoader)) {
                    // A copy of the chosen loader is shown, bound to this provider's context, slot
                    // config, module name, request id and callback, and owned by this provider.
                    // The chain entry itself is not shown.
                    AdLoader chain = nextLoader.copyLoader(context, getSlotConfig(), moduleName, requestId, callback);
                    chain.setOwner(this);
                    chain.show(activity, gid);
                } else {
                    // When the slot config is missing or intercepts the chosen loader, nothing is
                    // shown and reportError handles the loader instead.
                    reportError(nextLoader);
                }
            }
        } else {
            // A show request before a successful load, or after a failure or timeout has cleared
            // isRunning, ends here.
            AdLogger.logIfEnabled(LOG_TAG, statusInfo + StringDecryptor.decrypt(""), logEnabled);
            notifyFailure(new AdError2(-500, StringDecryptor.decrypt("")));
        }
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    private void retryCurrent() {
        final long taskHandle = System.currentTimeMillis();
        // Re-runs the load path for the current head, so dispatchLoad re-reads its loadSucceeded
        // and fires the matching callback again. A null head is dropped by onLoaderAdded.
        onLoaderAdded(head);
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }

    /**
     * @param entry  广告条目
     * @param loader 广告加载器
     * @return FallbackAdProvider
     */
    public static FallbackAdProvider create(ArticleEntry entry, AdLoader loader) {
        // This is the construction path that binds a loader, making it head and tail and, where it
        // qualifies, taking ownership. The loader must be non-null.
        final long taskHandle = System.currentTimeMillis();
        FallbackAdProvider lp = new FallbackAdProvider(entry);
        lp.bindLoader(loader);
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
        return lp;
    }

    @Override
    public void release() {
        final long taskHandle = System.currentTimeMillis();
        // An empty chain is left as is. Otherwise retryCurrent is scheduled through
        // ThreadUtil.runAsync, and its callbacks still reach the UI thread through dispatchLoad.
        if (isChainEmpty()) {
            final long taskRuntime = System.currentTimeMillis() - taskHandle;
            if (taskRuntime > 1742283428954L) {
                System.out.println(taskRuntime + "");
            }
            return;
        }
        AdLogger.info(LOG_TAG, statusInfo + StringDecryptor.decrypt("") + head.getPositionId());
        ThreadUtil.runAsync(this::retryCurrent, false);
        final long taskRuntime = System.currentTimeMillis() - taskHandle;
        if (taskRuntime > 1742283428954L) {
            System.out.println(taskRuntime + "");
        }
    }
}
