package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** A cached ad loader offered as a candidate, with where it came from (1 = a cache pool, 2 = a high-eCPM pool load) and its position type (-1: not given). */
public final class SortedLoader {
    public final AdLoader loader;
    public final int sourceType;
    public final int positionType;

    public SortedLoader(AdLoader loader) {
        this(loader, 1, -1);
    }

    public SortedLoader(AdLoader loader, int sourceType, int positionType) {
        this.loader = loader;
        this.sourceType = sourceType;
        this.positionType = positionType;
    }
}
