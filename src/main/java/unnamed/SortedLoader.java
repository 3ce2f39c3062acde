package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** A freshly cached ad loader offered to listeners, with where it came from (2 = a high-eCPM pool load) and its position type. */
public final class SortedLoader {
    public final AdLoader loader;
    public final int sourceType;
    public final int positionType;

    public SortedLoader(AdLoader loader, int sourceType, int positionType) {
        this.loader = loader;
        this.sourceType = sourceType;
        this.positionType = positionType;
    }
}
