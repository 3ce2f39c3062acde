/*
 * Sorts ad loaders by eCPM from highest to lowest, so the best loader comes first in a sorted set.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** A cached loader as LoaderSelector ranks it: the higher eCPM first. */
public class LoaderEntry implements Comparable<LoaderEntry> {
    public final AdLoader loader;

    public LoaderEntry(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(LoaderEntry other) {
        // The same loader object compares as equal to itself.
        if (loader == other.loader) {
            return 0;
        }
        int byEcpm = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        // Worked example: eCPM 12 against 8 gives a negative result, so the 12 entry sorts first.
        // Ties fall back to identity hashes, so two different loaders with equal eCPM are not
        // treated as duplicates in a sorted set.
        return byEcpm != 0 ? byEcpm : Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
    }
}
