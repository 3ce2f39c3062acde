/*
 * Reports the best price for each ad source of an AdWaterfallController and reacts to its
 * lifecycle through AdPolicy2 callbacks. reportPrices collects prices from the controller's loader
 * chain. Once per instance, it then waits for the ad config or a timed result before a worker
 * applies the prices, starts the request task and finishes in onFinish. The methods read and set
 * shared flags on the controller. Each method times itself and prints the elapsed milliseconds
 * only above a fixed threshold.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PriceReporter implements AdPolicy2 {
    private final String logTag;
    private final String reportPrefix;
    private final AdWaterfallController context;
    /**
     * Becomes true on the first reportPrices call, so prices are sent at most once per instance.
     */
    private final AtomicBoolean started;

    public PriceReporter(AdWaterfallController context) {
        this.context = context;
        started = new AtomicBoolean(false);
        logTag = context.logPrefix;
        reportPrefix = context.reportPrefix;
    }

    /**
     * Walks the chain from headLoader through getNext and counts only loaded or bidding loaders. A
     * loader gets -1 only when it has no price and priceValid is also false; otherwise it gets its
     * eCPM. The highest value for each source name wins: A at 3.0 and then 5.0 keeps 5.0, and a
     * later -1 never replaces it.
     */
    private Map<String, Double> collectPrices() {
        long ms = System.currentTimeMillis();
        Map<String, Double> prices = new HashMap<>();
        for (AdLoader ad = context.headLoader; ad != null; ad = ad.getNext()) {
            if (ad.isLoaded() || ad.isBidding()) {
                String sourceName = ad.getSourceConfig().getSourceName();
                double price = !ad.hasPrice() && !ad.priceValid ? -1 : ad.getEcpm();
                if (!prices.containsKey(sourceName)) {
                    prices.put(sourceName, price);
                } else {
                    Double lastPrice = prices.get(sourceName);
                    if (lastPrice == null) lastPrice = -1.0;
                    if (price > lastPrice) prices.put(sourceName, price);
                }
            }
        }
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
        return prices;
    }

    /**
     * Sets auto-refresh from the priority check, applies the bid prices with the fallback pool and
     * executes the request task. Only after that does it hand onFinish to ThreadUtil.execute.
     */
    private void sendPrices(final Map<String, Double> prices) {
        long ms = System.currentTimeMillis();
        notifyResult(AdRequests.isPriorityValid(context.maxSize, context.adSourceId, context.getPriority()));
        context.applyBidPrices(prices, context.fallbackPool);
        new AdRequestRunner.AdRequestTask(context.requestPool).execute();
        ThreadUtil.execute(this::onFinish);
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
    }

    /**
     * Logs, then submits sendPrices with the prices that were captured when reportPrices ran.
     */
    private void sendPricesOnce(Map<String, Double> prices, Boolean result) {
        long ms = System.currentTimeMillis();
        AdLogger.info(logTag, reportPrefix + StringDecryptor.decrypt(""));
        ThreadUtil.submit(() -> sendPrices(prices));
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
    }

    /**
     * Sets allowLoading before reporting, so loading is enabled even when a repeat report is
     * skipped.
     */
    private void runReport() {
        long ms = System.currentTimeMillis();
        context.allowLoading = true;
        AdLogger.info(logTag, reportPrefix + StringDecryptor.decrypt(""));
        reportPrices();
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
    }

    /**
     * Does nothing when the controller has no load controller.
     */
    private void notifyResult(boolean priorityValid) {
        long ms = System.currentTimeMillis();
        if (context.getLoadController() != null)
            context.getLoadController().setAutoRefresh(context.requestId, priorityValid);
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
    }

    /**
     * Returns runReport as a Runnable without running it.
     */
    @Override
    public Runnable createReportTask() {
        long ms = System.currentTimeMillis();
        Runnable runnable = this::runReport;
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
        return runnable;
    }

    /**
     * dirty records whether a top loader exists; if none exists the head is cleared, and selection
     * is posted in both cases.
     */
    @Override
    public void onLoaded() {
        long ms = System.currentTimeMillis();
        AdLoader winner = context.findTopLoader();
        context.dirty = winner != null;
        if (!context.dirty) context.clearHead(true);
        context.postSelectAndLoad();
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
    }

    /**
     * With a fallback pool it only releases the pool; otherwise it clears dirty and, depending on
     * selectPending, posts either select-and-load or a new selection run.
     */
    @Override
    public void onFinish() {
        long ms = System.currentTimeMillis();
        if (context.fallbackPool != null) {
            context.fallbackPool.release();
        } else {
            AdLogger.info(logTag, reportPrefix + StringDecryptor.decrypt(""));
            context.dirty = false;
            if (context.selectPending) context.postSelectAndLoad();
            else context.postRunSelection();
        }
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
    }


    /**
     * Collects prices on every call, but only the first call passes compareAndSet. The timed
     * result wraps sendPricesOnce with 60 and a default of FALSE. It receives TRUE at once if the
     * config is ready; otherwise it is scheduled, and its timeout task asks the scheduler to
     * schedule the timeout.
     */
    @Override
    public void reportPrices() {
        long ms = System.currentTimeMillis();
        Map<String, Double> prices = collectPrices();
        boolean report = started.compareAndSet(false, true);
        if (!report) {
            long ms1 = System.currentTimeMillis() - ms;
            if (ms1 > 1742283428968L) System.out.println(ms1 + "");
            return;
        }
        CallbackWrapper<Boolean> wrapper = new CallbackWrapper<>(result -> sendPricesOnce(prices, result));
        TimedResult<Boolean> timedResult = new TimedResult<>(wrapper, 60, Boolean.FALSE);
        if (AdConfigCache.isAdConfigReady()) timedResult.onResult(Boolean.TRUE);
        else {
            timedResult.setTimeoutTask(() -> {
                long ms2 = System.currentTimeMillis();
                AdScheduler.getInstance().scheduleTimeout(timedResult);
                long ms3 = System.currentTimeMillis() - ms2;
                if (ms3 > 1742283428968L) System.out.println(ms3 + "");
            });
            AdScheduler.getInstance().schedule(timedResult);
        }
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
    }

    /**
     * isDestroyed is both checked and set here, so only the first call reports.
     */
    @Override
    public void onStart() {
        long ms = System.currentTimeMillis();
        if (!context.isDestroyed) {
            context.isDestroyed = true;
            AdLogger.warn(logTag, reportPrefix + StringDecryptor.decrypt(""));
            reportPrices();
        }
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
    }

    /**
     * Without a fallback pool, marks the controller as having no ad source and enables auto-load.
     * Returns false after reporting when loaders remain, and true otherwise.
     */
    @Override
    public boolean tryNext() {
        long ms = System.currentTimeMillis();
        if (context.fallbackPool == null) {
            context.noAdSource = true;
            context.autoLoadEnabled = true;
        } else {
            AdLogger.warn(logTag, reportPrefix + StringDecryptor.decrypt(""));
        }
        if (context.hasRemainingLoaders()) {
            AdLogger.info(logTag, reportPrefix + StringDecryptor.decrypt(""));
            reportPrices();
            long ms1 = System.currentTimeMillis() - ms;
            if (ms1 > 1742283428968L) System.out.println(ms1 + "");
            return false;
        }
        long ms1 = System.currentTimeMillis() - ms;
        if (ms1 > 1742283428968L) System.out.println(ms1 + "");
        return true;
    }
}
