/*
 * Resolves an AdChannel for an AdLoader by comparing its channel name with a fixed set of keys,
 * caching one channel per branch on this resolver instance. Each branch uses a nested fetcher
 * whose fetchAd builds a ChannelLoader and sets its loader limit from getWeight. getWeight reads
 * one weight field from the cached frequency config entry, or uses STATUS_SUCCESS (1) when no
 * entry is loaded. Results are kept in plain fields after the first call, so later config changes
 * do not reach a channel that is already cached.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdConfigResolver {
    /**
     * Cached result of the first branch in loadAd; it stays null until that branch has run once,
     * and the other result fields follow the same pattern for their branches.
     */
    private AdChannel bidResult;
    private AdChannel fillResult;
    private AdChannel slotResult;

    private AdChannel rewardResult;

    private AdChannel defaultResult;

    /**
     * Uses the config entry's bidWeight as the loader limit.
     */
    public static final class BidFetcher extends AbstractAdFetcher {

        private BidFetcher() {}

        @Override
        public int getWeight(String adChannelName) {
            // Falls back to 1 when getConfig finds no entry; the surrounding timing only prints
            // elapsed milliseconds when they exceed a fixed threshold.
            long startTime=System.currentTimeMillis();int weight=getConfig()!=null? getConfig().bidWeight:STATUS_SUCCESS;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429014L)System.out.println(endTime-startTime+"");return weight;
        }
    }

    /**
     * Uses the config entry's rewardWeight as the loader limit.
     */
    public static final class RewardFetcher extends AbstractAdFetcher {

        private RewardFetcher() {}

        @Override
        public int getWeight(String adChannelName) {
            long startTime=System.currentTimeMillis();int weight=getConfig()!=null? getConfig().rewardWeight:STATUS_SUCCESS;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429015L)System.out.println(endTime-startTime+"");return weight;
        }
    }

    /**
     * Uses the config entry's slotWeight as the loader limit.
     */
    public static final class SlotFetcher extends AbstractAdFetcher {

        private SlotFetcher() {}

        @Override
        public int getWeight(String adChannelName) {
            long startTime=System.currentTimeMillis();int weight=getConfig()!=null? getConfig().slotWeight:STATUS_SUCCESS;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429013L)System.out.println(endTime-startTime+"");return weight;
        }
    }

    /**
     * Uses the config entry's fillWeight as the loader limit.
     */
    public static final class FillFetcher extends AbstractAdFetcher {

        private FillFetcher() {}

        @Override
        public int getWeight(String adChannelName) {
            long startTime=System.currentTimeMillis();int weight=getConfig()!=null? getConfig().fillWeight:STATUS_SUCCESS;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429015L)System.out.println(endTime-startTime+"");return weight;
        }
    }

    /**
     * Used for names that match no key, with the entry's defaultWeight as the limit.
     */
    public static final class DefaultFetcher extends AbstractAdFetcher {

        private DefaultFetcher() {}

        @Override
        public int getWeight(String adChannelName) {
            long startTime=System.currentTimeMillis();int weight=getConfig()!=null? getConfig().defaultWeight:STATUS_SUCCESS;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429014L)System.out.println(endTime-startTime+"");return weight;
        }
    }

    /**
     * Shared fetch path in which subclasses only choose which weight field of the config entry
     * becomes the channel's loader limit.
     */
    public abstract static class AbstractAdFetcher implements AdFetcher {
        // *************************************** 常量定义 ***************************************
        public static final int STATUS_SUCCESS = 1;

        /**
         * The private constructor keeps subclassing limited to the classes nested in
         * AdConfigResolver.
         */
        private AbstractAdFetcher() {}

        @Override
        public AdChannel fetchAd(String adChannelName) {
            // A new ChannelLoader is built on every call, and caching is left to loadAd.
            long startTime=System.currentTimeMillis();AdChannel channel = new ChannelLoader(adChannelName);
            // The weight is read from the config at this moment; for example, bidWeight 3 gives a
            // channel that allows 3 loaders.
            int weight = getWeight(adChannelName);
            channel.setMaxLoaders(weight);
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adChannelName + StringDecryptor.decrypt("") + weight);
            long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429014L)System.out.println(endTime-startTime+"");return channel;
        }

        public abstract int getWeight(String adChannelName);

        public AdConfig2.ConfigEntry getConfig() {
            // Loads the config through AdConfigCache on every call and returns null if either the
            // config or its entry is missing.
            long startTime=System.currentTimeMillis();AdConfig2 frequencyConfig= AdConfigCache.loadFrequencyConfig();if(frequencyConfig!=null){AdConfig2.ConfigEntry entry=frequencyConfig.config;if(entry!=null){long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429014L)System.out.println(endTime-startTime+"");return entry;}}long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429014L)System.out.println(endTime-startTime+"");return null;
        }
    }

    // Each channel's result is created on first use and cached afterwards.
    public AdChannel loadAd(AdLoader adLoader) {
        // Keys are compared in the order bid, reward, fill, slot, and the first match returns; a
        // null or unmatched name falls through to the default channel.
        long startTime=System.currentTimeMillis();String adChannelName = adLoader.getAdConfig().getChannelName();
        if (StringDecryptor.decrypt("").equals(adChannelName)) {
            // Created once per resolver on the first match, and later calls with this name return
            // the same object.
            if (bidResult == null) {
                bidResult = new BidFetcher().fetchAd(adChannelName);
            }
            AdChannel result= bidResult;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429015L)System.out.println(endTime-startTime+"");return result;
        }
        if (StringDecryptor.decrypt("").equals(adChannelName)) {
            if (rewardResult == null) {
                rewardResult = new RewardFetcher().fetchAd(adChannelName);
            }
            AdChannel result= rewardResult;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429015L)System.out.println(endTime-startTime+"");return result;
        }
        if (StringDecryptor.decrypt("").equals(adChannelName)) {
            if (fillResult == null) {
                fillResult = new FillFetcher().fetchAd(adChannelName);
            }
            AdChannel result= fillResult;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429015L)System.out.println(endTime-startTime+"");return result;
        }

        if (StringDecryptor.decrypt("").equals(adChannelName)) {
            if (slotResult == null) {
                slotResult = new SlotFetcher().fetchAd(adChannelName);
            }
            AdChannel result= slotResult;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429015L)System.out.println(endTime-startTime+"");return result;
        }
        if (defaultResult == null) {
            // The default channel is fetched under a fixed key rather than the caller's name, so
            // all unmatched names share one channel.
            defaultResult = new DefaultFetcher().fetchAd(StringDecryptor.decrypt(""));
        }
        AdChannel result= defaultResult;long endTime=System.currentTimeMillis();if(endTime-startTime>1742283429015L)System.out.println(endTime-startTime+"");return result;
    }
}
