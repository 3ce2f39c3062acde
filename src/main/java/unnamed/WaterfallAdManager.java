/*
 * Decides whether an ad can be shown from a waterfall of loaders kept by AdWaterfallController,
 * and shows it. isAvailable steps past spent loaders to report whether a usable one remains.
 * showAd takes the current loader, or asks LoaderSelector for one, and replaces it with a backup,
 * a higher-ranked preload or a bidder. It then shows through a newly created loader or reports a
 * failure. Every switch appends a marker to the shared logBuilder, then calls detachLoader and
 * enqueueLoader in that order. showAd and isAvailable call themselves again after a switch, so the
 * new current loader goes through the same checks.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class WaterfallAdManager extends AdWaterfallController {
    /**
     * The prefix is built once and starts every log line in this class. positionName and tagSuffix
     * are read after super(configEntry), so the base constructor must already have set them.
     */
    public WaterfallAdManager(ArticleEntry configEntry) {
        super(configEntry);
        StringBuilder logPrefixBuilder = new StringBuilder();
        logPrefix = logPrefixBuilder
                .append(StringDecryptor.decrypt(""))
                .append(positionName)
                .append(StringDecryptor.decrypt(""))
                .append(configEntry.getEntryId())
                .append(StringDecryptor.decrypt(""))
                .append(tagSuffix)
                .append(StringDecryptor.decrypt(""))
                .toString();
    }

    /**
     * Walks the shared loaders list in order and removes each loader that is done or that
     * LoaderSlot reports ready. It returns the first loader that is neither, and that loader stays
     * in the list. It returns null when the list is null or empty, when every entry was removed,
     * or when iteration throws. The removals change the shared list, so callers see a pruned
     * waterfall afterwards.
     */
    private AdLoader pollReadyLoader() {
        long begin = System.currentTimeMillis();
        if (loaders != null && loaders.size() != 0) {
            try {
                Iterator<AdLoader> mainLoaderIterator = loaders.iterator();
                while (mainLoaderIterator.hasNext()) {
                    AdLoader candidate = mainLoaderIterator.next();
                    if (candidate.isDone() || LoaderSlot.isLoaderReady(candidate)) {
                        // Removing through the iterator lets the list shrink while it is being
                        // walked, which a direct list removal here would not allow.
                        mainLoaderIterator.remove();
                        continue;
                    }
                    // Prints the elapsed milliseconds only when they exceed the fixed threshold.
                    // The same check comes before each return in this class.
                    long cost = System.currentTimeMillis() - begin;
                    if (cost > 1742283428952L) {
                        System.out.println(cost + "");
                    }
                    return candidate;
                }
            } catch (Exception exception) {
                // ignore
            }
            // Reached when every entry was pruned or iteration threw, because the exception is
            // swallowed; either way no loader is returned.
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1742283428952L) {
                System.out.println(cost + "");
            }
            return null;
        } else {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1742283428952L) {
                System.out.println(cost + "");
            }
            return null;
        }
    }

    /**
     * targetLoader may be null, but sourceLoader is dereferenced without a check, so it must be
     * non-null. The target is only taken out of its own chain and logged. The source, unless
     * recycled, is detached from this controller, logged and enqueued again, so it becomes the
     * loader this controller holds.
     */
    @Override
    public void onLoaderSwitched(AdLoader sourceLoader, AdLoader targetLoader) {
        long begin = System.currentTimeMillis();
        if (targetLoader != null) {
            if (targetLoader.getChain() != null) {
                logBuilder.append(StringDecryptor.decrypt(""));
                // This detaches from the chain that owns the target, which may be a different
                // controller than this one.
                targetLoader.getChain().detachLoader(targetLoader);
            }
            if (!targetLoader.isRecycled()) {
                logEvent(logTag, targetLoader);
            }
        }

        // A recycled source is left alone: it is not logged and not put back.
        if (!sourceLoader.isRecycled()) {
            logBuilder.append(StringDecryptor.decrypt(""));
            detachLoader(sourceLoader);
            logEvent(logTag, sourceLoader);
            enqueueLoader(sourceLoader);
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1742283428952L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns false when there is no current loader. Returns true when the current loader still
     * counts as usable. When it is spent, asks findNextLoader for a successor (passing whether the
     * loader was exhausted), switches to it and checks again by recursion. The waterfall is walked
     * until a usable loader turns up or no successor is found.
     */
    @Override
    public boolean isAvailable() {
        long begin = System.currentTimeMillis();
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            // Both halves must hold for the loader to count as spent. For example, recycled=true,
            // done=false, ready=false fails the second half, so the method returns true.
            // exhausted=true with done=true moves on to the next loader.
            if ((currentLoader.isRecycled() || currentLoader.isInvalid() || currentLoader.isExhausted())
                    && (currentLoader.isDone() || LoaderSlot.isLoaderReady(currentLoader))) {
                AdLoader nextLoader = findNextLoader(currentLoader.isExhausted());
                if (nextLoader != null) {
                    StringBuilder availableLogBuilder = new StringBuilder();
                    AdLogger.debug(tag,
                            availableLogBuilder
                                    .append(logPrefix)
                                    .append(StringDecryptor.decrypt(""))
                                    .append(nextLoader.getLoaderName())
                                    .toString(),
                            showTag);
                    // The marker is appended before detach and enqueue so the log entry matches
                    // the switch. Recursion then runs these checks on nextLoader.
                    logBuilder.append(StringDecryptor.decrypt(""));
                    detachLoader(currentLoader);
                    enqueueLoader(nextLoader);
                    boolean available = isAvailable();
                    long cost = System.currentTimeMillis() - begin;
                    if (cost > 1742283428952L) {
                        System.out.println(cost + "");
                    }
                    return available;
                } else {
                    long cost = System.currentTimeMillis() - begin;
                    if (cost > 1742283428952L) {
                        System.out.println(cost + "");
                    }
                    return false;
                }
            } else {
                long cost = System.currentTimeMillis() - begin;
                if (cost > 1742283428952L) {
                    System.out.println(cost + "");
                }
                return true;
            }
        } else {
            long cost = System.currentTimeMillis() - begin;
            if (cost > 1742283428952L) {
                System.out.println(cost + "");
            }
            return false;
        }
    }

    /**
     * The method can call itself once a replacement loader is enqueued, and each call runs the
     * whole selection again. Every path either shows through a created loader or reports an error
     * through notifyFailure, reportError or callback.onError.
     */
    @Override
    public void showAd(Activity activity, int sdkType) {
        long begin = System.currentTimeMillis();
        StringBuilder showLogBuilder = new StringBuilder();
        AdLogger.debug(tag,
                showLogBuilder
                        .append(logPrefix)
                        .append(StringDecryptor.decrypt(""))
                        .toString(),
                showTag);
        // With no current loader, the first result from LoaderSelector is adopted and dirty is
        // set. An empty result is only logged here; the null branch at the end reports the
        // failure.
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader == null) {
            AdLoader[] selectedLoaders = LoaderSelector.selectBestLoaders(positionName, controller, null, true, false);
            AdLoader selectedLoader = null;
            if (selectedLoaders.length > 0) {
                selectedLoader = selectedLoaders[0];
            }
            if (selectedLoader != null) {
                // Assigned locally so the rest of this call uses the selection without reading it
                // back from the base class.
                currentLoader = selectedLoader;
                dirty = true;
                enqueueLoader(selectedLoader);
            } else {
                StringBuilder showMissingLogBuilder = new StringBuilder();
                AdLogger.error(tag,
                        showMissingLogBuilder
                                .append(logPrefix)
                                .append(StringDecryptor.decrypt(""))
                                .toString());
            }
        }

        // Called before branching, so the loaders list is pruned even on paths that ignore the
        // returned loader.
        AdLoader preloadLoader = pollReadyLoader();
        if (currentLoader != null) {
            // Registered first so that any result from this loader comes back to this manager.
            currentLoader.setListener(this);
            StringBuilder currentLogBuilder = new StringBuilder();
            AdLogger.debug(tag,
                    currentLogBuilder
                            .append(logPrefix)
                            .append(StringDecryptor.decrypt(""))
                            .toString(),
                    showTag);
            boolean isDone = currentLoader.isDone();
            boolean isReady = LoaderSlot.isLoaderReady(currentLoader);
            // tryShowLoader runs only when the loader is neither done nor ready and AdLoadManager2
            // allows the placement; a zero retry count is passed as a flag. Because of
            // short-circuiting, a refused placement never reaches tryShowLoader. Success marks the
            // loader done, which sends it into the replacement branch below.
            if (!isDone
                    && !isReady
                    && AdLoadManager2.isPlacementAllowed(currentLoader.getConfig().getPlacementName(), currentLoader.getSlotType(), currentLoader.getRetryCount() == 0)
                    && tryShowLoader(currentLoader)) {
                isDone = true;
            }
            // A done or ready loader is not shown here. An error is built from its state and the
            // method looks for a replacement.
            if (isDone || isReady) {
                AdError2 loaderError = buildError(currentLoader, isDone, isReady);
                StringBuilder currentReadyLogBuilder = new StringBuilder();
                AdLogger.debug(tag,
                        currentReadyLogBuilder
                                .append(logPrefix)
                                .append(loaderError.getMessage())
                                .append(StringDecryptor.decrypt(""))
                                .append(currentLoader.getLoaderName())
                                .toString(),
                        showTag);
                // The loader from pollReadyLoader is preferred. Only when it is null is the
                // current loader detached and pickLoader asked for another one.
                AdLoader finalPreloadLoader = preloadLoader;
                if (preloadLoader != null) {
                    StringBuilder preloadLogBuilder = new StringBuilder();
                    AdLogger.debug(tag,
                            preloadLogBuilder
                                    .append(logPrefix)
                                    .append(StringDecryptor.decrypt(""))
                                    .append(preloadLoader.getLoaderName())
                                    .toString(),
                            showTag);
                } else {
                    detachLoader(currentLoader);
                    finalPreloadLoader = pickLoader(currentLoader.isExhausted(), true);
                    // Dropping the current loader itself keeps the recursive showAd from running
                    // again on the same failed loader.
                    if (finalPreloadLoader == currentLoader) {
                        finalPreloadLoader = null;
                    }
                    if (finalPreloadLoader != null) {
                        StringBuilder finalPreloadLogBuilder = new StringBuilder();
                        AdLogger.debug(tag,
                                finalPreloadLogBuilder
                                        .append(logPrefix)
                                        .append(StringDecryptor.decrypt(""))
                                        .append(finalPreloadLoader.getLoaderName())
                                        .toString(),
                                showTag);
                    }
                }

                // With a replacement, the current loader is removed, the replacement enqueued, and
                // showAd runs again on it. Without one, the loader is marked with the error's code
                // and message and failure 503 is reported.
                if (finalPreloadLoader != null) {
                    logBuilder.append(StringDecryptor.decrypt(""));
                    removeAndLog(currentLoader, false);
                    enqueueLoader(finalPreloadLoader);
                    showAd(activity, sdkType);
                } else {
                    StringBuilder errorReportLogBuilder = new StringBuilder();
                    AdLogger.debug(tag,
                            errorReportLogBuilder
                                    .append(logPrefix)
                                    .append(StringDecryptor.decrypt(""))
                                    .toString(),
                            showTag);
                    String errorDetail = loaderError.getCode() + StringDecryptor.decrypt("") + loaderError.getMessage();
                    currentLoader.markError(getController(), errorDetail);
                    notifyFailure(new AdError2(503, loaderError.getMessage()));
                }
            } else {
                // Reached when the current loader is neither done nor ready and tryShowLoader did
                // not succeed. It is now compared against preloads and bidders.
                StringBuilder waitingLogBuilder = new StringBuilder();
                AdLogger.info(tag,
                        waitingLogBuilder
                                .append(logPrefix)
                                .append(StringDecryptor.decrypt(""))
                                .append(currentLoader.getLoaderName())
                                .toString());
                // needRight comes from AdLoadTracker3 and only affects which candidate findLoader
                // or findLoaders returns.
                boolean needRight = AdLoadTracker3.hasConfig(currentLoader);
                AdLoader bidLoader;
                // Serial mode: the preload may first take the current slot, then a single bidder
                // is looked for.
                if (!parallelMode) {
                    // preloadLoader may be null here. A negative result means the preload ranks
                    // above the current loader.
                    int preloadCompare = compareLoaders(currentLoader, preloadLoader);
                    if (preloadCompare < 0) {
                        AdLoader upgradedCurrentLoader = preloadLoader;
                        logBuilder.append(StringDecryptor.decrypt(""));
                        // The same object is detached and enqueued, which moves the preload into
                        // the current slot. The old current loader is not detached on this path.
                        detachLoader(preloadLoader);
                        enqueueLoader(upgradedCurrentLoader);
                        currentLoader = upgradedCurrentLoader;
                    }

                    // When a bidder is found, it takes the slot and the replaced loader is logged
                    // and reported unless recycled.
                    bidLoader = findLoader(currentLoader, needRight);
                    if (bidLoader != null) {
                        logBuilder.append(StringDecryptor.decrypt(""));
                        detachLoader(currentLoader);
                        enqueueLoader(bidLoader);
                        if (!currentLoader.isRecycled()) {
                            logEvent(logTag, currentLoader);
                            getController().dispatchReport(logTag);
                        }
                        StringBuilder compareLogBuilder = new StringBuilder();
                        AdLogger.info(tag,
                                compareLogBuilder
                                        .append(logPrefix)
                                        .append(StringDecryptor.decrypt(""))
                                        .append(bidLoader.getAdName())
                                        .append(StringDecryptor.decrypt(""))
                                        .append(currentLoader.getAdName())
                                        .append(StringDecryptor.decrypt(""))
                                        .toString());
                    } else {
                        // With no bidder and the loader still within its timeout, the show is
                        // abandoned. dirty is cleared, the position is reported, and the loader is
                        // logged or, if recycled, released. callback gets error -500 and the
                        // method returns. Past the timeout, the current loader itself is shown.
                        if (AdLoadTracker3.isWithinTimeout(currentLoader)) {
                            StringDecryptor.decrypt("");
                            StringBuilder compareErrorLogBuilder = new StringBuilder();
                            AdLogger.warn(tag,
                                    compareErrorLogBuilder
                                            .append(logPrefix)
                                            .append(StringDecryptor.decrypt(""))
                                            .toString());
                            dirty = false;
                            StatReporter2.reportPosition(currentLoader.getReportId(), 1);
                            if (!currentLoader.isRecycled()) {
                                logEvent(logTag, currentLoader);
                                getController().dispatchReport(logTag);
                            } else {
                                StringBuilder recycledLogBuilder = new StringBuilder();
                                AdLogger.info(tag,
                                        recycledLogBuilder
                                                .append(logPrefix)
                                                .append(StringDecryptor.decrypt(""))
                                                .toString());
                                currentLoader.release();
                            }
                            if (callback != null) {
                                callback.onError(new AdError2(-500, StringDecryptor.decrypt("")));
                            }
                            long cost = System.currentTimeMillis() - begin;
                            if (cost > 1742283428952L) {
                                System.out.println(cost + "");
                            }
                            return;
                        } else {
                            StringBuilder continueLogBuilder = new StringBuilder();
                            AdLogger.info(tag,
                                    continueLogBuilder
                                            .append(logPrefix)
                                            .append(StringDecryptor.decrypt(""))
                                            .toString());
                            bidLoader = currentLoader;
                        }
                    }
                } else {
                    // Parallel mode: findLoaders returns a pair, the bidder at index 0 and the
                    // base loader at index 1, so the array needs at least two entries.
                    AdLoader[] compareLoaders = findLoaders(currentLoader, needRight);
                    bidLoader = compareLoaders[0];
                    AdLoader baseLoader = compareLoaders[1];
                    if (bidLoader != null) {
                        AdLoader hotLoader = bidLoader;
                        // A recycled current loader is released before it is swapped out. The
                        // check that follows therefore skips logging it.
                        if (currentLoader.isRecycled()) {
                            currentLoader.release();
                        }
                        logBuilder.append(StringDecryptor.decrypt(""));
                        detachLoader(currentLoader);
                        enqueueLoader(bidLoader);
                        if (!currentLoader.isRecycled()) {
                            logEvent(logTag, currentLoader);
                            getController().dispatchReport(logTag);
                        }
                        // Unlike serial mode, the position is reported here even when a bidder
                        // won, provided the replaced loader is still within its timeout.
                        if (AdLoadTracker3.isWithinTimeout(currentLoader)) {
                            StatReporter2.reportPosition(currentLoader.getReportId(), 1);
                        }
                        StringBuilder parallelLogBuilder = new StringBuilder();
                        AdLogger.info(tag,
                                parallelLogBuilder
                                        .append(logPrefix)
                                        .append(StringDecryptor.decrypt(""))
                                        .append(hotLoader.getAdName())
                                        .append(StringDecryptor.decrypt(""))
                                        .append(currentLoader.getAdName())
                                        .append(StringDecryptor.decrypt(""))
                                        .toString());
                    } else {
                        // Same abandon-or-continue rule as the serial branch: within the timeout
                        // the show fails with -500, otherwise the current loader is shown.
                        if (AdLoadTracker3.isWithinTimeout(currentLoader)) {
                            StringDecryptor.decrypt("");
                            StringBuilder parallelErrorLogBuilder = new StringBuilder();
                            AdLogger.warn(tag,
                                    parallelErrorLogBuilder
                                            .append(logPrefix)
                                            .append(StringDecryptor.decrypt(""))
                                            .toString());
                            dirty = false;
                            StatReporter2.reportPosition(currentLoader.getReportId(), 1);
                            if (!currentLoader.isRecycled()) {
                                logEvent(logTag, currentLoader);
                                getController().dispatchReport(logTag);
                            } else {
                                StringBuilder recycledParallelLogBuilder = new StringBuilder();
                                AdLogger.info(tag,
                                        recycledParallelLogBuilder
                                                .append(logPrefix)
                                                .append(StringDecryptor.decrypt(""))
                                                .toString());
                                currentLoader.release();
                            }
                            if (callback != null) {
                                callback.onError(new AdError2(-500, StringDecryptor.decrypt("")));
                            }
                            long cost = System.currentTimeMillis() - begin;
                            if (cost > 1742283428952L) {
                                System.out.println(cost + "");
                            }
                            return;
                        } else {
                            StringBuilder continueParallelLogBuilder = new StringBuilder();
                            AdLogger.info(tag,
                                    continueParallelLogBuilder
                                            .append(logPrefix)
                                            .append(StringDecryptor.decrypt(""))
                                            .toString());
                            bidLoader = currentLoader;
                        }
                    }

                    // The chain is preloaded only when the chosen loader's eCPM is not below the
                    // controller's limit. baseLoader may be null.
                    if (controller != null) {
                        if (!controller.isEcpmBelowLimit(null, bidLoader)) {
                            AdLoaderHelper.preloadChain(bidLoader, currentLoader, baseLoader);
                        }
                    }
                }

                // bidLoader is non-null here, because each branch either found one, fell back to
                // currentLoader or returned. The ad is shown through a new loader from
                // createLoader, with its listener set before show. A missing controller or an eCPM
                // below the limit sends bidLoader to reportError instead.
                if (controller != null && !controller.isEcpmBelowLimit(null, bidLoader)) {
                    AdLoader showLoader = bidLoader.createLoader(context, getController(), moduleName, requestId, callback);
                    showLoader.setListener(this);
                    showLoader.show(activity, sdkType);
                } else {
                    reportError(bidLoader);
                }
            }
        } else {
            // No loader could be found or selected, so nothing is shown.
            StringBuilder missingLogBuilder = new StringBuilder();
            AdLogger.debug(tag,
                    missingLogBuilder
                            .append(logPrefix)
                            .append(StringDecryptor.decrypt(""))
                            .toString(),
                    showTag);
            // dirty is cleared, and the failure code depends on the controller: 509 when the entry
            // for requestId is enabled, otherwise 500.
            dirty = false;
            AdError2 showError;
            if (getController().isEntryEnabled(requestId)) {
                showError = new AdError2(509, StringDecryptor.decrypt(""));
            } else {
                showError = new AdError2(500, StringDecryptor.decrypt(""));
            }
            notifyFailure(showError);
        }
        long cost = System.currentTimeMillis() - begin;
        if (cost > 1742283428952L) {
            System.out.println(cost + "");
        }
    }
}
