/*
 * Builds the candidate list for one ad position from its configured entries and leaves the rest of
 * the loading flow to AdListManager. Each overridden step calls the superclass and measures
 * wall-clock milliseconds around the call. The elapsed time is printed only if it exceeds
 * 1742283428966. createItems resolves each entry's platform through adManager.priceMap and derives
 * metrics from the entry's eCPM price. It keeps entries that have metrics and are not priced below
 * the platform's positive threshold. bindLoader and logAdList each add one step after the
 * superclass call.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AdRequestLoader extends AdListManager {
	/**
	 * Holds the same BaseAdChain that is passed to the superclass, typed so that findPlatformInfo
	 * can read priceMap.
	 */
	public BaseAdChain adManager;

	public AdRequestLoader(BaseAdChain adSource, PositionConfigBean positionConfig, ArticleEntry alainfo, boolean emptyOnFailure) {
		super(adSource, positionConfig, alainfo, emptyOnFailure);
		this.adManager = adSource;
	}

    @Override
    public List filterAds(List ads) {
        long start = System.currentTimeMillis();
        List result = super.filterAds(ads);
        long elapsed = System.currentTimeMillis() - start;
        // The same timing pattern repeats in every method: print only when elapsed is strictly
        // greater than this constant.
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void setPositionConfig(PositionConfigBean positionConfig) {
        long start = System.currentTimeMillis();
        super.setPositionConfig(positionConfig);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setLogInfo(String logTag, String logPrefix) {
        long start = System.currentTimeMillis();
        super.setLogInfo(logTag, logPrefix);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void bindLoader(AdCandidate ad, AdLoader loader) {
        long start = System.currentTimeMillis();
        super.bindLoader(ad, loader);
        // Runs after the superclass binding and reads ad.platform and ad.metrics, which
        // createItems set on every candidate it creates.
        loader.setReportInfo(ad.platform, ad.metrics);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void loadAds(@MainThread AdCallback callback) {
        long start = System.currentTimeMillis();
        super.loadAds(callback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public List sortAds(List ads, Comparator comparator) {
        long start = System.currentTimeMillis();
        List result = super.sortAds(ads, comparator);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public List<AdCandidate> createItems() {
        long start = System.currentTimeMillis();
        List<AdCandidate> ads = new ArrayList<>();
        // A null or empty config list skips the loop, so the method returns an empty list.
        ArrayList<PositionConfigBean.PositionConfigItem> configs = positionConfig.getAdConfig();
        if (configs != null && configs.size() > 0) {
            for (PositionConfigBean.PositionConfigItem config : configs) {
                // This one price feeds both buildMetrics and the threshold comparison below.
                double actualPrice = config.getEcpmPrice();
                AdRequests.AdPlatformResult platform = findPlatformInfo(config.getAdPlatform());
                Catalog.Metrics metrics = null;
                if (platform != null) {
                    // Metrics are built only for a resolved platform, and a null result from
                    // buildMetrics sends the entry to the last branch.
                    metrics = AdRequests.buildMetrics(actualPrice, platform);
                }
                if (metrics != null) {
                    // entries priced below the platform's positive threshold are skipped
                    if (platform.threshold > 0 && actualPrice < platform.threshold) {
                        // With threshold 2.0, a price of 1.5 is logged and dropped here. A price
                        // of 2.0 is kept because the comparison is strict. A threshold of 0 never
                        // drops anything.
                        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("")
                                + config.getAdId() + StringDecryptor.decrypt("") + platform.platformName + StringDecryptor.decrypt("") + actualPrice + StringDecryptor.decrypt("") + platform.threshold + StringDecryptor.decrypt(""));
                    } else {
                        // Only this branch adds to the result, so the list keeps the config order
                        // minus skipped entries.
                        AdCandidate ad = new AdCandidate();
                        ad.platform = platform;
                        ad.configItem = config;
                        ad.metrics = metrics;
                        ads.add(ad);
                        // The guard avoids building the long verbose message when logging is off.
                        // The skip message above is built unguarded.
                        if (AdLogger.isLoggable()) {
                            AdLogger.logVerbose(logTag, logPrefix + StringDecryptor.decrypt("")
                                    + config.getAdId() + StringDecryptor.decrypt("") + config.getAdPlatform()
                                    + StringDecryptor.decrypt("") + actualPrice + StringDecryptor.decrypt("") + platform.platformName
                                    + StringDecryptor.decrypt("") + metrics.getRatio() + StringDecryptor.decrypt("") + metrics.getDepth() + StringDecryptor.decrypt(""));
                        }
                    }
                } else if (platform == null) {
                    // Neither the platform id nor the fallback key was in priceMap, so the entry
                    // is only logged.
                    if (AdLogger.isLoggable()) {
                        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + config.getAdId()
                                + StringDecryptor.decrypt("") + config.getAdPlatform() + StringDecryptor.decrypt("")
                                + actualPrice + StringDecryptor.decrypt("") + config.getAdPlatform() + StringDecryptor.decrypt(""));
                    }
                } else {
                    // The platform was found but buildMetrics returned null, so the entry is
                    // logged and left out.
                    if (AdLogger.isLoggable()) {
                        AdLogger.log(logTag, logPrefix + StringDecryptor.decrypt("") + config.getAdId()
                                + StringDecryptor.decrypt("") + config.getAdPlatform() + StringDecryptor.decrypt("") + actualPrice + StringDecryptor.decrypt("") + platform.platformName + StringDecryptor.decrypt(""));
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
        return ads;
    }

    public AdRequests.AdPlatformResult findPlatformInfo(String platformId) {
        long start = System.currentTimeMillis();
        // An unknown platform id is replaced by a fixed fallback key before the lookup.
        if (!adManager.priceMap.containsKey(platformId)) {
            platformId = StringDecryptor.decrypt("");
        }
        // The result is null when the fallback key is absent as well, which createItems treats as
        // an unknown platform.
        AdRequests.AdPlatformResult result = adManager.priceMap.get(platformId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void logAdList(List<AdCandidate> sorted) {
        long start = System.currentTimeMillis();
        super.logAdList(sorted);
        // Records how many candidates survived, stored under the chain's requestId after the
        // superclass has logged the list.
        adSource.getSlotConfig().setCount(adSource.requestId, sorted.size());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public List rankAds(List list) {
        long start = System.currentTimeMillis();
        List result = super.rankAds(list);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428966L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
