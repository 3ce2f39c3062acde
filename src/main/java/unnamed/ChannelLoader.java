/*
 * A loader pool tied to a named channel. Each override except getChannelName passes its call
 * unchanged to the parent pool and times it with the wall clock, printing the duration only past a
 * fixed threshold. Return values and side effects are therefore those of the parent pool.
 * getChannelName instead returns the name stored at construction.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class ChannelLoader extends AdLoaderPool {
    /**
     * The name is fixed for the pool's lifetime and is stored exactly as given, null included.
     */
    public ChannelLoader(final String channelName) {
        this.channelName = channelName;
    }
    @Override
    public String getChannelName() {
        long currentTimeMillis = System.currentTimeMillis();
        // Only a field read sits between the two clock readings here.
        final String ret = channelName;
        long currentTimeMillis2 = System.currentTimeMillis();
        long timeTaken = currentTimeMillis2 - currentTimeMillis;
        if (timeTaken > 1742283429016L) {
            System.out.println(timeTaken + "ms)");
        }
        return ret;
    }
    @Override
    public boolean addLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns whatever the parent pool reports for the add; this class adds no capacity or
        // duplicate checks of its own.
        boolean ret = super.addLoader(loader);
        long currentTimeMillis2 = System.currentTimeMillis();
        long timeTaken = currentTimeMillis2 - currentTimeMillis;
        if (timeTaken > 1742283429016L) {
            System.out.println(timeTaken + "ms)");
        }
        return ret;
    }
    @Override
    public void setMaxLoaders(int count) {
        long currentTimeMillis = System.currentTimeMillis();
        // The count is passed through unchecked; any range rules belong to the parent pool.
        super.setMaxLoaders(count);
        long currentTimeMillis2 = System.currentTimeMillis();
        long timeTaken = currentTimeMillis2 - currentTimeMillis;
        if (timeTaken > 1742283429016L) {
            System.out.println(timeTaken + "ms)");
        }
    }
    @Override
    public int size() {
        long currentTimeMillis = System.currentTimeMillis();
        int ret = super.size();
        long currentTimeMillis2 = System.currentTimeMillis();
        long timeTaken = currentTimeMillis2 - currentTimeMillis;
        if (timeTaken > 1742283429016L) {
            System.out.println(timeTaken + "ms)");
        }
        return ret;
    }
    @Override
    public void removeLoader(AdLoader loader, boolean destroy) {
        long currentTimeMillis = System.currentTimeMillis();
        // destroy is passed through unchanged, so the parent pool decides whether the loader is
        // torn down.
        super.removeLoader(loader, destroy);
        long currentTimeMillis2 = System.currentTimeMillis();
        long timeTaken = currentTimeMillis2 - currentTimeMillis;
        if (timeTaken > 1742283429016L) {
            System.out.println(timeTaken + "ms)");
        }
    }
    // 渠道名称
    private final String channelName;
}
