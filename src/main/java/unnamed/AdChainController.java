/*
 * Tracks one ad slot's request lifecycle in a single AdInfo2 record and reports that record
 * through StatReporter2 at three points: a brief report from start, a detail report at the end of
 * loadAd, and a request report from recordAdResult. Callers fill the record with bindConfig and
 * applyConfig or applyBiddingConfig, call recordStart, and then call onAdLoaded or dispatchLoaded
 * as results arrive; reset clears the per-request fields so the record can be reused. Two atomic
 * flags decide whether recordStart must still dispatch loadAd, and processRequest clears both when
 * it reports. Result codes come from walking an AdLoaderChain upward through getParent.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdChainController {

    /**
     * Fixed in the constructor; bindConfig writes it back into the state record each time it runs.
     */
    private final String slotId;
    /**
     * The one mutable record that every method reads or writes and that getAdRequestState hands
     * out; it is never replaced, so reset clears fields instead.
     */
    private final AdInfo2 adRequestState;
    /**
     * Set true by markStarted (through start, ensureStarted or the compareAndSet in loadAd) and
     * cleared in processRequest when a result is reported.
     */
    private final AtomicBoolean loadingStarted;
    /**
     * Set true only in loadAd, after both the ad id and the request id checks pass; while this and
     * loadingStarted are both true, ensureStarted skips dispatching.
     */
    private final AtomicBoolean chainFinished;
    /**
     * Boxed so that null can mean recordStart has not run since construction or the last reset;
     * the first recordStart stores the uptime and later calls keep it.
     */
    private Long requestStartTime;

    public static final String logTag = StringDecryptor.decrypt("");

    /**
     * Reused as the step number for onLoadStep, the state set by applyConfig, the order value
     * unwrapAd checks, and a result code from resolveResultCode.
     */
    public static final int ADD_FLAG_ZERO = 0;

    /**
     * Reused as the step number that lets onLoadStep call start, the state set by
     * applyBiddingConfig, the waterfall mode value, and the last-index offset in bindConfig.
     */
    public static final int ADD_FLAG_ONE = 1;


    /**
     * The slot id is copied into the record at once, so getSlotId has a value before bindConfig
     * runs.
     */
    public AdChainController(String positionId) {
        slotId = positionId;
        adRequestState = new AdInfo2();
        adRequestState.setSlotId(positionId);
        loadingStarted = new AtomicBoolean(false);
        chainFinished = new AtomicBoolean(false);
    }


    /**
     * Does nothing unless an AppConfig exists and the SDK reports itself initialized; then it
     * marks the config busy and, only for step 1 with no ad id yet, calls start with the given
     * string as the ad id. From loadAd that string is the listener label; requestAd passes step 0,
     * so only the busy flag is set.
     */
    private void onLoadStep(int step, String logString) {
        long m=System.currentTimeMillis();
        AppConfig appConfig = AppBootstrap.getAppConfig();
        if (appConfig != null && AppBootstrap.isSdkInitialized()) {
            appConfig.setBusy(true);
            if (step == 1 && TextUtils.isEmpty(adRequestState.getAdId())) {
                start(logString);
            }
        }
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Stores the code from resolveAdCode as the result code before reporting, so each report
     * carries the code of the chain passed in; processRequest and reportAdFailure both end here.
     */
    private void recordAdResult(AdLoaderChain loaderChain) {
        long m=System.currentTimeMillis();adRequestState.setResultCode(resolveAdCode(loaderChain));
        AdLogger.log(logTag, StringDecryptor.decrypt(""));
        StatReporter2.reportAdRequest(adRequestState);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    private void processRequest(AdLoadController2 adLoadController2) {
        long m=System.currentTimeMillis();
        // The first 500 result for a target only marks its record; later ones are reported
        boolean shouldReport = true;
        // The completed flag lives on the controller's record for the target id, so it persists
        // between calls: a second 500 for the same target reports.
        if (adRequestState.getResultCode() == 500) {
            String adId = adRequestState.getTargetId();
            if (!TextUtils.isEmpty(adId)) {
                AdLoadRecord adLoadRecord = adLoadController2.getOrCreateEntry(adId);
                if (!adLoadRecord.isCompleted()) {
                    adLoadRecord.setCompleted(true);
                    shouldReport = false;
                }
            }
        }
        // The status code is refreshed in both branches, even when the report is skipped.
        adRequestState.setStatusCode(resolveResultCode(adLoadController2.getStrategy()));
        if (shouldReport) {
            // Clearing both flags makes the next recordStart pass through ensureStarted into
            // loadAd again.
            chainFinished.set(false);
            loadingStarted.set(false);
            recordAdResult(adLoadController2.getStrategy());
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
        }
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Returns -1 for a null chain and -2 when unwrapping yields null; otherwise it climbs from the
     * unwrapped node toward the root. A dirty node stops the climb with -2, report-enabled nodes
     * are skipped, an empty node ends with 0 when the original chain is destroyed or the node is a
     * BiddingLoader, and a node without a cycle ends with its own order, or, once destroyed, with
     * the order of its first pending loader.
     */
    private int resolveResultCode(AdLoaderChain chain) {
        long m=System.currentTimeMillis();AdLogger.logDebug(logTag, StringDecryptor.decrypt(""));
        if (chain == null) {
            AdLogger.logDebug(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return -1;}

        AdLoaderChain unwrapped = unwrapAd(chain);
        if (unwrapped == null) {
            AdLogger.logDebug(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return -2;}

        AdLoaderChain current = unwrapped;
        int fallbackCode = -1;
        int resultCode = -2;
        while (true) {
            AdLogger.logDebug(logTag, StringDecryptor.decrypt("") + current.getOrder());
            // The dirty check comes before the report-enabled check, so a node that is both stops
            // the walk.
            boolean isDirty = current.isDirty();
            boolean isReportEnabled = current.isReportEnabled();
            if (isDirty) {
                AdLogger.logDebug(logTag, StringDecryptor.decrypt("") + current.getOrder());
                break;
            } else if (isReportEnabled) {
                if (current.getParent() == null) {
                    AdLogger.log(logTag, StringDecryptor.decrypt(""));
                    fallbackCode = -2;
                }
                current = current.getParent();
            } else {
                boolean isFinalNode = !current.hasCycle();
                // Emptiness is tested before the final-node case, and the destroyed test reads the
                // original argument rather than the current node.
                if (current.isChainEmpty() && (chain.isDestroyed() || (current instanceof BiddingLoader))) {
                    resultCode = ADD_FLAG_ZERO;
                    AdLogger.logDebug(logTag, StringDecryptor.decrypt("") + ADD_FLAG_ZERO);
                    break;
                } else if (isFinalNode) {
                    if (!current.isDestroyed()) {
                        resultCode = current.getOrder();
                        AdLogger.logDebug(logTag, StringDecryptor.decrypt("") + resultCode);
                        break;
                    } else {
                        // With no pending loader the code stays at its initial -2.
                        AdLoader adLoader = current.getFirstPendingLoader();
                        if (adLoader != null) {
                            resultCode = adLoader.getLoaderOrder();
                        }
                        AdLogger.logDebug(logTag, StringDecryptor.decrypt("") + resultCode);
                        break;
                    }
                } else if (current.getParent() == null) {
                    AdLogger.log(logTag, StringDecryptor.decrypt(""));
                    break;
                } else {
                    current = current.getParent();
                }
            }
            // Only the report-enabled branch can leave current null, and it sets fallbackCode to
            // -2 first, so this exit yields -2.
            if (current == null) {
                resultCode = fallbackCode;
                break;
            }
        }
        long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return resultCode;
    }

    /**
     * May run more than once per request, from start, ensureStarted and loadAd; each run restamps
     * the channel as the platform key.
     */
    private void markStarted() {
        long m=System.currentTimeMillis();adRequestState.setAdPlatformKey(ChannelUtils.getChannel());
        AdLogger.log(logTag, StringDecryptor.decrypt("") + adRequestState.getAdId());
        loadingStarted.set(true);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Returns null when there is no listener, which onLoadStep then treats as an empty ad id.
     */
    private String extractContent(SlotState adListener) {
        long m=System.currentTimeMillis();String label = (adListener != null) ? adListener.getLabel() : null;
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return label;}

    /**
     * Only a chain whose order is 0 and which is an AdWaterfallController is swapped for its
     * fallback pool; both callers treat a null pool as code -2.
     */
    private AdLoaderChain unwrapAd(AdLoaderChain chain) {
        long m=System.currentTimeMillis();if (chain.getOrder() == ADD_FLAG_ZERO && (chain instanceof AdWaterfallController)) {
            chain = ((AdWaterfallController) chain).getFallbackPool();
        }
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return chain;}

    /**
     * Dispatches unless both flags are set. Not started: markStarted runs, then dispatch. Started
     * but not finished: dispatch only. Both set: nothing happens.
     */
    private void ensureStarted(AdLoadController2 adLoadController2) {
        long m=System.currentTimeMillis();boolean started = loadingStarted.get();
        boolean finished = chainFinished.get();
        if (!started || !finished) {
            if (!started) {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
                markStarted();
            } else {
                AdLogger.log(logTag, StringDecryptor.decrypt(""));
            }
            dispatchRequest(adLoadController2);
        }
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    private void dispatchRequest(AdLoadController2 adLoadController2) {
        long m=System.currentTimeMillis();AdLogger.log(logTag, StringDecryptor.decrypt(""));
        loadAd(adLoadController2);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Returns before dispatching or timing when the config is disabled. The uptime from the first
     * enabled call is kept for getStartUptime; later calls only log the current uptime beside the
     * stored one.
     */
    public void recordStart(AdLoadController2 adLoadController2, String biddingTypeStr, String title) {
        long m=System.currentTimeMillis();AppConfig appConfig = AppBootstrap.getAppConfig();
        if (!appConfig.isEnabled()) {
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        ensureStarted(adLoadController2);

        if (requestStartTime == null) {
            long uptime = SystemClock.uptimeMillis();
            AdLogger.log(logTag, StringDecryptor.decrypt("") + biddingTypeStr + StringDecryptor.decrypt("") + title + StringDecryptor.decrypt("") + uptime);
            requestStartTime = uptime;
        } else {
            AdLogger.log(logTag, StringDecryptor.decrypt("") + biddingTypeStr + StringDecryptor.decrypt("") + title + StringDecryptor.decrypt("") + SystemClock.uptimeMillis() + StringDecryptor.decrypt("") + requestStartTime);
        }
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Error code 701 is dropped before any check or write. Without an ad id, which start sets,
     * nothing is recorded.
     */
    public void onAdLoaded(AdLoadController2 adLoadController, AdLoader adLoader, AdError2 adError2) {
        long m=System.currentTimeMillis();if (adError2 != null && adError2.getCode() == 701) {
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        if (adRequestState.getAdId() == null) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        AppConfig localAppConfig = AppBootstrap.getAppConfig();
        if (!localAppConfig.isEnabled()) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        // Weight and score come from the loader's position config, so a null loader leaves the
        // earlier values.
        if (adLoader != null) {
            adRequestState.setWeight(adLoader.getPositionConfig().getWeight2());
            adRequestState.setScore(adLoader.getPositionConfig().getScale());
        }
        // The pending flag is cleared here and set true in dispatchLoaded; both paths then run
        // processRequest.
        adRequestState.setPending(false);
        // Without an error object the previous error code and message stay in the record.
        if (adError2 != null) {
            adRequestState.setErrorCode(adError2.getCode());
            adRequestState.setErrorMessage(adError2.getMessage());
        }
        AdLogger.log(logTag, StringDecryptor.decrypt(""));
        processRequest(adLoadController);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Falls back to the current uptime without storing it, so repeated calls before recordStart
     * return different values.
     */
    public long getStartUptime(String positionName) {
        long m=System.currentTimeMillis();long timeMillis =
                this.requestStartTime != null ? this.requestStartTime : SystemClock.uptimeMillis();
        AdLogger.log(logTag, StringDecryptor.decrypt("") + slotId + StringDecryptor.decrypt("") + positionName + StringDecryptor.decrypt("") + timeMillis);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return timeMillis;}

    /**
     * Step 0 means onLoadStep only sets the busy flag and never calls start.
     */
    public void requestAd(String data) {
        long m=System.currentTimeMillis();onLoadStep(ADD_FLAG_ZERO, data);
        AdLogger.log(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Returns the live record itself, so changes made by the caller show in later reports.
     */
    public AdInfo2 getAdRequestState() {
        long m=System.currentTimeMillis();AdInfo2 state = adRequestState;
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return state;}

    /**
     * Sets state 0, copies the strategy fields, and picks mode 1 when the ad config list is
     * non-null and non-empty, otherwise mode 2.
     */
    public void applyConfig(PositionConfigBean positionConfigBean) {
        long m=System.currentTimeMillis();adRequestState.setState(ADD_FLAG_ZERO);
        adRequestState.setStrategyId(positionConfigBean.getAutoStrategyId());
        adRequestState.setStrategyType(positionConfigBean.getAutoStrategyType());
        if ((positionConfigBean.getAdConfig() == null || positionConfigBean.getAdConfig().size() <= 0) == false) {
            useWaterfallMode();
        } else {
            useDefaultMode();
        }
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    public void useWaterfallMode() {
        long m=System.currentTimeMillis();adRequestState.setMode(ADD_FLAG_ONE);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    public String getCurrentAdId() {
        long m=System.currentTimeMillis();String adId = adRequestState.getAdId();
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return adId;}

    /**
     * Same as applyConfig except that the state is set to 1.
     */
    public void applyBiddingConfig(PositionConfigBean positionConfigBean) {
        long m=System.currentTimeMillis();adRequestState.setState(ADD_FLAG_ONE);
        adRequestState.setStrategyId(positionConfigBean.getAutoStrategyId());
        adRequestState.setStrategyType(positionConfigBean.getAutoStrategyType());
        if ((positionConfigBean.getAdConfig() == null || positionConfigBean.getAdConfig().size() <= 0) == false) {
            useWaterfallMode();
        } else {
            useDefaultMode();
        }
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Unlike processRequest, this reports without touching the flags or the status code.
     */
    public void reportAdFailure(AdLoaderChain loaderChain) {
        long m=System.currentTimeMillis();
        AdLogger.log(logTag, StringDecryptor.decrypt(""));
        recordAdResult(loaderChain);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    public void useDefaultMode() {
        long m=System.currentTimeMillis();adRequestState.setMode(2);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Builds the detail report. onLoadStep may first set the ad id from the listener label through
     * start. It returns early when there is still no ad id or the strategy gives no request id;
     * chainFinished then stays false, so a later recordStart dispatches again.
     */
    public void loadAd(AdLoadController2 adLoadController2) {
        long m=System.currentTimeMillis();AdLoader adLoader = adLoadController2.getLoader2();
        String guid = "";
        SlotState adListener = adLoadController2.getAdListener();
        if (adLoadController2.getStrategy() != null) {
            guid = adLoadController2.getStrategy().getRequestId();
        }
        String biddingType = extractContent(adListener);
        onLoadStep(ADD_FLAG_ONE, biddingType);
        if (adRequestState.getAdId() == null) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        if (TextUtils.isEmpty(guid)) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        chainFinished.set(true);
        long uptime = SystemClock.uptimeMillis();
        adRequestState.setStartTime(uptime);
        // When the pending flag is null, end and start share one uptime, so the logged duration is
        // 0; otherwise the end time stored earlier is used.
        if (adRequestState.getPendingFlag() == null) {
            adRequestState.setEndTime(uptime);
        }
        long startTime = adRequestState.getEndTime() - adRequestState.getStartTime();
        long requestTime = adRequestState.getRequestTime();
        AdLogger.log(logTag, StringDecryptor.decrypt("") + startTime + StringDecryptor.decrypt("") + requestTime);
        // The bid result is looked up by the request id, not by the ad id.
        AdLoadRecord adLoadRecord = adLoadController2.getOrCreateEntry(guid);
        AdPositionConfig bidResult = adLoadRecord.getBidResult();
        if (bidResult == null || TextUtils.isEmpty(bidResult.getTitle2())) {
            // Mode 1 is the value applyConfig picks for a non-empty ad config list; there a
            // missing bid clears title and token and sets ecpm to -1, while other modes only set
            // ecpm to 0.
            if (adRequestState.getMode() == ADD_FLAG_ONE) {
                adRequestState.setEcpm(-1.0d);
                adRequestState.setTitle("");
                adRequestState.setToken("");
            } else {
                adRequestState.setEcpm(0.0d);
            }
        } else {
            adRequestState.setWeight(bidResult.getWeight2());
            adRequestState.setScore(bidResult.getScale());
            adRequestState.setEcpm(bidResult.getLabelF());
            adRequestState.setTitle(bidResult.getTitle2());
            adRequestState.setToken(bidResult.getToken());
        }
        adRequestState.setCompleted(false);
        AdLoadController2.AdRequestTask adRequestTask = new AdLoadController2.AdRequestTask(adLoadController2);
        // A valid task sets mode 4 and marks the record completed when a loader exists, otherwise
        // mode 3, and fixes the load result at -2 without walking the chain.
        if (adRequestTask.isValid()) {
            if (adLoader != null) {
                adRequestState.setCompleted(true);
                adRequestState.setMode(4);
            } else {
                adRequestState.setMode(3);
            }
            adRequestState.setLoadResult(-2);
        } else {
            // Wall-clock time around resolveResultCode is measured only to appear in the log line.
            long timeMillis1 = System.currentTimeMillis();
            int resultCode = resolveResultCode(adLoadController2.getStrategy());
            adRequestState.setLoadResult(resultCode);
            long timeMillis2 = System.currentTimeMillis() - timeMillis1;
            AdLogger.log(logTag, StringDecryptor.decrypt("") + adRequestState.getLoaderIndex() + StringDecryptor.decrypt("") + timeMillis2 + StringDecryptor.decrypt(""));
        }
        // The default loader fills the field only when none is set, and reset clears it to null.
        if (adRequestState.getLoader() == null) {
            adRequestState.setLoader(adRequestState.getDefaultLoader());
        }
        // compareAndSet makes markStarted run here only if no earlier call, such as start through
        // onLoadStep, has already set the flag.
        if (loadingStarted.compareAndSet(false, true)) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
            markStarted();
        }
        AdLogger.log(logTag, StringDecryptor.decrypt(""));
        StatReporter2.reportAdDetail(adRequestState);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Mirrors onAdLoaded without the error checks: pending is set true, retry count 0, timeout 200
     * and an empty error message before processRequest runs.
     */
    public void dispatchLoaded(AdLoadController2 adLoadController2, AdLoader adLoader) {
        long m=System.currentTimeMillis();if (adRequestState.getAdId() == null) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        AppConfig localAppConfig = AppBootstrap.getAppConfig();
        if (!localAppConfig.isEnabled()) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        if (adLoader != null) {
            adRequestState.setWeight(adLoader.getPositionConfig().getWeight2());
            adRequestState.setScore(adLoader.getPositionConfig().getScale());
        }
        adRequestState.setPending(true);
        adRequestState.setRetryCount(0);
        adRequestState.setTimeoutMs(200);
        adRequestState.setErrorMessage("");
        AdLogger.log(logTag, StringDecryptor.decrypt(""));
        processRequest(adLoadController2);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Clears only per-request fields: timing, loader, end time, status -1, weight and score 0,
     * ecpm -1, token, title, mode 0, and state 2. The ad id, slot, strategy and position fields
     * and both atomic flags are left unchanged.
     */
    public void reset() {
        long m=System.currentTimeMillis();adRequestState.setRequestTime(0L);
        requestStartTime = null;
        adRequestState.setState(2);
        adRequestState.setLoader(null);
        adRequestState.setEndTime(null);
        adRequestState.setStatusCode(-1);
        adRequestState.setWeight(0.0d);
        adRequestState.setScore(0.0d);
        adRequestState.setEcpm(-1.0d);
        adRequestState.setToken("");
        adRequestState.setTitle("");
        adRequestState.setMode(0);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * A null result or an empty platform key is ignored. The key is compared with the slot id but
     * written to the strategy id, which changes only when the slot id is empty or differs.
     */
    public void onConfigUpdated(AdRequests.AdPlatformResult adPlatformResult) {
        long m=System.currentTimeMillis();String channel = adPlatformResult != null ? adPlatformResult.platformKey : null;
        if (TextUtils.isEmpty(channel)) {
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        String currentSlotId = adRequestState.getSlotId();
        if (TextUtils.isEmpty(currentSlotId) || !channel.equals(currentSlotId)) {
            adRequestState.setStrategyId(channel);
        }
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Writes the request time, which loadAd logs next to the start-to-end duration; it does not
     * change the start time loadAd sets.
     */
    public void setStartTime(long time) {
        long m=System.currentTimeMillis();adRequestState.setRequestTime(time);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Returns -1 for a null chain, -2 when unwrapping yields null, and -1 for a
     * FallbackAdProvider. Otherwise it climbs through getParent: a finished node gives its order,
     * a started root gives -1, a dirty node gives its order, and climbing past the root leaves -1.
     */
    public int resolveAdCode(AdLoaderChain loaderChain) {
        long m=System.currentTimeMillis();AdLogger.logDebug(logTag, StringDecryptor.decrypt(""));
        if (loaderChain == null) {
            AdLogger.logDebug(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return -1;}

        loaderChain = unwrapAd(loaderChain);
        if (loaderChain == null) {
            AdLogger.logDebug(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return -2;}

        if (loaderChain instanceof FallbackAdProvider) {
            AdLogger.logDebug(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return -1;}

        AdLoaderChain current = loaderChain;
        int resultCode = -1;
        do {
            AdLogger.logDebug(logTag, StringDecryptor.decrypt("") + current.getOrder());
            // Finished is tested before the started-root and dirty checks, so a finished root
            // returns its order rather than -1.
            if (current.isFinished()) {
                resultCode = current.getOrder();
                AdLogger.logDebug(logTag, StringDecryptor.decrypt("") + resultCode);
                break;
            } else if (current.getParent() == null && current.isStarted()) {
                AdLogger.logDebug(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return -1;}

            if (current.isDirty()) {
                resultCode = current.getOrder();
                AdLogger.logDebug(logTag, StringDecryptor.decrypt("") + resultCode);
                break;
            }
            current = current.getParent();
        } while (current != null);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return resultCode;}

    /**
     * An empty argument keeps any ad id set earlier. The id is written before the enabled check,
     * so a disabled config still records it but skips the launch time, markStarted and the brief
     * report.
     */
    public void start(String adId) {
        long m=System.currentTimeMillis();if (!TextUtils.isEmpty(adId)) {
            adRequestState.setAdId(adId);
        }
        AppConfig appConfig = AppBootstrap.getAppConfig();
        if (!appConfig.isEnabled()) {
            AdLogger.log(logTag, StringDecryptor.decrypt(""));
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}return;}

        adRequestState.setLaunchTime(SystemClock.uptimeMillis());
        AdLogger.log(logTag, StringDecryptor.decrypt(""));
        markStarted();
        StatReporter2.reportAdBrief(adRequestState);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}

    /**
     * Copies the position fields into the record and stores the given guid as the trace id.
     * Priority comes from the last ad config item, index size minus 1, so with 3 items index 2 is
     * read; a null or empty list gives priority 0.
     */
    public void bindConfig(PositionConfigBean positionConfigBean, String guid) {
        long m=System.currentTimeMillis();adRequestState.setSlotId(slotId);
        adRequestState.setPosName(positionConfigBean.getAdPosName());
        adRequestState.setPositionType(positionConfigBean.getAdPositionType());
        adRequestState.setPositionTypeName(positionConfigBean.getAdPositionTypeName());
        adRequestState.setVAdPosId(positionConfigBean.getVAdPosId());
        adRequestState.setVadPosName(positionConfigBean.getVadPosName());
        adRequestState.setStgId(positionConfigBean.getStgId());
        adRequestState.setStgName(positionConfigBean.getStgName());
        adRequestState.setCrowdId(positionConfigBean.getCrowdId());
        adRequestState.setTraceId(guid);
        PositionConfigBean.PositionConfigItem positionConfigItem = null;
        if (positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0) {
            positionConfigItem = positionConfigBean.getAdConfig().get(positionConfigBean.getAdConfig().size() - ADD_FLAG_ONE);
        }
        int priority = (positionConfigItem != null) ? positionConfigItem.getPriorityS() : 0;
        adRequestState.setPriority(priority);
long elapsed=System.currentTimeMillis()-m;if(elapsed>1742283429044L){System.out.println(elapsed+"");}}
}
