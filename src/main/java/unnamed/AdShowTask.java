/*
 * Picks and shows an ad for a chain of loaders, using the chain's loader queue, its `dirty` flag,
 * `logBuilder` and `callback` as shared state. `loadAndShowAd` takes the chain's current loader
 * or, failing that, the first loader from `LoaderSelector`; with none at all it hands the show to
 * the parent chain, or reports an error if there is no parent. A loader that has already shown, or
 * that `LoaderSlot.isLoaderReady` flags, is replaced by another candidate and the flow restarts
 * through `showAd`. Otherwise the chain may switch loaders, using one candidate or two depending
 * on `useMultiLoader`, before it recreates and shows the loader or calls `reportError`.
 * `isAvailable` applies the same replacement rule recursively.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class AdShowTask extends BaseAdChain {

    /**
     * `sourceName` and `order` are read after `super(articleEntry)`, so the prefix holds whatever
     * the base constructor left in them.
     */
    public AdShowTask(ArticleEntry articleEntry) {
        super(articleEntry);

        this.logPrefix = StringDecoder.decrypt("") + sourceName
                + StringDecoder.decrypt("") + articleEntry.getArticleId()
                + StringDecoder.decrypt("") + order
                + StringDecoder.decrypt("");
    }

    /**
     * Everything here runs synchronously; a retry is a nested `chain.showAd` call, which for an
     * `AdShowTask` chain comes straight back into this method.
     */
    public static void loadAndShowAd(BaseAdChain chain, Activity activity, int id) {
        long start = System.currentTimeMillis();
        Logger4.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));

        AdLoader loader = chain.takeLoader(true);
        // `bestLoader` is ranked over `chain.loaders` as it stands now, before the fallback below
        // can enqueue anything.
        AdLoader bestLoader = pickBestLoader(chain.loaders);
        if (chain.loaders.size() > 0) {
            chain.getSlotConfig().setPlacementId(chain.placementId);
        }
        // Only the first selected loader is kept; an empty array leaves `loader` null. A loader
        // found this way is enqueued and marks the chain dirty.
        if (loader == null) {
            AdLoader[] loaders = LoaderSelector.selectBestLoaders(chain.sourceName, chain.slotConfig, null, true, false);
            if (loaders.length > 0) {
                loader = loaders[0];
            }

            if (loader != null) {
                chain.dirty = true;
                chain.enqueueLoader(loader);
            } else {
                Logger4.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
            }
        }

        // With no loader at all, a parent chain takes over the show. Only a root chain reports an
        // error: it clears `dirty`, then sends code 509 when the slot config says its limit is
        // reached for this context, and 500 otherwise.
        if (loader == null) {
            if (chain.parent != null) {
                Logger4.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
                chain.parent.showAd(activity, id);
            } else {
                Logger4.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
                chain.dirty = false;
                int code;
                String message;
                if (chain.getSlotConfig().isLimitReached(chain.context)) {
                    code = 509;
                    message = StringDecoder.decrypt("");
                } else {
                    code = 500;
                    message = StringDecoder.decrypt("");
                }
                if (chain.callback != null) {
                    chain.callback.onError(new AdError2(code, message));
                }
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1742283428958L) {
                System.out.println(cost + "");
            }
            return;
        }

        loader.setAdChain(chain);
        Logger4.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
        boolean hasShowed = loader.hasShown();
        boolean isLoaderReady = LoaderSlot.isLoaderReady(loader);
        // A loader that has not shown and is not flagged can still be treated as shown. This
        // happens when `SessionReporter` allows its placement (passing whether its level is 0) and
        // `shouldSwitchLoader` agrees, which sends it down the replacement path.
        if (!hasShowed && !isLoaderReady && SessionReporter.isPlacementAllowed(loader.getAdSource()
                .getSourceId(), loader.getPositionId(), loader.getLevel() == 0)
                && chain.shouldSwitchLoader(loader)) {
            hasShowed = true;
        }

        // Replacement prefers `bestLoader` from the original list and removes it from
        // `chain.loaders`. Otherwise the current loader is detached and `findLoader` is asked for
        // another. A result identical to the current loader is discarded, so the loader is never
        // retried against itself.
        if (hasShowed || isLoaderReady) {

            AdError2 error = chain.createError(loader, hasShowed, isLoaderReady);
            Logger4.logInfo(chain.logTag, chain.logPrefix + error.getMessage() + StringDecoder.decrypt("") + loader.getPlatformName());
            if (bestLoader != null) {
                chain.loaders.remove(bestLoader);
                Logger4.logWarn(chain.logTag, chain.logPrefix + StringDecoder.decrypt("") + bestLoader.getPlatformName(), chain.delayMs);
            } else {
                chain.detachLoader(loader);
                bestLoader = chain.findLoader(loader.isFailed(), true);
                if (bestLoader == loader) {
                    bestLoader = null;
                }
                if (bestLoader != null) {
                    Logger4.logWarn(chain.logTag, chain.logPrefix + StringDecoder.decrypt("") + bestLoader.getPlatformName(), chain.delayMs);
                }
            }

            // With a replacement, the old loader is removed, the replacement is enqueued and the
            // whole flow restarts. Without one, the show failure is reported as the error code and
            // message joined together, and the callback gets the error built by `createError`.
            if (bestLoader != null) {
                Logger4.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decrypt("") + bestLoader.getPlatformName());
                chain.logBuilder.append(StringDecoder.decrypt(""));
                chain.removeAndLog(loader, false);
                chain.enqueueLoader(bestLoader);
                chain.showAd(activity, id);
            } else {
                Logger4.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
                String code = error.getCode() + StringDecoder.decrypt("") + error.getMessage();
                loader.reportShowFailed(chain.getSlotConfig(), code);
                if (chain.callback != null) {
                    chain.callback.onError(error);
                }
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1742283428958L) {
                System.out.println(cost + "");
            }
            return;
        }

        Logger4.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decrypt("") + loader.getPlatformName());

        // `locked` is computed once and passed to both `switchLoader` and `findLoaders`.
        boolean locked = AdLoadTracker3.hasConfig(loader);

        AdLoader[] loaders;
        // Single-loader mode: a replacement from `switchLoader` takes over the slot. If there is
        // none and the loader is within its timeout, the attempt is abandoned: an unloaded loader
        // is detached and logged, a loaded one is destroyed, `dirty` is cleared and the callback
        // gets -500. Outside the timeout the current loader carries on.
        if (!chain.useMultiLoader) {
            AdLoader nextLoader = chain.switchLoader(loader, locked);
            // 切换平台
            if (nextLoader != null) {
                chain.logBuilder.append(StringDecoder.decrypt(""));
                chain.detachLoader(loader);
                chain.enqueueLoader(nextLoader);
                if (!loader.isLoaded()) {
                    chain.logEvent(chain.placementId, loader);
                    chain.getSlotConfig().setPlacementId(chain.placementId);
                }
                Logger4.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decrypt("") + nextLoader.getPriority() + StringDecoder.decrypt("") + loader.getPriority() + StringDecoder.decrypt(""));
                loader = nextLoader;
            } else {
                if (AdLoadTracker3.isWithinTimeout(loader)) {
                    StringDecoder.decrypt("");
                    Logger4.logError(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
                    StatReporter2.reportPosition(loader.getStatType(), 1);
                    if (!loader.isLoaded()) {
                        chain.logBuilder.append(StringDecoder.decrypt(""));
                        chain.detachLoader(loader);
                        chain.logEvent(chain.placementId, loader);
                        chain.getSlotConfig().setPlacementId(chain.placementId);
                    } else {
                        Logger4.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
                        loader.destroy();
                    }
                    chain.dirty = false;
                    if (chain.callback != null) {
                        chain.callback.onError(new AdError2(-500, StringDecoder.decrypt("")));
                    }
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1742283428958L) {
                        System.out.println(cost + "");
                    }
                    return;
                } else {
                    Logger4.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
                }
            }
        } else {
            // `findLoaders` must return at least two slots. Index 0 is the loader to show and
            // index 1 is only handed to `preloadChain`.
            loaders = chain.findLoaders(loader, locked);
            AdLoader nextLoader = loaders[0];
            AdLoader nextLoader2 = loaders[1];

            if (nextLoader != null) {
                // A loaded current loader is destroyed before it is detached in favour of the
                // replacement.
                if (loader.isLoaded()) {
                    loader.destroy();
                }
                chain.logBuilder.append(StringDecoder.decrypt(""));
                chain.detachLoader(loader);
                chain.enqueueLoader(nextLoader);
                if (!loader.isLoaded()) {
                    chain.logEvent(chain.placementId, loader);
                    chain.getSlotConfig().setPlacementId(chain.placementId);
                }
                if (AdLoadTracker3.isWithinTimeout(loader)) {
                    StatReporter2.reportPosition(loader.getStatType(), 1);
                }
                Logger4.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decrypt("") + nextLoader.getPriority() + StringDecoder.decrypt("") + loader.getPriority() + StringDecoder.decrypt(""));
            } else {
                if (AdLoadTracker3.isWithinTimeout(loader)) {
                    StringDecoder.decrypt("");
                    Logger4.logError(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
                    StatReporter2.reportPosition(loader.getStatType(), 1);
                    if (!loader.isLoaded()) {
                        chain.logBuilder.append(StringDecoder.decrypt(""));
                        chain.detachLoader(loader);
                        chain.logEvent(chain.placementId, loader);
                        chain.getSlotConfig().setPlacementId(chain.placementId);
                    } else {
                        Logger4.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
                        loader.destroy();
                    }
                    chain.dirty = false;
                    if (chain.callback != null) {
                        chain.callback.onError(new AdError2(-500, StringDecoder.decrypt("")));
                    }
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1742283428958L) {
                        System.out.println(cost + "");
                    }
                    return;
                } else {
                    Logger4.logDebug(chain.logTag, chain.logPrefix + StringDecoder.decrypt(""));
                }
                // If there is no replacement and the loader is outside its timeout, the current
                // loader carries on as `nextLoader`.
                nextLoader = loader;
            }

            // When the slot config is not request-ready for the chosen loader, `preloadChain`
            // receives the chosen loader, the original loader and the second candidate.
            if (chain.getSlotConfig() != null
                    && !chain.getSlotConfig().isRequestReady(null, nextLoader)) {
                AdLoaderHelper.preloadChain(nextLoader, loader, nextLoader2);
            }
            loader = nextLoader;
        }

        // A null slot config falls to `reportError`. Only a present config whose `isRequestReady`
        // is false leads to recreating the loader with the chain's request ID, config, module
        // name, context and callback, rebinding it and calling `show`.
        if (chain.getSlotConfig() != null
                && !chain.getSlotConfig().isRequestReady(null, loader)) {
            loader = loader.recreate(chain.requestId, chain.getSlotConfig(), chain.moduleName, chain.context, chain.callback);
            loader.setAdChain(chain);
            loader.show(activity, id);
        } else {
            chain.reportError(loader);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428958L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Ranks by priority, then level, then score, highest first. Because every comparison is
     * strict, a full tie keeps the earlier loader, and an empty list returns null. Example: for
     * (priority 2, level 1, score 5) then (2, 1, 9), the second wins on score; a later (3, 0, 0)
     * beats both on priority.
     */
    private static AdLoader pickBestLoader(List<AdLoader> loaders) {
        long start = System.currentTimeMillis();
        AdLoader loader = null;
        for (AdLoader next : loaders) {
            if (loader == null
                    || (loader.getPriority() == next.getPriority() ?
                    (loader.getLevel() == next.getLevel() ?
                            loader.getScore() < next.getScore() :
                            loader.getLevel() < next.getLevel()) :
                    loader.getPriority() < next.getPriority())) {
                loader = next;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428958L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    /**
     * Counts the head loader as available unless it is loaded, loading or failed and also shown or
     * flagged by `LoaderSlot`. Such a loader is detached, `findNextLoader` supplies a replacement
     * and the check recurses. The recursion ends with true at a usable loader, or false when no
     * replacement remains. This check changes the queue. With no head loader it defers to the
     * parent, and without a parent it returns false.
     */
    @Override
    public boolean isAvailable() {
        long start = System.currentTimeMillis();
        AdLoader loader = pollLoader2(true);
        if (loader != null) {
            if ((loader.isLoaded()
                    || loader.isLoading()
                    || loader.isFailed())
                    &&
                    (loader.hasShown()
                            || LoaderSlot.isLoaderReady(loader))) {
                AdLoader nextLoader = findNextLoader(loader.isFailed());
                // 切换平台
                if (nextLoader != null) {
                    Logger4.logWarn(logTag, logPrefix + StringDecoder.decrypt("") + nextLoader.getPlatformName(), delayMs);
                    logBuilder.append(StringDecoder.decrypt(""));

                    detachLoader(loader);
                    enqueueLoader(nextLoader);
                    boolean b = isAvailable();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1742283428958L) {
                        System.out.println(cost + "");
                    }
                    return b;
                } else {
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1742283428958L) {
                        System.out.println(cost + "");
                    }
                    return false;
                }

            } else {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1742283428958L) {
                    System.out.println(cost + "");
                }
                return true;
            }
        } else if (parent != null) {
            boolean b = parent.isAvailable();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1742283428958L) {
                System.out.println(cost + "");
            }
            return b;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428958L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * Delegates to the static flow, passing this chain; the restarts inside that flow call back
     * into this method.
     */
    @Override
    public void showAd(Activity activity, int id) {
        long start = System.currentTimeMillis();
        loadAndShowAd(this, activity, id);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1742283428958L) {
            System.out.println(cost + "");
        }
    }

}
