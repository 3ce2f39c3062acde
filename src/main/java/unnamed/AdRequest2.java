package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;
import java.util.function.Predicate;

/**
 * What {@link AdCacheManager#selectLoader} / {@link AdCacheManager#selectLoaders} are asked for: the cache key, whether the
 * loader is taken out (marked used) or only looked at, the caller's current loader, the preferred source / sub-source,
 * whether blocked loaders are skipped and whether idle (empty) loaders count too. The retry / multiple / order / filter wishes
 * of the builder are kept there; the cache's own selection does not read them.
 */
public final class AdRequest2 {
    private final String cacheKey;
    private final boolean takeOut;
    private final AdLoader currentLoader;
    private final String preferredSource;
    private final String preferredSubSource;
    private final boolean checkBlocked;
    private final boolean includeIdle;

    private AdRequest2(Builder builder) {
        cacheKey = builder.cacheKey;
        takeOut = builder.takeOut;
        currentLoader = builder.currentLoader;
        preferredSource = builder.preferredSource;
        preferredSubSource = builder.preferredSubSource;
        checkBlocked = builder.checkBlocked;
        includeIdle = builder.includeIdle;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /** Only looking: the loader found stays unused in the cache. */
    public boolean isPreview() {
        return !takeOut;
    }

    public AdLoader getCurrentLoader() {
        return currentLoader;
    }

    public String getPreferredSource() {
        return preferredSource;
    }

    public String getPreferredSubSource() {
        return preferredSubSource;
    }

    public boolean isCheckBlocked() {
        return checkBlocked;
    }

    public boolean isIncludeIdle() {
        return includeIdle;
    }

    public static final class Builder {
        private final String cacheKey;
        private boolean takeOut = true;
        private AdLoader currentLoader;
        private String preferredSource;
        private String preferredSubSource;
        private boolean checkBlocked;
        private boolean includeIdle;
        private boolean retry;
        private boolean multiple;
        private Comparator<LoaderSlot> comparator;
        private Predicate<AdLoader> filter;

        private Builder(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        public static Builder create(String cacheKey) {
            return new Builder(cacheKey);
        }

        public Builder setTakeOut(boolean takeOut) {
            this.takeOut = takeOut;
            return this;
        }

        public Builder setLoader(AdLoader currentLoader) {
            this.currentLoader = currentLoader;
            return this;
        }

        public Builder setPositionId(String preferredSource) {
            this.preferredSource = preferredSource;
            return this;
        }

        public Builder setSceneId(String preferredSubSource) {
            this.preferredSubSource = preferredSubSource;
            return this;
        }

        public Builder setStrict(boolean checkBlocked) {
            this.checkBlocked = checkBlocked;
            return this;
        }

        public Builder setIncludeShared(boolean includeIdle) {
            this.includeIdle = includeIdle;
            return this;
        }

        public Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder setMultiple(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        public Builder setComparator(Comparator<LoaderSlot> comparator) {
            this.comparator = comparator;
            return this;
        }

        public Builder setFilter(Predicate<AdLoader> filter) {
            this.filter = filter;
            return this;
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }
}
