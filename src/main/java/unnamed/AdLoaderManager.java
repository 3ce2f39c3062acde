/*
 * Adapts the AdLoaderStore operations onto the inherited AdCacheManager. Each override prefixes
 * the caller's key with a value from StringDecryptor.decrypt and forwards to a superclass method,
 * so every read and write here goes through the same prefixed key space held in entryMap. Loader
 * selection is built as an AdRequest2 request, with takeOut true for retrieval and false for
 * peeking. Every method also brackets its work with System.currentTimeMillis and prints the
 * elapsed time only when it exceeds a fixed threshold, which never changes a result. The class
 * keeps no state of its own beyond the inherited fields.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderManager extends AdCacheManager implements AdLoaderStore {
    public AdLoaderManager() {
        // Appends a decrypted value to the inherited logTag instead of replacing it.
        this.logTag += StringDecryptor.decrypt("");
    }

    @Override
    public int getAdCount(String key, boolean flag) {
        long l = System.currentTimeMillis();
        // Only the key is changed, by the same prefix every other method adds; the flag passes
        // straight through to countLoaders.
        int n = this.countLoaders(StringDecryptor.decrypt("") + key, flag);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return n;
    }

    @Override
    public void bindLoaderListener(String string2, AdInfoHolder adInfoHolder) {
        long l = System.currentTimeMillis();
        // Reads the holder's slots under the raw, unprefixed key and files them in this store
        // under the prefixed key.
        this.addEntries(StringDecryptor.decrypt("") + string2, adInfoHolder.getLoaderSet(string2));
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
    }

    @Override
    public String describeEntries(String key) {
        long l = System.currentTimeMillis();
        String fullKey = StringDecryptor.decrypt("") + key;
        StringBuilder builder = new StringBuilder(StringDecryptor.decrypt(""));
        // Reads entryMap directly rather than through a superclass accessor; for a missing key the
        // result is only the builder's initial text.
        ConcurrentSkipListSet<LoaderSlot> slots = this.entryMap.get(fullKey);
        if (slots != null) {
            builder.append(StringDecryptor.decrypt(""));
            builder.append(fullKey);
            builder.append(StringDecryptor.decrypt(""));
            // The skip-list set iterates in sorted order, so ad ids appear in slot order, each
            // followed by the same separator.
            for (LoaderSlot slot : slots) {
                builder.append(slot.loader.getAdId());
                builder.append(StringDecryptor.decrypt(""));
            }
        }
        String result = builder.toString();
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return result;
    }

    @Override
    public AdLoader getOrPutLoader(String string2, @Nullable AdLoader adLoader, boolean bl) {
        long l = System.currentTimeMillis();
        // Builds a request with takeOut true, the optional loader and the strict flag as given;
        // peekLoader builds the same request with takeOut false and neither of the other two set.
        AdLoader adLoader2 = this.selectLoader(AdRequest2.Builder.create(StringDecryptor.decrypt("") + string2).setTakeOut(true).setLoader(adLoader).setStrict(bl).build());
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return adLoader2;
    }

    @Override
    public AdLoader createLoader(String string2, String string3, int n) {
        long l = System.currentTimeMillis();
        AdLoader adLoader = this.findLoader(StringDecryptor.decrypt("") + string2, string3, n);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return adLoader;
    }

    @Override
    public void putLoader(String string2, AdLoader adLoader) {
        long l = System.currentTimeMillis();
        // The loader is marked cached before it is handed to addLoader3, so the flag is already
        // set once it is stored.
        adLoader.markCached();
        this.addLoader3(StringDecryptor.decrypt("") + string2, adLoader);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
    }

    @Override
    public void handleTrimLevel(int n) {
        long l = System.currentTimeMillis();
        // The trim level n is not read: every level logs the same message and asks the
        // BottomAdPoolManager singleton to load ads.
        AdLogger.log(this.logTag, StringDecryptor.decrypt(""));
        BottomAdPoolManager.getInstance().loadAds();
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
    }

    @Override
    public void addLoader(String string2, AdLoader adLoader) {
        long l = System.currentTimeMillis();
        // Forwards to the inherited two-argument removeLoader with the prefixed key.
        this.removeLoader(StringDecryptor.decrypt("") + string2, adLoader);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
    }

    @Override
    public boolean isConfigEnabled() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        // Always returns false; the timing pair around it measures no work.
        return false;
    }

    @Override
    public Set<LoaderSlot> getLoaderSet(String string2) {
        long l = System.currentTimeMillis();
        Set<LoaderSlot> set = this.getEntries(StringDecryptor.decrypt("") + string2);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return set;
    }

    @Override
    public Collection<? extends SortedSet<LoaderSlot>> getAllLoaderSets() {
        long l = System.currentTimeMillis();
        // Passes the superclass collection back as-is under a raw Collection type.
        Collection collection = this.getAllSets();
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return collection;
    }

    @Override
    public void dropLoader(String string2, AdLoader adLoader) {
        long l = System.currentTimeMillis();
        // Goes through this class's putLoader, so the loader is marked cached and the key is
        // prefixed there, once, not here.
        this.putLoader(string2, adLoader);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
    }

    @Override
    public AdLoader getLoader(String string2) {
        long l = System.currentTimeMillis();
        // Shorthand for getOrPutLoader with no loader and strict false; the prefix is applied
        // inside that call.
        AdLoader adLoader = this.getOrPutLoader(string2, null, false);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return adLoader;
    }

    @Override
    public AdLoader peekLoader(String string2) {
        long l = System.currentTimeMillis();
        // Same request shape as getOrPutLoader but with takeOut false and no loader or strict
        // setting.
        AdLoader adLoader = this.selectLoader(AdRequest2.Builder.create(StringDecryptor.decrypt("") + string2).setTakeOut(false).build());
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return adLoader;
    }

    @Override
    public Set<LoaderSlot> listLoaders(String string2, boolean bl) {
        long l = System.currentTimeMillis();
        Set<LoaderSlot> set = this.fetchEntries(StringDecryptor.decrypt("") + string2, bl);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return set;
    }

    @Override
    public AdLoader[] getLoaders(String string2, @Nullable AdLoader adLoader, boolean bl) {
        long l = System.currentTimeMillis();
        // Like getOrPutLoader but with multiple set to true so selectLoaders returns an array;
        // filter and comparator are set explicitly to null.
        AdLoader[] adLoaderArray = this.selectLoaders(AdRequest2.Builder.create(StringDecryptor.decrypt("") + string2).setTakeOut(true).setFilter(null).setComparator(null).setLoader(adLoader).setStrict(bl).setMultiple(true).build());
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return adLoaderArray;
    }

    @Override
    public void removeLoader(String string2) {
        long l = System.currentTimeMillis();
        this.clearLoaders(StringDecryptor.decrypt("") + string2);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
    }

    @Override
    public boolean hasLoader(String string2, boolean bl) {
        long l = System.currentTimeMillis();
        // The flag parameter is reused to hold the result of hasLoaders.
        bl = this.hasLoaders(StringDecryptor.decrypt("") + string2, bl);
        long l2 = System.currentTimeMillis();
        if ((long) (l2 - l) > 1742283428993L) {
            System.out.println((long) (l2 - l) + "");
        }
        return bl;
    }

    /**
     * Passes the tag to the superclass and, unlike the no-argument constructor, leaves logTag
     * unextended.
     */
    public AdLoaderManager(String tag) {
        super(tag);
    }
}
