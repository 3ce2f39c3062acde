/*
 * Turns the position config's ad entries into ranked candidates, attaches a loader to each
 * candidate that can be loaded, and hands the resulting list to a callback. loadAds moves the work
 * off the calling thread, and dispatchResult runs createItems, sortAds, rankAds and filterAds in
 * that order before posting the list back through ThreadUtil.runOnMain. Sorting has to come before
 * ranking, because rankAds only raises the rank when an ecpm differs from the one before it.
 * createItems and createLoadParams read positionConfig, and every log line uses logTag and
 * logPrefix, so setPositionConfig and setLogInfo belong before loadAds. filterAds also pushes each
 * accepted loader into adSource.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 在线广告来源管理
 */
public class AdListManager implements AdSource {

    /**
     * Supplies the priority, source name, request id, context, slot config and timeout used when
     * filtering, and receives every accepted loader through appendLoader.
     */
    public AdLoaderChain adSource;
    public ArticleEntry context;
    /**
     * Must be non-null when loading starts, since createItems calls getAdConfig on it;
     * setPositionConfig replaces it.
     */
    public PositionConfigBean positionConfig;
    /**
     * logPrefix and logTag are not set by the constructor, so they stay null until setLogInfo is
     * called.
     */
    public String logPrefix;

    /**
     * Copied into LoadRequest.sequential by createLoadParams.
     */
    public boolean enabled;
    public String logTag;

    public AdListManager(AdLoaderChain adSource, PositionConfigBean config, ArticleEntry context, boolean enabled) {
        this.enabled = enabled;
        this.positionConfig = config;
        this.adSource = adSource;
        this.context = context;
    }

    @Override
    public void loadAds(@MainThread AdCallback<List<AdCandidate>> callback) {
        long time0 = System.currentTimeMillis();
        // The whole pipeline is handed to ThreadUtil.runOnWorker, so loadAds returns before any
        // result exists; the callback fires later from dispatchResult.
        ThreadUtil.runOnWorker(() -> dispatchResult(callback));
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428976L){
            System.out.println(tmp + "");
        }
    }

    private void dispatchResult(AdCallback callback) {
        long time0 = System.currentTimeMillis();
        AdLogger.logInfo(logTag, logPrefix + Decryptor.decrypt(""));
        List<AdCandidate> items = createItems();
        // sortAds sorts with its own EcpmDescComparator whatever comparator is passed, and it
        // reorders this same list in place.
        items = sortAds(items, new EcpmDescComparator());
        // Needs the list already sorted by ecpm, since equal ranks are only given to neighbouring
        // candidates.
        items = rankAds(items);
        AdLogger.logInfo(logTag, logPrefix + Decryptor.decrypt("") + items.size());

        // filterAds returns an unmodifiable list; it is held in a final local so the main-thread
        // lambda can capture it.
        final List<AdCandidate> finalList = filterAds(items);
        // The callback runs through runOnMain, which matches the @MainThread mark on the callback
        // parameter.
        ThreadUtil.runOnMain(()->{
            long time4 = System.currentTimeMillis();
            callback.onResult(finalList);
            long time5 = System.currentTimeMillis();
            long tmp2 = time5 - time4;
            if(tmp2 > 1742283428977L){
                System.out.println(tmp2 + "");
            }
        });
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428977L){
            System.out.println(tmp + "");
        }
    }

    /**
     * 创建在线广告原始数据，实现从{@link PositionConfigBean.PositionConfigItem}数据到{@link AdCandidate}数据的转换。
     */
    @Override
    public List<AdCandidate> createItems() {
        long time0 = System.currentTimeMillis();
        List<AdCandidate> candidateList = new ArrayList<>();
        // A null or empty config list yields an empty candidate list; otherwise each config item
        // is wrapped in a fresh candidate whose rank and loader are filled in later.
        ArrayList<PositionConfigBean.PositionConfigItem> configList = positionConfig.getAdConfig();
        if (configList != null && configList.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : configList) {
                AdCandidate candidate = new AdCandidate();
                candidate.item = item;
                candidateList.add(candidate);
            }
        }
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428977L){
            System.out.println(tmp + "");
        }
        return candidateList;
    }

    @Override
    public List<AdCandidate> sortAds(List<AdCandidate> candidates, Comparator<AdCandidate> comparator) {
        long time0 = System.currentTimeMillis();
        // Collections.sort is stable, so candidates with equal ecpm keep their config order.
        Collections.sort(candidates, new EcpmDescComparator());
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428977L){
            System.out.println(tmp + "");
        }
        return candidates;
    }

    /**
     * 按ecpm为广告分配排名，ecpm相同的广告排名相同
     */
    @Override
    public List<AdCandidate> rankAds(List<AdCandidate> list) {
        long time0 = System.currentTimeMillis();
        int rank = 0;
        // The -999 starting value makes the first candidate get rank 1 for any ecpm other than
        // -999.
        double lastEcpm = -999;
        for (AdCandidate ac : list) {
            double ecpm = ac.item.getEcpmPrice();
            // Dense ranking by exact double equality: ecpm 50, 50, 30 gives ranks 1, 1, 2.
            if (lastEcpm != ecpm) {
                ++rank;
            }
            ac.rank = rank;

            if (AdLogger.isDebugEnabled()) {
                AdLogger.logInfo(logTag, logPrefix + Decryptor.decrypt("") + ac.item.getAdId() + Decryptor.decrypt("") + ecpm + Decryptor.decrypt("") + rank);
            }
            lastEcpm = ecpm;
        }
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428977L){
            System.out.println(tmp + "");
        }
        return list;
    }

    /**
     * 在线广告过滤
     */
    @Override
    public List<AdCandidate> filterAds(List<AdCandidate> list) {
        long time0 = System.currentTimeMillis();
        AdLogger.logInfo(logTag, logPrefix + Decryptor.decrypt(""));
        List<AdCandidate> finalList = new ArrayList<>();
        // The frequency rule is looked up by the source's priority and applied to every candidate.
        AdConfig2.FrequencyRule rule = AdConfigManager2.getInstance().getSourceConfig(adSource.getPriority());
        // A filter exists only once AppBootstrap reports the config loaded; before that tryLoad
        // gets null, which its @Nullable parameter allows.
        DefaultLoadFilter filter = AppBootstrap.isConfigLoaded() ? new DefaultLoadFilter() : null;
        // Turns true if any result reports filtered, and then one toast is shown after the loop,
        // however many candidates were filtered.
        boolean protectionEnabled = false;
        AdLoadTracker requestCounter = new AdLoadTracker(adSource.getSourceName());
        // One LoadRequest is built and shared by all candidates in this pass.
        LoaderFactory.LoadRequest params = createLoadParams();
        for (AdCandidate candidate : list) {
            // Candidates whose result has no loader are dropped from the final list.
            LoaderFactory.LoadResult result = tryLoad(candidate.item, rule, params, filter);

            if(result.filtered){
                protectionEnabled = true;
            }
            AdLoader loader = result.loader;
            if (loader != null) {
                // The rank is copied onto the loader before it goes into the tracker and adSource,
                // so adSource receives loaders in descending ecpm order.
                bindLoader(candidate, loader);
                finalList.add(candidate);
                requestCounter.assignSession(loader);
                adSource.appendLoader(loader);
            }
        }

        if (protectionEnabled) {
            ToastUtils2.showShortToast(AppBootstrap.getApp(), Decryptor.decrypt(""));
        }

        if (AdLogger.isDebugEnabled()) {
            if (finalList.size() > 0) {
                for (AdCandidate item : finalList) {
                    AdLogger.logDebug(logTag, logPrefix + Decryptor.decrypt("")
                            + item.item.getAdId() + Decryptor.decrypt("") + item.loader.getPlatform() + Decryptor.decrypt("") + item.loader.rank + Decryptor.decrypt(""));
                }
            }
        }

        // Callers get a read-only view and cannot add or remove candidates.
        List<AdCandidate> result = Collections.unmodifiableList(finalList);
        logAdList(result);
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428977L){
            System.out.println(tmp + "");
        }
        return result;
    }

    @Override
    public void setPositionConfig(PositionConfigBean config) {
        long time0 = System.currentTimeMillis();
        this.positionConfig = config;
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428976L){
            System.out.println(tmp + "");
        }
    }

    @Override
    public void setLogInfo(String tag, String prefix) {
        long time0 = System.currentTimeMillis();
        this.logPrefix = prefix;
        this.logTag = tag;
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428976L){
            System.out.println(tmp + "");
        }
    }

    public void logAdList(List<AdCandidate> list) {
        long time0 = System.currentTimeMillis();
        AdLogger.logInfo(logTag, logPrefix + Decryptor.decrypt(""));
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428977L){
            System.out.println(tmp + "");
        }
    }

    /**
     * 创建加载参数
     */
    public LoaderFactory.LoadRequest createLoadParams() {
        long time0 = System.currentTimeMillis();
        LoaderFactory.LoadRequest params = new LoaderFactory.LoadRequest();
        // Copies request id, context, slot config and timeout values from adSource;
        // adSource.requestTimeout must be non-null here.
        params.posId = adSource.requestId;
        params.sequential = enabled;
        params.context = adSource.context;
        params.config = positionConfig;
        params.strategy = adSource.slotConfig;
        params.callback = adSource.requestTimeout.getCallback();
        params.timeoutMillis = adSource.requestTimeout.getTimeoutMillis();

        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428977L){
            System.out.println(tmp + "");
        }
        return params;
    }

    /**
     * 将在线广告数据和加载器绑定
     */
    public void bindLoader(AdCandidate candidate, AdLoader l) {
        long time0 = System.currentTimeMillis();
        // The link goes both ways: the loader gets the candidate's rank, and the candidate keeps
        // the loader, which the debug log in filterAds reads as item.loader.
        l.rank = candidate.rank;
        candidate.loader = l;
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428977L){
            System.out.println(tmp + "");
        }
    }

    /**
     * 尝试加载广告
     */
    public LoaderFactory.LoadResult tryLoad(PositionConfigBean.PositionConfigItem item,
                              AdConfig2.FrequencyRule rule, LoaderFactory.LoadRequest params, @Nullable LoadFilter filter) {
        long time0 = System.currentTimeMillis();
        // LoaderFactory.prepareLoad decides whether a loader is built; when it is not, a non-empty
        // message is logged, and both branches return the same result object.
        LoaderFactory.LoadResult result = LoaderFactory.prepareLoad(params, item, rule, filter);
        if(result.loader == null) {
            if (!TextUtils.isEmpty(result.message)) {
                AdLogger.logInfo(logTag, logPrefix + result.message);
            }
            long time1 = System.currentTimeMillis();
            long tmp = time1 - time0;
            if(tmp > 1742283428977L){
                System.out.println(tmp + "");
            }
            return result;
        }
        long time1 = System.currentTimeMillis();
        long tmp = time1 - time0;
        if(tmp > 1742283428977L){
            System.out.println(tmp + "");
        }
        return result;
    }

    /**
     * Orders candidates by descending ecpm price, so the highest-paying ad comes first.
     */
    public static final class EcpmDescComparator implements Comparator<AdCandidate> {

        @Override
        public int compare(AdCandidate lhs, AdCandidate rhs) {
            long time0 = System.currentTimeMillis();
            int i = compareEcpm(lhs, rhs);
            long time1 = System.currentTimeMillis();
            long tmp = time1 - time0;
            if(tmp > 1742283428976L){
                System.out.println(tmp + "");
            }
            return i;
        }

        public int compareEcpm(AdCandidate lhs, AdCandidate rhs) {
            long time0 = System.currentTimeMillis();
            final double lhsEcmp = lhs.item.getEcpmPrice();
            final double rhsEcmp = rhs.item.getEcpmPrice();

            // The same candidate compared with itself short-circuits to 0.
            if(lhs == rhs) {
                long time1 = System.currentTimeMillis();
                long tmp = time1 - time0;
                if(tmp > 1742283428976L){
                    System.out.println(tmp + "");
                }
                return 0;
            }

            // Higher ecpm sorts first: lhs 5.0 against rhs 3.0 returns -1, and 3.0 against 5.0
            // returns 1.
            int tmp = lhsEcmp == rhsEcmp ? 0 : lhsEcmp > rhsEcmp ? -1 : 1;
            long time1 = System.currentTimeMillis();
            long tmp2 = time1 - time0;
            if(tmp2 > 1742283428976L){
                System.out.println(tmp2 + "");
            }
            return tmp;
        }
    }
}
