/*
 * Stores ad loaders in the entry map inherited from AdCacheManager and serves them through the
 * AdTimer interface. Each key is a prefix from StringDecryptor.decrypt joined to the caller's
 * scene, position or type id. Most methods build that key and delegate to an inherited routine
 * such as addLoader3, addEntries, findLoader, selectLoader, getEntries, clearLoaders or
 * fetchEntries. hasAdLoader and describeEntries instead read entryMap directly. The lookups build
 * an AdRequest2 whose flags set strict or loose matching, whether shared loaders count, and retry.
 * Callers pass bare ids; an id that is already prefixed gets prefixed twice and will not match.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderRegistry extends AdCacheManager implements AdTimer {

    /**
     * Appends a suffix to the inherited logTag, so log lines from this registry carry their own
     * tag.
     */
    public AdLoaderRegistry() {
        this.logTag = logTag + StringDecryptor.decrypt("");
    }

    /**
     * Marks the loader as cached before it is stored under the prefixed scene key through
     * addLoader3; dropLoader also ends up here.
     */
    @Override
    public void putLoader(String sceneId, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        adLoader.markCached();
        this.addLoader3(StringDecryptor.decrypt("") + sceneId, adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Takes the loader set the holder keeps for the bare sceneId and adds it to this registry's
     * entries under the prefixed key.
     */
    @Override
    public void bindLoaderListener(String sceneId, AdInfoHolder adInfoHolder) {
        long currentTimeMillis = System.currentTimeMillis();
        this.addEntries(StringDecryptor.decrypt("") + sceneId, adInfoHolder.getLoaderSet(sceneId));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Produces the builder's initial text, then, only if a set exists for the prefixed key, the
     * key and each slot's loader id in the set's sorted order. An unknown id yields just the
     * initial text and never null.
     */
    @Override
    public String describeEntries(String positionId) {
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(""));
        String key = StringDecryptor.decrypt("") + positionId;
        ConcurrentSkipListSet<LoaderSlot> slotSet = entryMap.get(key);
        if (slotSet != null) {
            sb.append(StringDecryptor.decrypt(""));
            sb.append(key);
            sb.append(StringDecryptor.decrypt(""));
            for (LoaderSlot slot : slotSet) {
                sb.append(slot.loader.getLoaderId());
                sb.append(StringDecryptor.decrypt(""));
            }
        }
        String sb2 = sb.toString();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return sb2;
    }

    /**
     * Only looks the loader up through the inherited three-argument findLoader with the prefixed
     * key; nothing is constructed in this method.
     */
    @Override
    public AdLoader createLoader(String sceneId, String adId, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader adLoader = this.findLoader(StringDecryptor.decrypt("") + sceneId, adId, i);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    /**
     * Asks selectLoaders for all matches with strict matching and retry always on, and useCache
     * mapped to setIncludeShared. Note that adType feeds setSceneId, while the prefixed sceneId is
     * the key given to create.
     */
    @Override
    public AdLoader[] getLoaders(String sceneId, @Nullable String positionId, @Nullable String adType, @Nullable AdLoader adLoader, boolean useCache) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader[] loaders = selectLoaders(AdRequest2.Builder.create(StringDecryptor.decrypt("") + sceneId)
                .setStrict(true)
                .setPositionId(positionId)
                .setSceneId(adType)
                .setLoader(adLoader)
                .setIncludeShared(useCache)
                .setRetry(true)
                .build());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    /**
     * Builds the same request as getLoaders, but retry is chosen by the caller and selectLoader
     * returns a single loader.
     */
    @Override
    public AdLoader findLoader(String sceneId, @Nullable String positionId, @Nullable String adType, @Nullable AdLoader adLoader, boolean useCache, boolean retry) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader adLoader2 = selectLoader(AdRequest2.Builder.create(StringDecryptor.decrypt("") + sceneId)
                .setStrict(true)
                .setPositionId(positionId)
                .setSceneId(adType)
                .setLoader(adLoader)
                .setIncludeShared(useCache)
                .setRetry(retry)
                .build());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return adLoader2;
    }

    /**
     * Reports whether any loader stored under the prefixed adType key has a load controller whose
     * custom position id equals positionId. A null adType returns false at once. When
     * shouldForceLoad is on, slots whose loader isIdle are also dropped; for example, with one
     * idle slot and one matching active slot, the result is still true.
     */
    @Override
    public boolean hasAdLoader(String positionId, String adType) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adType == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283428988L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        String key = StringDecryptor.decrypt("") + adType;
        if (this.entryMap.containsKey(key)) {
            ConcurrentSkipListSet<LoaderSlot> copy = this.entryMap.get(key);
            AbstractSet<LoaderSlot> slotSet = copy;
            if (slotSet != null && !copy.isEmpty()) {
                // Only a non-empty set goes through filterActive; an empty set is kept as it is.
                copy = filterActive(copy);
                slotSet = copy;
            }
            if (AppBootstrap.isConfigLoaded()) {
                AdLogger.log(this.logTag, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + copy.toString());
            }
            if (AdConfigManager2.getInstance().shouldForceLoad()) {
                // 去掉应跳过的加载器
                HashSet<LoaderSlot> activeSlots = new HashSet<>();
                // Loops over the already filtered set, so the active filter and the idle filter
                // both apply, and fills a new set rather than changing the stored one.
                for (LoaderSlot slot : copy) {
                    if (isIdle(slot.loader)) {
                        continue;
                    }
                    activeSlots.add(slot);
                }
                slotSet = activeSlots;
            }
            Iterator it = slotSet.iterator();
            while (it.hasNext()) {
                AdLoadController2 controller = ((LoaderSlot) it.next()).loader.getLoadController();
                // Slots whose loader has no controller are skipped. Because positionId is the
                // argument to equals, a null positionId never matches.
                if (controller != null && controller.getCustomPositionId().equals(positionId)) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1742283428988L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Returns the inherited getEntries result for the prefixed scene key.
     */
    @Override
    public Set<LoaderSlot> getLoaderSet(String sceneId) {
        long currentTimeMillis = System.currentTimeMillis();
        Set<LoaderSlot> slotSet = this.getEntries(StringDecryptor.decrypt("") + sceneId);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return slotSet;
    }

    /**
     * Takes no key, so no prefix is involved; the collection comes straight from getAllSets.
     */
    @Override
    public Collection<? extends SortedSet<LoaderSlot>> getAllLoaderSets() {
        long currentTimeMillis = System.currentTimeMillis();
        Collection allSets = this.getAllSets();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return allSets;
    }

    /**
     * Passes the prefixed scene key to the inherited clearLoaders.
     */
    @Override
    public void removeLoader(String sceneId) {
        long currentTimeMillis = System.currentTimeMillis();
        this.clearLoaders(StringDecryptor.decrypt("") + sceneId);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to the inherited two-argument removeLoader with the prefixed key. Unlike
     * putLoader, it does not call markCached on the loader.
     */
    @Override
    public void addLoader(String sceneId, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        this.removeLoader(StringDecryptor.decrypt("") + sceneId, adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes the bare sceneId to putLoader, which adds the prefix and marks the loader cached, so
     * the stored key matches the other methods.
     */
    @Override
    public void dropLoader(String sceneId, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        this.putLoader(sceneId, adLoader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A strict lookup with retry chosen by the caller. No loader or shared flag is set on the
     * request, so the builder's defaults apply.
     */
    @Override
    public AdLoader getLoaderByType(String sceneId, @Nullable String positionId, @Nullable String adType, boolean retry) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader adLoader = selectLoader(AdRequest2.Builder.create(StringDecryptor.decrypt("") + sceneId)
                .setStrict(true)
                .setPositionId(positionId)
                .setSceneId(adType)
                .setRetry(retry)
                .build());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    /**
     * Prefixes only the scene id; positionId and adId go to the inherited hasLoaderFor unchanged.
     */
    @Override
    public boolean hasLoader(String sceneId, @Nullable String positionId, @Nullable String adId) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasLoaderFor = hasLoaderFor(StringDecryptor.decrypt("") + sceneId, positionId, adId);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return hasLoaderFor;
    }

    /**
     * The only lookup here with strict matching off. Retry, loader and shared flags are left at
     * the builder's defaults.
     */
    @Override
    public AdLoader getNonSharedLoader(String sceneId, @Nullable String positionId, @Nullable String adId) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader adLoader = selectLoader(AdRequest2.Builder.create(StringDecryptor.decrypt("") + sceneId)
                .setStrict(false)
                .setPositionId(positionId)
                .setSceneId(adId)
                .build());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    /**
     * filterMode is passed unchanged to fetchEntries along with the prefixed key.
     */
    @Override
    public Set<LoaderSlot> listLoaders(String key, boolean filterMode) {
        long currentTimeMillis = System.currentTimeMillis();
        Set<LoaderSlot> entries = fetchEntries(StringDecryptor.decrypt("") + key, filterMode);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283428988L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }
}
