package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

public class AdLoadHelper {

    /**
     * Result codes 1 to 9 (RESULT_) are the outcomes passed to finishStep after the request has
     * been posted. In the response handler the same values also mark passed checks in the trace;
     * for example, RESULT_INVALID_RESPONSE is appended once the response has parsed.
     */
    public static final int RESULT_NOT_ADDED = 5;

    /**
     * The only code for which doFinishStep calls StepListener.onSuccess; every other step or
     * result code goes to onFailure.
     */
    public static final int RESULT_SUCCESS = 1;

    /**
     * Step codes 21 to 29 (STEP_) name the gates doStartLoad checks before any request. Each
     * passed gate appends its code and duration to the trace, and a failed gate is reported with
     * its code.
     */
    public static final int STEP_LOADER_CHECK = 22;

    public static final int RESULT_REQUEST_ERROR = 4;

    public static final int STEP_BID_RESULT = 24;

    public static final int RESULT_EMPTY_RESPONSE = 7;

    public static final int RESULT_CREATE_FAILED = 9;

    public static final int STEP_REQUEST_CONFIG = 27;

    public static final int STEP_PLATFORM = 29;

    public static final int RESULT_INVALID_RESPONSE = 3;

    /**
     * Scan codes returned by scanCandidates: SCAN_NONE is the starting value, SCAN_MATCHED
     * outranks SCAN_REUSABLE, and SCAN_LOADED ends the scan at once.
     */
    public static final int SCAN_NONE = 1;

    public static final int SCAN_REUSABLE = 4;

    public static final int STEP_DATA = 25;

    /**
     * When set, non-empty and AppContext.isConfigLoaded() is true, doStartLoad writes this value
     * into the bid result with setToken after the bid gate. It is a mutable static shared by every
     * load that runs the pipeline.
     */
    public static String debugToken;

    public static final int STEP_LOADER_STATE = 23;

    public static final int RESULT_ALREADY_LOADED = 2;

    public static final int RESULT_PREPARE_FAILED = 6;

    public static final int RESULT_LOADER_BUSY = 8;

    public static final int SCAN_LOADED = 3;

    public static final int STEP_SWITCH = 21;

    public static final int SCAN_MATCHED = 2;

    public static final int STEP_AD_TYPE = 28;

    public static void logElapsed(String tag) {
        long start = System.currentTimeMillis();
        doLogElapsed(tag);
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428911L) {
            System.out.println(diff + "");
        }
    }

    public static void startLoad(Context context, String requestId, AdLoader preload, PositionConfigBean.PositionConfigItem item) {
        long start = System.currentTimeMillis();
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428910L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Public entry that takes a raw List; its elements must be SlotEntry objects, because
     * doApplyMatches iterates them as such.
     */
    public static boolean applyMatches(List pending, AdLoader newLoader, boolean decided, String tag) {
        long start = System.currentTimeMillis();
        boolean result = doApplyMatches(pending, newLoader, decided, tag);
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428911L) {
            System.out.println(diff + "");
        }
        return result;
    }

    /**
     * Applies the entries a scan collected. Every entry's old slot is invalidated, and while
     * decided is false each region-match entry also places newLoader, either through the
     * controller's pools or by inserting a new slot. Returns whether anything was placed; the
     * caller feeds that result back as decided on its next call.
     */
    private static boolean doApplyMatches(List<SlotEntry> pending, AdLoader newLoader, boolean decided, String tag) {
        long start = System.currentTimeMillis();
        boolean changed = false;
        if (pending != null && !pending.isEmpty()) {
            for (SlotEntry entry : pending) {
                // Entries whose bucket is null are skipped entirely, so their old slot is not
                // invalidated either.
                if (entry != null && SlotEntry.getItems(entry) != null) {
                    // Invalidate the slot that was matched before
                    if (SlotEntry.getEntry(entry) != null) {
                        // Invalidation flags the old loader and adds status 16, one of the flags
                        // doStartLoad's state gate rejects, so a replaced loader cannot enter this
                        // pipeline again. This happens for every entry, including request-id
                        // entries and entries handled while decided is true.
                        SlotEntry.getEntry(entry).loader.setInvalid(true);
                        SlotEntry.getEntry(entry).loader.addStatus(16);
                        if (AppContext.isConfigLoaded()) {
                            Logger4.log(StringDecoder.decrypt(""),
                                    tag + StringDecoder.decrypt("") + SlotEntry.getEntry(entry).toString());
                        }
                    }
                    // Placement only happens for region matches (primary) while nothing has been
                    // decided; request-id entries only get their old loader invalidated. Each
                    // qualifying entry in one list goes through this branch, so two region matches
                    // both place the loader.
                    if (!decided && SlotEntry.isPrimary(entry)) {
                        // reset is true for entries from sources whose name lacks the retry
                        // marker. With a controller it chooses between the type-specific
                        // ReportRouter pools and the controller's group pool; without one it
                        // decides whether resetState runs.
                        boolean reset = !SlotEntry.isRetry(entry);
                        AdLoadController2 controller = newLoader.getController();
                        // With a controller, the fresh loader is not inserted into the entry's
                        // bucket here. Instead removeLoader is called on the pool matching the
                        // controller's type, checked in this order: logger, executor, then the
                        // entry's fallback flag (timer), else preference.
                        if (controller != null) {
                            if (reset) {
                                if (controller.isLoggerType()) {
                                    ReportRouter.getLogger().removeLoader(controller.getLoggerKey(), newLoader);
                                    if (AppContext.isConfigLoaded()) {
                                        Logger4.log(StringDecoder.decrypt(""),
                                                tag + StringDecoder.decrypt("") + dumpLoaderInfo(newLoader));
                                    }
                                } else if (controller.isExecutorType()) {
                                    ReportRouter.getExecutor().removeLoader(controller.getExecutorKey(), newLoader);
                                    if (AppContext.isConfigLoaded()) {
                                        Logger4.log(StringDecoder.decrypt(""),
                                                tag + StringDecoder.decrypt("") + dumpLoaderInfo(newLoader));
                                    }
                                } else if (SlotEntry.isFallback(entry)) {
                                    ReportRouter.getTimer().removeLoader(controller.getTimerKey(), newLoader);
                                    if (AppContext.isConfigLoaded()) {
                                        Logger4.log(StringDecoder.decrypt(""),
                                                tag + StringDecoder.decrypt("") + dumpLoaderInfo(newLoader));
                                    }
                                } else {
                                    ReportRouter.getPreference().removeLoader(controller.getPreferenceKey(), newLoader);
                                    if (AppContext.isConfigLoaded()) {
                                        Logger4.log(StringDecoder.decrypt(""),
                                                tag + StringDecoder.decrypt("") + dumpLoaderInfo(newLoader));
                                    }
                                }
                            } else {
                                // For an entry from a retry source, the controller's own group
                                // pool is used with its group key instead of a ReportRouter pool.
                                controller.removeLoader(controller.getGroupKey(), newLoader);
                                if (AppContext.isConfigLoaded()) {
                                    Logger4.log(StringDecoder.decrypt(""),
                                            tag + StringDecoder.decrypt("") + dumpLoaderInfo(newLoader));
                                }
                            }
                        } else {
                            if (reset) {
                                newLoader.resetState();
                            }
                            // Without a controller, the fresh loader is wrapped in a new slot and
                            // inserted into the same sorted set the old slot came from. The old
                            // slot stays in that set, only marked invalid.
                            SlotEntry.getItems(entry).add(LoaderSlot.create(newLoader));
                            if (AppContext.isConfigLoaded()) {
                                Logger4.log(StringDecoder.decrypt(""),
                                        tag + StringDecoder.decrypt("") + dumpLoaderInfo(newLoader));
                            }
                        }
                        // changed becomes true for each placement, so the return value tells the
                        // caller whether the fresh loader was placed or handed to a pool during
                        // this call.
                        changed = true;
                    }
                }
            }
            // Clearing empties the caller's shared dropList so the next pool's scan starts empty.
            // Without it, entries from earlier pools would be applied again and their loaders
            // invalidated a second time.
            pending.clear();
        }
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428910L) {
            System.out.println(diff + "");
        }
        return changed;
    }

    /**
     * Builds the request payload for the given bid result.
     */
    private static JSONObject buildRequestPayload(AdBidResult bid) {
        // Returns an empty object for a null bid. All puts share one try, so an exception from any
        // getter or put keeps the keys already written and skips the rest. For example, a failure
        // in the network type lookup also leaves out the usage count and the memory.
        long start = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        if (bid != null) {
            try {
                payload.put(StringDecoder.decrypt(""), bid.getCode());
                payload.put(StringDecoder.decrypt(""), bid.getTimeout());
                // Source info is looked up by a fixed decoded name, not by the bid's platform, and
                // the platform name key is omitted when no such source is registered.
                AdSourceInfo sourceInfo = AdSourceManager.getSourceInfo(StringDecoder.decrypt(""));
                if (sourceInfo != null) {
                    payload.put(StringDecoder.decrypt(""), sourceInfo.platformName);
                }
                payload.put(StringDecoder.decrypt(""), AdReporter.getAppKey());
                payload.put(StringDecoder.decrypt(""), bid.getRequestId());
                payload.put(StringDecoder.decrypt(""), bid.getAdType());
                payload.put(StringDecoder.decrypt(""), bid.getPositionId());
                payload.put(StringDecoder.decrypt(""), bid.getPrice());
                payload.put(StringDecoder.decrypt(""), bid.getPlatform());
                payload.put(StringDecoder.decrypt(""), bid.getAdId());
                payload.put(StringDecoder.decrypt(""), bid.getRegion());
                payload.put(StringDecoder.decrypt(""), bid.getFileName());
                payload.put(StringDecoder.decrypt(""), bid.getSubtitle2());
                payload.put(StringDecoder.decrypt(""), bid.getHost());
                payload.put(StringDecoder.decrypt(""), bid.getSubtitle());
                payload.put(StringDecoder.decrypt(""), bid.getDisplayName2());
                // Device facts follow the bid fields: the app's network type, the current count
                // from UsageTracker, and total memory from getTotalMemory, which yields 0 when it
                // cannot be read.
                payload.put(StringDecoder.decrypt(""), NetworkUtil.getNetworkType(AppContext.getApp()));
                payload.put(StringDecoder.decrypt(""), UsageTracker.getInstance().getCurrentCount());
                payload.put(StringDecoder.decrypt(""), getTotalMemory());
            } catch (Exception ignored) {
            }
        }
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428911L) {
            System.out.println(diff + "");
        }
        return payload;
    }

    /**
     * Iterates through the candidate pools and collects slots that may
     * be reused for the incoming loader.
     *
     * @return SCAN_NONE if nothing matched, SCAN_MATCHED if a slot with the same
     *         region was collected, SCAN_LOADED if such a slot is already loaded,
     *         SCAN_REUSABLE if only slots with the same request id were collected
     */
    private static int doScanCandidates(Collection<? extends SortedSet<LoaderSlot>> sources,
                                        String requestId,
                                        String region,
                                        List<SlotEntry> collected,
                                        String sourceName,
                                        String traceId) {
        // Requires non-null requestId, region, collected and sourceName whenever a bucket holds a
        // loader, because equals, add and contains are called on them directly. Null buckets, null
        // slots and slots without a loader are skipped.
        long start = System.currentTimeMillis();
        if (sources == null || sources.isEmpty()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1742283428910L) {
                System.out.println(elapsed + "");
            }
            return SCAN_NONE;
        }

        // result only moves upward, from SCAN_NONE to SCAN_REUSABLE to SCAN_MATCHED. For example,
        // a bucket that yields a request-id match first and a region match second returns
        // SCAN_MATCHED with two collected entries.
        int result = SCAN_NONE;
        for (SortedSet<LoaderSlot> bucket : sources) {
            if (bucket == null) {
                continue;
            }
            for (LoaderSlot slot : bucket) {
                if (slot == null) {
                    continue;
                }
                AdLoader candidate = slot.loader;
                if (candidate == null) {
                    continue;
                }
                // Same region: stop if already loaded, otherwise collect it
                if (region.equals(candidate.getRegion())) {
                    // A region match that is already loaded stops the whole scan. Entries added to
                    // collected earlier in this call stay in the list for the caller.
                    if (candidate.isLoaded()) {
                        if (AppContext.isConfigLoaded()) {
                            Logger4.log(StringDecoder.decrypt(""),
                                    traceId + StringDecoder.decrypt("") + sourceName
                                            + StringDecoder.decrypt("") + slot.toString()
                            );
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1742283428910L) {
                            System.out.println(elapsed + "");
                        }
                        return SCAN_LOADED;
                    }
                    if (AppContext.isConfigLoaded()) {
                        Logger4.log(StringDecoder.decrypt(""),
                                traceId + StringDecoder.decrypt("") + sourceName
                                        + StringDecoder.decrypt("") + slot.toString()
                        );
                    }
                    result = SCAN_MATCHED;
                    // Region matches are collected with primary set to true. retry and fallback
                    // depend on whether the source name contains the respective decoded marker.
                    collected.add(new SlotEntry(bucket, slot,
                            true,
                            sourceName.contains(StringDecoder.decrypt("")),
                            sourceName.contains(StringDecoder.decrypt(""))));
                }
                // Same request id from the matching source and not cached yet
                String adTag = (candidate.getSource() != null)
                        ? candidate.getSource().getAdTag()
                        : null;
                // A request-id match needs the loader's source tag to equal a decoded tag, the
                // same request id, and isCached false. A loader without a source has a null tag
                // and never matches. This check runs independently of the region check, so one
                // slot can be collected twice.
                if (StringDecoder.decrypt("").equals(adTag) && requestId.equals(candidate.getRequestId())
                        && !candidate.isCached()) {
                    if (AppContext.isConfigLoaded()) {
                        Logger4.log(StringDecoder.decrypt(""),
                                traceId + StringDecoder.decrypt("") + sourceName
                                        + StringDecoder.decrypt("") + slot.toString()
                        );
                    }
                    // A request-id match only raises NONE to REUSABLE; it never lowers a MATCHED
                    // result.
                    if (result == SCAN_NONE) {
                        result = SCAN_REUSABLE;
                    }
                    // Collected with primary set to false, so doApplyMatches only invalidates this
                    // slot's loader and never places the fresh loader for it.
                    collected.add(new SlotEntry(bucket, slot,
                            false,
                            sourceName.contains(StringDecoder.decrypt("")),
                            sourceName.contains(StringDecoder.decrypt(""))));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1742283428910L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Builds a one-line log description from ad code, subscribe type, survive type, load hash
     * code, source tag and status, joined by decoded separators. A null loader gives an empty
     * string; a loader without a source makes getSource().getAdTag() throw.
     */
    private static String dumpLoaderInfo(AdLoader ldr) {
        long t0 = System.currentTimeMillis();
        if (ldr == null) {
            long diff = System.currentTimeMillis() - t0;
            if (diff > 1742283428911L) {
                System.out.println(diff + "");
            }
            return "";
        }
        String sb = StringDecoder.decrypt("")
                + ldr.getAdCode()
                + StringDecoder.decrypt("")
                + ldr.getSubscribeType()
                + StringDecoder.decrypt("")
                + ldr.getSurviveType()
                + StringDecoder.decrypt("")
                + ldr.getLoadHashCode()
                + StringDecoder.decrypt("")
                + ldr.getSource().getAdTag()
                + StringDecoder.decrypt("")
                + ldr.getStatus()
                + StringDecoder.decrypt("");
        long diff = System.currentTimeMillis() - t0;
        if (diff > 1742283428911L) {
            System.out.println(diff + "");
        }
        return sb;
    }

    /**
     * Unchecked cast: each element of sources must be a SortedSet of LoaderSlot and out must be a
     * list of SlotEntry. Otherwise a ClassCastException surfaces during iteration, not at this
     * cast.
     */
    public static int scanCandidates(Collection sources, String requestId, String region,
                                     List out, String sourceName, String traceId) {
        long t0 = System.currentTimeMillis();
        int result = doScanCandidates((Collection<? extends SortedSet<LoaderSlot>>) sources,
                requestId, region, out, sourceName, traceId);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1742283428911L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Pipeline outcomes are reported here. t0 is the uptime at the start of doStartLoad and t1 the
     * uptime at which the ending step began. t2, t3, payload and result go to ReportSender
     * unchanged.
     */
    private static void doFinishStep(int code, String msg, String tag, StepListener listener,
                                     boolean report, JSONObject payload, JSONObject result,
                                     long t0, long t1, long t2, long t3, StringBuilder elapsedMs) {
        long start = System.currentTimeMillis();
        if (AppContext.isConfigLoaded()) {
            Logger4.log(StringDecoder.decrypt(""), tag + msg);
        }
        if (report) {
            // delta is the total uptime since the pipeline began, clamped so it is never negative.
            // The ending step's code and its own duration are appended to the trace before
            // sending; for example, a step that began 3 ms earlier adds its code, a separator, 3
            // and a separator.
            long delta = Math.max(SystemClock.uptimeMillis() - t0, 0L);
            elapsedMs.append(code)
                    .append(StringDecoder.decrypt(""))
                    .append(SystemClock.uptimeMillis() - t1)
                    .append(StringDecoder.decrypt(""));
            // The trace builder belongs to the whole load, so this entry stays in it for any later
            // finish on the same load.
            ReportSender.send(payload, result, code, msg, t2, t3, delta, elapsedMs.toString());
        }
        // Only RESULT_SUCCESS reaches onSuccess, always with two null loaders. Gate codes such as
        // STEP_PLATFORM go to onFailure even when that step ran to its end.
        if (listener != null) {
            if (code == RESULT_SUCCESS) {
                listener.onSuccess(null, null);
            } else {
                listener.onFailure(code, msg);
            }
        }
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428910L) {
            System.out.println(diff + "");
        }
    }

    /**
     * mark0 feeds only the local timing checks. mark1, taken from SystemClock.uptimeMillis, is the
     * base for every reported duration and later becomes the fresh loader's load start time. Each
     * gate follows the same shape: take its start uptime; on failure call doFinishStep with the
     * step code and return; on success append the code and duration to trace.
     */
    private static void doStartLoad(
            Context ctx,
            String srcSlot,
            AdLoader srcLoader,
            PositionConfigBean.PositionConfigItem srcConfig,
            StepListener listener) {

        long mark0 = System.currentTimeMillis();
        long mark1 = SystemClock.uptimeMillis();

        StringBuilder trace = new StringBuilder();
        // tag prefixes log messages for the early gates. From the bid gate onward, loadTag (which
        // adds the config's platform and ad id) is used instead.
        String tag = StringDecoder.decrypt("");

        if (AppContext.isConfigLoaded()) {
            Logger4.log(StringDecoder.decrypt(""), tag + StringDecoder.decrypt(""));
        }

        // reportPayload starts with the slot string and later gains the display name; it is what
        // the pre-request gates report.
        JSONObject reportPayload = new JSONObject();
        try {
            reportPayload.put(StringDecoder.decrypt(""), srcSlot);
        } catch (Exception ignore) {}

        // Remote switch check
        long switchStart = SystemClock.uptimeMillis();
        // Gate 21: with the remote switch off, nothing further runs, but the listener still
        // receives onFailure with STEP_SWITCH.
        if (!AdContextProvider.getInstance().isRemoteSwitchOn()) {
            doFinishStep(STEP_SWITCH, StringDecoder.decrypt(""), tag,
                    listener, true, reportPayload, null, mark1, switchStart,
                    SystemClock.uptimeMillis() - mark1, 0L, trace);
            long done = System.currentTimeMillis() - mark0;
            if (done > 1742283428910L) {
                System.out.println(done + "");
            }
            return;
        }

        trace.append(STEP_SWITCH).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - switchStart).append(StringDecoder.decrypt(""));
        long loaderCheckStart = SystemClock.uptimeMillis();

        // Loader and config must be present
        if (srcLoader == null || srcConfig == null) {
            // Gate 22 ends the load when either the loader or its config is missing; later steps
            // dereference both without checks.
            doFinishStep(STEP_LOADER_CHECK, StringDecoder.decrypt(""), tag,
                    listener, true, reportPayload, null, mark1, loaderCheckStart,
                    SystemClock.uptimeMillis() - mark1, 0L, trace);
            long done = System.currentTimeMillis() - mark0;
            if (done > 1742283428910L) {
                System.out.println(done + "");
            }
            return;
        }

        trace.append(STEP_LOADER_CHECK).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - loaderCheckStart).append(StringDecoder.decrypt(""));
        long stateCheckStart = SystemClock.uptimeMillis();

        // Skip loaders that are already loaded or carry one of the busy flags
        if (srcLoader.isLoaded() || srcLoader.hasStatus(2)
                || srcLoader.hasStatus(4) || srcLoader.hasStatus(8) || srcLoader.hasStatus(16)) {
            // Gate 23 rejects a loader that is loaded or carries any of status bits 2, 4, 8 or 16.
            // The response handler repeats the same test because the request runs asynchronously.
            doFinishStep(STEP_LOADER_STATE, StringDecoder.decrypt(""), tag,
                    listener, true, reportPayload, null, mark1, stateCheckStart,
                    SystemClock.uptimeMillis() - mark1, 0L, trace);
            long done = System.currentTimeMillis() - mark0;
            if (done > 1742283428910L) {
                System.out.println(done + "");
            }
            return;
        }

        trace.append(STEP_LOADER_STATE).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - stateCheckStart).append(StringDecoder.decrypt(""));
        long bidStart = SystemClock.uptimeMillis();

        String loadTag = tag + StringDecoder.decrypt("") + srcConfig.getAdPlatform()
                + StringDecoder.decrypt("") + srcConfig.getAdId() + StringDecoder.decrypt("");

        // Gate 24 needs the loader's bid result. Its fields feed the request payload and, after
        // the response, the fresh loader's request id, region and position id.
        AdBidResult bidResp = srcLoader.getBidResult();
        if (bidResp == null) {
            doFinishStep(STEP_BID_RESULT, StringDecoder.decrypt(""), loadTag,
                    listener, true, reportPayload, null, mark1, bidStart,
                    SystemClock.uptimeMillis() - mark1, 0L, trace);
            long done = System.currentTimeMillis() - mark0;
            if (done > 1742283428910L) {
                System.out.println(done + "");
            }
            return;
        }

        trace.append(STEP_BID_RESULT).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - bidStart).append(StringDecoder.decrypt(""));
        long dataStart = SystemClock.uptimeMillis();

        if (AppContext.isConfigLoaded() && !TextUtils.isEmpty(debugToken)) {
            bidResp.setToken(debugToken);
        }

        // Gate 25 requires the bid's display name. It is added to reportPayload under a decoded
        // key and is also the argument passed to logElapsed on response failures.
        String platform = bidResp.getDisplayName2();
        if (TextUtils.isEmpty(platform)) {
            doFinishStep(STEP_DATA, StringDecoder.decrypt(""), loadTag,
                    listener, true, reportPayload, null, mark1, dataStart,
                    SystemClock.uptimeMillis() - mark1, 0L, trace);
            long done = System.currentTimeMillis() - mark0;
            if (done > 1742283428910L) {
                System.out.println(done + "");
            }
            return;
        }

        try {
            reportPayload.put(StringDecoder.decrypt(""), platform);
        } catch (Exception ignore) {}

        trace.append(STEP_DATA).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - dataStart).append(StringDecoder.decrypt(""));
        long configStart = SystemClock.uptimeMillis();

        // A usable request config is required
        AdConfig fetchCtrl = AdSourceManager.getConfig().getRequest(StringDecoder.decrypt(""));
        // Gate 27 rejects both a missing request config and one that is a FallbackLoader.
        if (fetchCtrl == null || fetchCtrl instanceof FallbackLoader) {
            doFinishStep(STEP_REQUEST_CONFIG, StringDecoder.decrypt(""), loadTag,
                    listener, true, reportPayload, null, mark1, configStart,
                    SystemClock.uptimeMillis() - mark1, 0L, trace);
            long done = System.currentTimeMillis() - mark0;
            if (done > 1742283428910L) {
                System.out.println(done + "");
            }
            return;
        }

        trace.append(STEP_REQUEST_CONFIG).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - configStart).append(StringDecoder.decrypt(""));
        long typeStart = SystemClock.uptimeMillis();

        // Only some ad types are supported
        int actType = srcLoader.getAdCode();
        // Gate 28 accepts only ad codes 1, 3, 4, 5, 6 and 8; for example, code 2 ends here with
        // the decoded message followed by 2. The accepted code is later used to look up
        // renderCode.
        if (actType != 6 && actType != 5 && actType != 4 && actType != 3 && actType != 1 && actType != 8) {
            doFinishStep(STEP_AD_TYPE,
                    StringDecoder.decrypt("") + actType, loadTag,
                    listener, true, reportPayload, null, mark1, typeStart, 0L, 0L, trace);
            long done = System.currentTimeMillis() - mark0;
            if (done > 1742283428910L) {
                System.out.println(done + "");
            }
            return;
        }

        trace.append(STEP_AD_TYPE).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - typeStart).append(StringDecoder.decrypt(""));
        long platformStart = SystemClock.uptimeMillis();

        // For this platform only look for a sibling loader in the background
        String bidPlatform = bidResp.getPlatform();
        // For one platform, matched case-insensitively against a decoded name, no request is
        // posted. hasSiblingLoader runs on AppExecutors and the step is finished from that thread
        // with STEP_PLATFORM and a message chosen by whether a cached sibling was found, while
        // this method returns at once.
        if (StringDecoder.decrypt("").equalsIgnoreCase(bidPlatform)) {
            AppExecutors.execute(() -> {
                long innerStart = System.currentTimeMillis();
                boolean hasSibling = hasSiblingLoader(srcLoader, loadTag);
                doFinishStep(STEP_PLATFORM,
                        new StringBuilder()
                                .append(StringDecoder.decrypt(""))
                                .append(StringDecoder.decrypt(hasSibling ? "" : "")).toString(),
                        loadTag, listener, true, reportPayload, null, mark1, platformStart, 0L, 0L, trace);
                long done = System.currentTimeMillis() - innerStart;
                if (done > 1742283428911L) {
                    System.out.println(done + "");
                }
            });
            long done = System.currentTimeMillis() - mark0;
            if (done > 1742283428910L) {
                System.out.println(done + "");
            }
            return;
        }

        trace.append(STEP_PLATFORM).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - platformStart).append(StringDecoder.decrypt(""));

        // buildRequestPayload swallows its own exceptions, so the post goes out even with a
        // partially filled object.
        JSONObject reqPayload = buildRequestPayload(bidResp);
        // elapsed records the uptime spent before the request; every post-request finish reports
        // it as t2.
        long elapsed = SystemClock.uptimeMillis() - mark1;

        if (AppContext.isConfigLoaded()) {
            Logger4.log(StringDecoder.decrypt(""), loadTag + StringDecoder.decrypt(""));
        }

        // Both callbacks capture trace, listener, srcLoader, srcConfig and reqPayload, and they
        // run after this method has returned. Their finishes report reqPayload, not reportPayload.
        NetworkRequestHelper.postJson(AppContext.getApp(), reqPayload,
                new Callbacks.Callback2() {
                    public void handleResponse(JSONObject jsonResponse) {
                        long innerStart = System.currentTimeMillis();
                        String innerTag = loadTag;

                        if (AppContext.isConfigLoaded()) {
                            Logger4.log(StringDecoder.decrypt(""), innerTag + StringDecoder.decrypt(""));
                        }

                        // mark5 is the uptime when handling began; every finish below reports
                        // uptime minus mark5 as t3, the time spent handling the response.
                        long mark5 = SystemClock.uptimeMillis();
                        long emptyCheckStart = SystemClock.uptimeMillis();

                        // A null body ends with RESULT_EMPTY_RESPONSE and no result object.
                        if (jsonResponse == null) {
                            logElapsed(platform);
                            finishStep(RESULT_EMPTY_RESPONSE, StringDecoder.decrypt(""), innerTag, listener, true,
                                    reqPayload, null, mark1, emptyCheckStart, elapsed,
                                    SystemClock.uptimeMillis() - mark5, trace);
                            long done = System.currentTimeMillis() - innerStart;
                            if (done > 1742283428908L) {
                                System.out.println(done + "");
                            }
                            return;
                        }

                        trace.append(RESULT_EMPTY_RESPONSE).append(StringDecoder.decrypt(""))
                                .append(SystemClock.uptimeMillis() - emptyCheckStart).append(StringDecoder.decrypt(""));
                        long parseStart = SystemClock.uptimeMillis();

                        // Parse the returned ad id, price and names
                        String retAdId = jsonResponse.optString(StringDecoder.decrypt(""), "");
                        // Defaults mark missing fields: empty strings for the ids and names, -1.0
                        // for the price and -1 for the format type.
                        double retPrice = jsonResponse.optDouble(StringDecoder.decrypt(""), -1.0);
                        int retFormatType = jsonResponse.optInt(StringDecoder.decrypt(""), -1);
                        String returnedPlatform = jsonResponse.optString(StringDecoder.decrypt(""), "");
                        String returnedName = jsonResponse.optString(StringDecoder.decrypt(""), "");
                        String afterTag = innerTag + StringDecoder.decrypt("") + retAdId + StringDecoder.decrypt("");

                        // A price of 0.0 passes, while a missing price defaults to -1.0 and fails.
                        // The format type is not validated and may stay -1.
                        if (TextUtils.isEmpty(retAdId) || retPrice < 0.0
                                || TextUtils.isEmpty(returnedPlatform) || TextUtils.isEmpty(returnedName)) {
                            logElapsed(platform);
                            finishStep(RESULT_INVALID_RESPONSE, StringDecoder.decrypt(""), afterTag,
                                    listener, true, reqPayload, jsonResponse, mark1, parseStart,
                                    elapsed, SystemClock.uptimeMillis() - mark5, trace);
                            long done = System.currentTimeMillis() - innerStart;
                            if (done > 1742283428908L) {
                                System.out.println(done + "");
                            }
                            return;
                        }

                        trace.append(RESULT_INVALID_RESPONSE).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - parseStart).append(StringDecoder.decrypt(""));
                        long busyCheckStart = SystemClock.uptimeMillis();

                        // The source loader may have changed state while the request was running
                        if (srcLoader.isLoaded() || srcLoader.hasStatus(2) || srcLoader.hasStatus(4)
                                || srcLoader.hasStatus(8) || srcLoader.hasStatus(16)) {
                            // Reached when the source loader became loaded or gained a busy flag
                            // while the request was in flight, for example status 16 set by
                            // another load's applyMatches.
                            finishStep(RESULT_LOADER_BUSY,
                                    StringDecoder.decrypt(""), afterTag,
                                    listener, true, reqPayload, jsonResponse, mark1, busyCheckStart,
                                    elapsed, SystemClock.uptimeMillis() - mark5, trace);
                            long done = System.currentTimeMillis() - innerStart;
                            if (done > 1742283428908L) {
                                System.out.println(done + "");
                            }
                            return;
                        }

                        trace.append(RESULT_LOADER_BUSY).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - busyCheckStart).append(StringDecoder.decrypt(""));
                        long createStart = SystemClock.uptimeMillis();

                        // The fresh loader takes its request id, region and position id from the
                        // original bid, and fillId and fillRegion are also the keys the pool scan
                        // matches on.
                        String fillId = bidResp.getRequestId();
                        String fillRegion = bidResp.getRegion();
                        String fillPath = bidResp.getPositionId();

                        // These setters change the caller's config object in place before the
                        // loader is created. It keeps the returned ad id, the prefixed names and
                        // the returned price from setThirdEcpm even if a later step fails.
                        srcConfig.setAdPlatform(StringDecoder.decrypt(""));
                        srcConfig.setAdId(retAdId);
                        srcConfig.setAdName(StringDecoder.decrypt("") + srcConfig.getAdName());
                        srcConfig.setAdType(srcConfig.getAdPositionType());
                        srcConfig.setAdTypeName(StringDecoder.decrypt("") + srcConfig.getAdTypeName());
                        srcConfig.setThirdEcpm(retPrice);

                        // renderCode is the sourceCode of the source config registered for the
                        // accepted ad code.
                        int renderCode = AdContextProvider.getInstance()
                                .getSourceConfig(actType).sourceCode;
                        long elapsedAfterNetwork = SystemClock.uptimeMillis() - mark1;

                        // The old listener is passed on only if it is an AdLoaderListener;
                        // otherwise null is passed.
                        AdLoaderListener lastRenderer = srcLoader.getListener() instanceof AdLoaderListener
                                ? (AdLoaderListener) srcLoader.getListener() : null;

                        // requestLoader receives the uptime spent so far, plus the source loader's
                        // params, extras and controller.
                        AdLoader freshLoader = AdLoaderHelper2.requestLoader(fillId, ctx,
                                srcConfig, lastRenderer, srcLoader.getParams(),
                                srcLoader.getExtras(), elapsedAfterNetwork, fillPath,
                                srcLoader.getController(), renderCode);

                        if (freshLoader == null) {
                            finishStep(RESULT_CREATE_FAILED, StringDecoder.decrypt(""), afterTag,
                                    listener, true, reqPayload, jsonResponse, mark1, createStart,
                                    elapsed, SystemClock.uptimeMillis() - mark5, trace);
                            long done = System.currentTimeMillis() - innerStart;
                            if (done > 1742283428908L) {
                                System.out.println(done + "");
                            }
                            return;
                        }

                        if (AppContext.isConfigLoaded()) {
                            Logger4.log(StringDecoder.decrypt(""), afterTag + StringDecoder.decrypt(""));
                        }

                        trace.append(RESULT_CREATE_FAILED).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - createStart).append(StringDecoder.decrypt(""));
                        long prepareStart = SystemClock.uptimeMillis();

                        // The fresh bid result takes mark1 as its load start time, so its timing
                        // covers the whole pipeline. It also gets the returned format type and is
                        // set inactive.
                        freshLoader.getBidResult().setLoadStartTime(mark1);
                        freshLoader.getBidResult().setCreativeType(retFormatType);
                        freshLoader.getBidResult().setActive(false);

                        // The preload state and extra data carry over from the source loader.
                        if (srcLoader.isPreload()) {
                            freshLoader.markPreload();
                        }

                        freshLoader.setExtraData(srcLoader.getExtraData());

                        JSONObject payloadBundle = new JSONObject();
                        try {
                            // mark1 is added to reqPayload after it has been posted. The bundle of
                            // request and response is what prepare and load receive.
                            reqPayload.put(StringDecoder.decrypt(""), mark1);
                            payloadBundle.put(StringDecoder.decrypt(""), reqPayload);
                            payloadBundle.put(StringDecoder.decrypt(""), jsonResponse);
                        } catch (Exception ignore) {}

                        // When prepare rejects the bundle, RESULT_PREPARE_FAILED is reported and
                        // the fresh loader is not loaded.
                        if (!freshLoader.prepare(payloadBundle)) {
                            finishStep(RESULT_PREPARE_FAILED, StringDecoder.decrypt(""), afterTag,
                                    listener, true, reqPayload, jsonResponse, mark1, prepareStart,
                                    elapsed, SystemClock.uptimeMillis() - mark5, trace);
                            long done = System.currentTimeMillis() - innerStart;
                            if (done > 1742283428908L) {
                                System.out.println(done + "");
                            }
                            return;
                        }

                        if (AppContext.isConfigLoaded()) {
                            Logger4.log(StringDecoder.decrypt(""), afterTag + StringDecoder.decrypt(""));
                        }

                        trace.append(RESULT_PREPARE_FAILED).append(StringDecoder.decrypt("")).append(SystemClock.uptimeMillis() - prepareStart).append(StringDecoder.decrypt(""));
                        long scanStart = SystemClock.uptimeMillis();

                        // Look for matching slots in every pool
                        List<SlotEntry> dropList = new ArrayList<>();
                        // Pools are scanned in a fixed order: the source controller's pool when
                        // there is one, then the preference, logger, timer and executor pools of
                        // ReportRouter. Each pair's first value is the source name, which sets the
                        // retry and fallback flags of collected entries.
                        List<Pair> slotSources = new ArrayList<>();

                        if (srcLoader.getController() != null) {
                            slotSources.add(new Pair(StringDecoder.decrypt(""),
                                    srcLoader.getController().getPool().getSets()));
                        }
                        slotSources.add(new Pair(StringDecoder.decrypt(""),
                                ReportRouter.getPreference().getSets()));
                        slotSources.add(new Pair(StringDecoder.decrypt(""),
                                ReportRouter.getLogger().getSets()));
                        slotSources.add(new Pair(StringDecoder.decrypt(""),
                                ReportRouter.getTimer().getSets()));
                        slotSources.add(new Pair(StringDecoder.decrypt(""),
                                ReportRouter.getExecutor().getSets()));

                        // allClaimed holds whether the fresh loader has been placed. dropList is
                        // shared across pools and is cleared by each applyMatches call.
                        boolean allClaimed = false;
                        for (Pair slotPair : slotSources) {
                            int foundCode = scanCandidates((Collection) slotPair.second, fillId,
                                    fillRegion, dropList, (String) slotPair.first, afterTag);

                            // A loaded loader with the same region in any pool stops the scan with
                            // RESULT_ALREADY_LOADED, so the fresh loader is never loaded. Changes
                            // already applied for earlier pools stay.
                            if (foundCode == SCAN_LOADED) {
                                finishStep(RESULT_ALREADY_LOADED,
                                        StringDecoder.decrypt(""),
                                        afterTag, listener, true, reqPayload, jsonResponse,
                                        mark1, scanStart, elapsed,
                                        SystemClock.uptimeMillis() - mark5, trace);
                                long done = System.currentTimeMillis() - innerStart;
                                if (done > 1742283428908L) {
                                    System.out.println(done + "");
                                }
                                return;
                            }

                            if (foundCode == SCAN_MATCHED) {
                                // On a region match the collected entries are applied. Once the
                                // fresh loader is placed, success is reported and it loads the
                                // bundle; for an auto-load controller and a preload loader,
                                // AdLoadManager.startLoader is called with -2.
                                allClaimed = applyMatches(dropList, freshLoader, allClaimed, afterTag);
                                if (allClaimed) {
                                    finishStep(RESULT_SUCCESS, StringDecoder.decrypt(""), afterTag,
                                            listener, true, reqPayload, jsonResponse, mark1, scanStart,
                                            elapsed, SystemClock.uptimeMillis() - mark5, trace);
                                    freshLoader.load(payloadBundle);
                                    if (srcLoader != null && srcLoader.getController() != null
                                            && srcLoader.getController().isAutoLoad()
                                            && freshLoader.isPreload()) {
                                        AdLoadManager.startLoader(freshLoader, -2);
                                    }
                                }
                            } else if (foundCode == SCAN_REUSABLE && allClaimed) {
                                // After placement, request-id matches from later pools are applied
                                // with decided true, which only invalidates their old loaders.
                                // Before placement, such entries stay in dropList until the next
                                // region-match call.
                                applyMatches(dropList, freshLoader, true, afterTag);
                            } else if (foundCode == SCAN_NONE && AppContext.isConfigLoaded()) {
                                Logger4.log(StringDecoder.decrypt(""), afterTag + StringDecoder.decrypt("")
                                        + (String) slotPair.first + StringDecoder.decrypt(""));
                            }
                        }

                        // If no pool produced a placement, the listener gets RESULT_NOT_ADDED.
                        if (!allClaimed) {
                            finishStep(RESULT_NOT_ADDED, StringDecoder.decrypt(""), afterTag,
                                    listener, true, reqPayload, jsonResponse, mark1, scanStart,
                                    elapsed, SystemClock.uptimeMillis() - mark5, trace);
                        }

                        if (AppContext.isConfigLoaded()) {
                            Logger4.log(StringDecoder.decrypt(""), afterTag + StringDecoder.decrypt(""));
                        }

                        long done = System.currentTimeMillis() - innerStart;
                        if (done > 1742283428908L) {
                            System.out.println(done + "");
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        long innerStart = System.currentTimeMillis();
                        // The response is cast to JSONObject; a body of another type throws
                        // ClassCastException here.
                        handleResponse((JSONObject) response);
                        long done = System.currentTimeMillis() - innerStart;
                        if (done > 1742283428908L) {
                            System.out.println(done + "");
                        }
                    }
                },
                new Callbacks.Error() {
                    @Override
                    public void onError(VolleyError err) {
                        long innerStart = System.currentTimeMillis();

                        // The message is a decoded prefix plus the error's message in both
                        // branches; a null error keeps just the prefix.
                        String msg = StringDecoder.decrypt("");
                        if (err != null) {
                            if (err instanceof YGServerError) {
                                msg = msg + ((YGServerError) err).getMessage();
                            } else {
                                msg = msg + err.getMessage();
                            }
                        }

                        // t1 is taken at the call, so the error's own step duration is close to
                        // zero, and t3 is 0 because no response was handled.
                        finishStep(RESULT_REQUEST_ERROR, msg, loadTag, listener, true,
                                reqPayload, null, mark1, SystemClock.uptimeMillis(),
                                elapsed, 0L, trace);

                        long done = System.currentTimeMillis() - innerStart;
                        if (done > 1742283428909L) {
                            System.out.println(done + "");
                        }
                    }
                });

        long done = System.currentTimeMillis() - mark0;
        if (done > 1742283428910L) {
            System.out.println(done + "");
        }
    }

    /**
     * Public pass-through to doFinishStep, used by the network callbacks; the arguments keep the
     * same meaning.
     */
    public static void finishStep(int code, String msg, String tag, StepListener listener,
                                  boolean report, JSONObject payload, JSONObject result,
                                  long t0, long t1, long t2, long t3, StringBuilder elapsedMs) {
        long start = System.currentTimeMillis();
        doFinishStep(code, msg, tag, listener, report, payload, result, t0, t1, t2, t3, elapsedMs);
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428911L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Reads ActivityManager.MemoryInfo.totalMem, the device's total memory in bytes. Any
     * Throwable, such as a null service or a failed cast, yields 0.
     */
    public static long getTotalMemory() {
        long start = System.currentTimeMillis();
        long memory = 0L;
        try {
            ActivityManager am = (ActivityManager) AppContext.getApp().getSystemService(StringDecoder.decrypt(""));
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            memory = info.totalMem;
        } catch (Throwable ignored) {
        }
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428911L) {
            System.out.println(diff + "");
        }
        return memory;
    }

    private static void doLogElapsed(String tag) {
        long start = System.currentTimeMillis();
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428911L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Builds the same pool list as the response handler and looks for two things: the slot holding
     * this loader, found by equals, and any other loader with the same request id that isCached.
     * The loader's request id must be non-null.
     */
    private static boolean hasSiblingLoader(AdLoader loader, String tag) {
        long start = System.currentTimeMillis();
        if (loader == null) {
            long diff = System.currentTimeMillis() - start;
            if (diff > 1742283428910L) {
                System.out.println(diff + "");
            }
            return false;
        }
        List sources = new ArrayList<>();
        if (loader.getController() != null) {
            sources.add(new Pair(StringDecoder.decrypt(""),
                    loader.getController().getPool().getSets()));
        }
        sources.add(new Pair(StringDecoder.decrypt(""),
                ReportRouter.getPreference().getSets()));
        sources.add(new Pair(StringDecoder.decrypt(""), ReportRouter.getLogger().getSets()));
        sources.add(new Pair(StringDecoder.decrypt(""),
                ReportRouter.getTimer().getSets()));
        sources.add(new Pair(StringDecoder.decrypt(""),
                ReportRouter.getExecutor().getSets()));
        LoaderSlot ownSlot = null;
        String requestId = loader.getRequestId();
        boolean siblingCached = false;
        for (Pair pair : (List<Pair>) sources) {
            if (pair == null) {
                continue;
            }
            Object second = pair.second;
            if (second == null) {
                continue;
            }
            // The scan stops early only once both have been found; the breaks at each nesting
            // level skip the remaining buckets and pools.
            if (siblingCached && ownSlot != null) {
                break;
            }
            for (SortedSet set : (Collection<SortedSet>) second) {
                if (set == null) {
                    continue;
                }
                if (siblingCached && ownSlot != null) {
                    break;
                }
                for (LoaderSlot slot : (SortedSet<LoaderSlot>) set) {
                    if (slot == null) {
                        continue;
                    }
                    if (siblingCached && ownSlot != null) {
                        break;
                    }
                    AdLoader other = slot.loader;
                    // The loader's own slot is excluded from the sibling test, so a cached loader
                    // never counts as its own sibling.
                    if (loader.equals(other)) {
                        ownSlot = slot;
                        continue;
                    }
                    // requestId.equals(null) is false for a slot without a loader, so isCached is
                    // never called on null.
                    if (requestId.equals(other.getRequestId()) && other.isCached()) {
                        siblingCached = true;
                    }
                }
            }
        }
        // Invalidation goes through ownSlot's loader when that slot was found, otherwise through
        // loader itself; either way, status 16 makes the state gate reject it. Without a cached
        // sibling nothing changes and false is returned.
        if (siblingCached) {
            // Invalidate the given loader, preferably through its own slot
            if (ownSlot != null) {
                ownSlot.loader.setInvalid(true);
                ownSlot.loader.addStatus(16);
            } else {
                loader.setInvalid(true);
                loader.addStatus(16);
            }
            if (AppContext.isConfigLoaded()) {
                Logger4.log(StringDecoder.decrypt(""),
                        tag + StringDecoder.decrypt("")
                                + String.valueOf(ownSlot));
            }
            long diff = System.currentTimeMillis() - start;
            if (diff > 1742283428911L) {
                System.out.println(diff + "");
            }
            return true;
        }
        long diff = System.currentTimeMillis() - start;
        if (diff > 1742283428911L) {
            System.out.println(diff + "");
        }
        return false;
    }

    /**
     * One collected match: the sorted set the slot was found in, the slot itself, and three flags.
     * primary is true for region matches and false for request-id matches, while retry and
     * fallback come from markers in the source name. The accessors are static and take the
     * instance, which must not be null.
     */
    public static class SlotEntry {
        private boolean primary = false;
        private boolean retry = false;
        private boolean fallback = false;
        /**
         * items is the same set object the scan iterated, so doApplyMatches inserts new slots
         * directly into it.
         */
        private final SortedSet<LoaderSlot> items;
        private final LoaderSlot entry;

        public SlotEntry(SortedSet<LoaderSlot> items, LoaderSlot entry,
                         boolean primary, boolean retry, boolean fallback) {
            this.items = items;
            this.entry = entry;
            this.primary = primary;
            this.retry = retry;
            this.fallback = fallback;
        }

        public static SortedSet getItems(SlotEntry instance) {
            long start = System.currentTimeMillis();
            SortedSet<LoaderSlot> result = instance.items;
            long diff = System.currentTimeMillis() - start;
            if (diff > 1742283428909L) {
                System.out.println(diff + "");
            }
            return result;
        }

        public static boolean isRetry(SlotEntry instance) {
            long start = System.currentTimeMillis();
            boolean result = instance.retry;
            long diff = System.currentTimeMillis() - start;
            if (diff > 1742283428909L) {
                System.out.println(diff + "");
            }
            return result;
        }

        public static boolean isPrimary(SlotEntry instance) {
            long start = System.currentTimeMillis();
            boolean result = instance.primary;
            long diff = System.currentTimeMillis() - start;
            if (diff > 1742283428909L) {
                System.out.println(diff + "");
            }
            return result;
        }

        public static LoaderSlot getEntry(SlotEntry instance) {
            long start = System.currentTimeMillis();
            LoaderSlot result = instance.entry;
            long diff = System.currentTimeMillis() - start;
            if (diff > 1742283428909L) {
                System.out.println(diff + "");
            }
            return result;
        }

        public static boolean isFallback(SlotEntry instance) {
            long start = System.currentTimeMillis();
            boolean result = instance.fallback;
            long diff = System.currentTimeMillis() - start;
            if (diff > 1742283428909L) {
                System.out.println(diff + "");
            }
            return result;
        }
    }

    /**
     * Receives the outcome of each finish call. onSuccess is called with two null loaders by
     * doFinishStep; onFailure gets a step code from 21 to 29 or a result code, plus a message.
     */
    public interface StepListener {
        void onSuccess(AdLoader current, AdLoader previous);

        void onFailure(int code, String msg);
    }
}
