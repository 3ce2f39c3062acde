/*
 * Schedules loading of a list of prioritized ad candidates in batches. startLoad lets only one
 * runLoadTask run at a time on a ThreadUtil thread. That task uses getLoadRange to choose an
 * inclusive priority window, and loadRange posts a delayed MSG_TIMEOUT for each eligible
 * candidate. When the message fires on the main-thread handler, doLoad requests the loader through
 * its channel via requestLoad, which posts MSG_SEND_LOG. doLoad then calls tryLoadNext, which may
 * mark the chain running and prune unstarted loaders from the scheduler's chain. The loading,
 * running and needsReload flags, loadingKeys and slots are shared between the worker thread and
 * the main thread, and setSlots must precede loading because several methods iterate slots without
 * a null check.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载调度器，负责按优先级分批调度广告位的加载
 * 这是一个核心的调度器类，负责：
 * 1. 管理广告加载列表（slots）
 * 2. 处理广告加载请求
 * 3. 管理广告加载状态
 * 4. 维护广告加载的渠道
 */
public class AdLoadDispatcher implements AdListManager2 {

    /**
     * 调度器状态标识，使用AtomicBoolean确保线程安全
     */
    private final AtomicBoolean loading;            // 是否正在加载
    /**
     * Set by start() or by tryLoadNext once a ready candidate is found. While true, runLoadTask
     * skips its batch, MSG_SEND_LOG goes to finishLoad instead of MSG_NEXT_SLOT, and tryLoadNext
     * returns true at once.
     */
    private final AtomicBoolean running;            // 请求链是否正在运行
    /**
     * Set by startLoad when a load task is already in flight; runLoadTask consumes it after the
     * task ends, so any number of refused calls collapse into one follow-up MSG_NEXT_SLOT.
     */
    public final AtomicBoolean needsReload = new AtomicBoolean(false);    // 是否需要重新加载

    /**
     * 日志标识，用于区分不同场景的日志输出
     */
    private String logPrefix; // 日志前缀
    /**
     * Used as the tag for the per-candidate debug lines in loadRange and tryLoadNext, while logTag
     * is used for the summary lines.
     */
    private String logSuffix; // 详细日志使用的标签
    private String logTag;    // 日志标签

    /**
     * 关联的广告请求调度器
     */
    private final BaseAdChain scheduler;

    /**
     * 加载中的广告key集合，用于防重
     */
    public final Set<String> loadingKeys;

    /**
     * 主线程Handler，用于处理异步消息和延迟任务
     * 包含三种消息类型：
     * - MSG_SEND_LOG: 记录加载日志
     * - MSG_NEXT_SLOT: 加载下一个广告位
     * - MSG_TIMEOUT: 广告加载超时
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the three message kinds are handled one at a time on the
        // main thread, never concurrently with each other.
        @Override
        public void handleMessage(@NonNull Message msg) {
            long startTime = System.currentTimeMillis();
            switch (msg.what) {
                case MSG_SEND_LOG: // 记录加载日志
                    // requestLoad puts TYPE_BIDDING in arg1 when called with home=true and the
                    // loader priority in arg2. For normal loads the priority is replaced by
                    // NOT_FOUND (-1), which startLoad treats as "no end priority" because it only
                    // checks endPriority > 0.
                    boolean isBidding = msg.arg1 == TYPE_BIDDING;
                    int priority = isBidding ? msg.arg2 : NOT_FOUND;
                    String keyOrPlacementId = (String) msg.obj;

                    // 请求链未运行时，继续加载下一个广告位
                    if (!running.get()) {
                        // Re-posted as MSG_NEXT_SLOT with arg1 = priority and obj = position id.
                        // For example, a normal load of position "x" ends up as startLoad("x",
                        // -1), while a bidding load at priority 2 becomes startLoad("x", 2).
                        obtainMessage(MSG_NEXT_SLOT, priority, 0, keyOrPlacementId).sendToTarget();
                        break;
                    }

                    // 构建日志内容
                    StringBuilder log = new StringBuilder();
                    log.append(StringDecryptor.decrypt("")).append(keyOrPlacementId)
                            .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(isBidding ? "" : ""));

                    AdLogger.i(logTag, logPrefix + log + StringDecryptor.decrypt(""));
                    // finishLoad only restarts the scheduler's request when the scheduler reports
                    // a cycle; otherwise this branch just logs.
                    finishLoad();
                    long endTime = System.currentTimeMillis() - startTime;
                    
                    if (endTime > 1742283428973L) {
                        System.out.println(endTime + "");
                    }
                    return;

                case MSG_NEXT_SLOT: // 加载下一个广告位
                    Object obj = msg.obj;
                    String errorKey =  obj == null ? null : (String) msg.obj;
                    int lastPriority = msg.arg1;
                    // Once the scheduler is stopped, queued MSG_NEXT_SLOT messages are dropped
                    // instead of starting a new batch.
                    if (!scheduler.stopped) {
                        startLoad(errorKey, lastPriority);
                    }
                    break;

                case MSG_TIMEOUT: // 广告加载超时处理
                    // obj is the loader that sendLoadDelayed attached, so the same object must be
                    // used when cancelDelayed removes it.
                    AdLoader loader = (AdLoader) msg.obj;
                    dispatchLoad(AdLoadDispatcher.this, loader);
                    break;
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1742283428973L) {
                System.out.println(endTime + "");
            }
        }
    };

    /**
     * 根据加载器解析对应的广告渠道
     */
    private final AdConfigResolver channelFactory;

    /**
     * 表示未找到对应优先级
     */
    private static final int NOT_FOUND = -1;

    /**
     * 消息类型：发送日志
     * 用于在主线程中处理日志记录
     */
    private static final int MSG_SEND_LOG = 2;

    /**
     * 消息类型：尝试下一个广告
     * 用于触发下一批广告位的加载
     */
    private static final int MSG_NEXT_SLOT = 3;

    /**
     * 消息类型：广告超时
     * 用于处理广告加载超时的情况
     */
    private static final int MSG_TIMEOUT = 4;

    /**
     * 普通广告类型
     */
    private static final int TYPE_NORMAL = 1;   // 普通广告

    /**
     * 竞价广告类型
     */
    private static final int TYPE_BIDDING = 2;  // 竞价广告

    public List<AdCandidate> slots;
    private String requestId;

    /**
     * 构造函数
     * @param defaultScheduler 默认的请求链管理器
     */
    public AdLoadDispatcher(BaseAdChain defaultScheduler) {
        // Both flags start false, so the first startLoad passes its compareAndSet and the first
        // tryLoadNext actually scans the slots.
        this.scheduler = defaultScheduler;
        this.loading = new AtomicBoolean(false);
        this.running = new AtomicBoolean(false);
        this.loadingKeys = new HashSet<>();
        this.channelFactory = new AdConfigResolver();
    }

    private Handler getHandler() {
        long startTime = System.currentTimeMillis();
        Handler result = mainHandler;
        long endTime = System.currentTimeMillis() - startTime;
        
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * The loader is both the payload and the removal token, so cancelLoad can withdraw this
     * message before scheduler.delay milliseconds elapse. If it is not withdrawn, the handler
     * calls doLoad for it after the delay.
     */
    private void sendLoadDelayed(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Handler handler = getHandler();
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, loader), scheduler.delay);
        long endTime = System.currentTimeMillis() - startTime;
        
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * The order is: mark the loader, request it (home=false, so MSG_SEND_LOG carries TYPE_NORMAL),
     * re-check whether a finished success can end the chain, and only then hand the loader to the
     * scheduler.
     */
    private void doLoad(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdLogger.w(logTag, logPrefix + StringDecryptor.decrypt("") + loader.getPositionId() + StringDecryptor.decrypt(""));
        loader.markTimeout();
        requestLoad(loader, false);
        tryLoadNext(loader);
        AdLogger.d(logTag, logPrefix + StringDecryptor.decrypt(""));
        scheduler.handleNewLoader(loader);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Runs on a ThreadUtil thread, started only after startLoad has flipped loading from false to
     * true.
     */
    private void runLoadTask(String needLoadKey, int priority) {
        long startTime = System.currentTimeMillis();
        try {
            // 请求链已在运行
            if (running.get()) {
                if (AdLogger.isEnabled()) {
                    String message = StringDecryptor.decrypt("") + needLoadKey + StringDecryptor.decrypt("")
                            + StringDecryptor.decrypt(priority > 0 ? "" : "");
                    AdLogger.i(logTag, logPrefix + message + StringDecryptor.decrypt(""));
                }
                return;
            }

            // 获取下一个要加载的广告范围
            int[] range = getLoadRange();
            if (range == null) {
                return;
            }
            loadRange(range[0], range[1]);
            AdLogger.i(logTag, logPrefix + StringDecryptor.decrypt("") + needLoadKey + StringDecryptor.decrypt(""));
        } finally {
            // Cleared in finally so that an early return or an exception still allows the next
            // startLoad to pass its compareAndSet. It must happen before the needsReload check
            // below, because the message posted there leads back into startLoad.
            loading.compareAndSet(true, false);
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1742283428974L) {
                System.out.println(endTime + "");
            }
        }

        // compareAndSet consumes the flag exactly once. The follow-up carries NOT_FOUND and a null
        // key, so startLoad skips its log line and has no end priority.
        if (needsReload.compareAndSet(true, false)) {
            if (running.get()) {
                return; // 请求链已在运行
            }
            AdLogger.i(logTag, logPrefix + StringDecryptor.decrypt(""));
            mainHandler.obtainMessage(MSG_NEXT_SLOT, NOT_FOUND, 0, null).sendToTarget();
        }
    }

    /**
     * Returns the log prefix set by setLogTags, which is null until that call.
     */
    public static String getRequestId(AdLoadDispatcher dispatcher) {
        long startTime = System.currentTimeMillis();
        String result = dispatcher.logPrefix;
        long endTime = System.currentTimeMillis() - startTime;
        
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Scans slots in list order and returns the priority of the first candidate that finished
     * successfully and is not cancelled, or -1 if there is none.
     */
    private int pickReadyPriority() {
        long startTime = System.currentTimeMillis();
        int result = -1;
        for (AdCandidate candidate : slots) {
            AdLoader loader = candidate.loader;
            if (loader.loadFinished && loader.loadSucceeded && !loader.isCancelled()) {
                AdLogger.d(logTag, logPrefix + StringDecryptor.decrypt("") + candidate.loader.getSourceName() + StringDecryptor.decrypt("") + candidate.priority + StringDecryptor.decrypt(""));
                result = candidate.priority;
                long endTime = System.currentTimeMillis() - startTime;
                
                if (endTime > 1742283428973L) {
                    System.out.println(endTime + "");
                }
                return result;
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    private boolean isLogEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = AdLogger.isEnabled();
        long endTime = System.currentTimeMillis() - startTime;
        
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Static entry point used by the MSG_TIMEOUT branch of the handler.
     */
    public static void dispatchLoad(AdLoadDispatcher dispatcher, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        dispatcher.doLoad(loader);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Handler.removeMessages matches obj by identity, so only the MSG_TIMEOUT posted for this
     * exact loader instance is removed.
     */
    private void cancelDelayed(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        getHandler().removeMessages(MSG_TIMEOUT, loader);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    public static String getLogTag(AdLoadDispatcher dispatcher) {
        long startTime = System.currentTimeMillis();
        String result = dispatcher.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static AtomicBoolean getRunningFlag(AdLoadDispatcher dispatcher) {
        long startTime = System.currentTimeMillis();
        AtomicBoolean result = dispatcher.running;
        long endTime = System.currentTimeMillis() - startTime;
        
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Drops every pending message, including the delayed loads, empties the key set and detaches
     * the slots. tryLoadNext tolerates the null slots, but setSlots is needed before any other
     * loading method runs again.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        loadingKeys.clear();
        this.slots = null;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 比较两个广告加载器的先后
     *
     * @param newLoader 新的广告加载器
     * @param loader    其他广告加载器
     * @return true表示newLoader排在后面（优先级数值更大，或数值相同时在列表中更靠后）
     */
    @Override
    public boolean compare(AdLoader newLoader, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean result = true;
        if (newLoader.priority == loader.priority) {
            // 优先级相同时，比较广告位配置中的位置顺序
            int newIndex = 0;
            int loaderIndex = 0;
            // Positions are counted from 1, so 0 means "not found in slots". For example, if a
            // loader is absent from slots, its index stays 0.
            int index = 0;
            // Stops as soon as both loaders have been located; the remaining slots are not
            // visited.
            for (AdCandidate candidate : this.slots) {
                index++;
                if (candidate.loader == newLoader) {
                    newIndex = index;
                } else if (candidate.loader == loader) {
                    loaderIndex = index;
                }

                // 找到两个loader的位置后可以退出循环
                if (newIndex > 0 && loaderIndex > 0) {
                    break;
                }
            }

            // Example: with slots [A(p1), B(p1)], compare(B, A) gives newIndex 2 and loaderIndex
            // 1, so the result is true. compare(A, B) gives false.
            result = newIndex > loaderIndex; // 后面的索引优先级低
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1742283428974L) {
                System.out.println(endTime + "");
            }
            return result;
        }
        // Different priorities: for example, newLoader p3 against loader p1 returns true.
        result = newLoader.priority > loader.priority;
        long endTime = System.currentTimeMillis() - startTime;
        
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Both bounds are inclusive. Candidates outside [start, end] and candidates already requested
     * are skipped, so calling this again for an overlapping range never posts a second delayed
     * load for the same candidate.
     */
    public void loadRange(int start, int end) {
        long startTime = System.currentTimeMillis();
        for (AdCandidate candidate : this.slots) {
            if (candidate.priority < start || candidate.priority > end) {
                continue;
            }
            if (candidate.requested.get()) {
                if (AdLogger.isEnabled()) {
                    String status = getStatusText(candidate.loader);
                    AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + candidate.loader.getPositionId() + StringDecryptor.decrypt("") + candidate.priority + StringDecryptor.decrypt("") + status + StringDecryptor.decrypt(""));
                }
                continue;
            }
            AdChannel channel = getChannel(candidate.loader);
            // The channel decides eligibility per loader. A refused candidate stays unrequested,
            // so findFirstPending can return it again on the next pass.
            if (channel.canLoad(candidate.loader)) {
                // The scheduler's current requestId is copied into its slot config before every
                // accepted candidate is scheduled.
                scheduler.getSlotConfig().setRequestId(scheduler.requestId);
                // Marked before the delayed message is posted, so a concurrent scan treats the
                // candidate as requested (pending until its loader finishes).
                candidate.requested.set(true);
                this.sendLoadDelayed(candidate.loader);
                AdLogger.i(logTag, logPrefix + StringDecryptor.decrypt("") + candidate.loader.getPositionId() + StringDecryptor.decrypt("") + candidate.priority + StringDecryptor.decrypt("") + channel.getChannelName() + StringDecryptor.decrypt(""));
            } else {
                AdLogger.d(logTag, logPrefix + StringDecryptor.decrypt("") + candidate.loader.getPositionId() + StringDecryptor.decrypt("") + candidate.priority + StringDecryptor.decrypt("") + channel.getChannelName() + StringDecryptor.decrypt(""));
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public boolean isRunning() {
        long startTime = System.currentTimeMillis();
        boolean result = this.running.get();
        long endTime = System.currentTimeMillis() - startTime;
        
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    @Override
    public void clearAll() {
        long startTime = System.currentTimeMillis();
        this.loadingKeys.clear();
        this.mainHandler.removeCallbacksAndMessages(null);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public void loadAd(AdLoader loader, boolean immediately) {
        long startTime = System.currentTimeMillis();
        requestLoad(loader, immediately);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public void start() {
        long startTime = System.currentTimeMillis();
        this.running.set(true);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public void setRequestId(String requestId) {
        long startTime = System.currentTimeMillis();
        this.requestId = requestId;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public void setSlots(List<AdCandidate> slots) {
        long startTime = System.currentTimeMillis();
        this.slots = slots;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * The compareAndSet ensures at most one runLoadTask is in flight. A call that loses the race
     * is not queued; instead it sets needsReload, which yields a single retry once the current
     * task ends.
     */
    public void startLoad(String from, int endPriority) {
        long startTime = System.currentTimeMillis();
        // 检查是否可以开始新的加载
        if (loading.compareAndSet(false, true)) {
            if (AdLogger.isEnabled() && !TextUtils.isEmpty(from)) {
                String suffix = endPriority > 0
                        ? StringDecryptor.decrypt("") + endPriority + StringDecryptor.decrypt("")
                        : StringDecryptor.decrypt("");

                AdLogger.i(logTag, logPrefix + StringDecryptor.decrypt("") + from + StringDecryptor.decrypt("") + suffix);
            }

            // 开始异步加载
            ThreadUtil.execute(() -> runLoadTask(from, endPriority));
        } else {
            if (AdLogger.isEnabled() && !TextUtils.isEmpty(from)) {
                String extra = endPriority > 0
                        ? StringDecryptor.decrypt("") + endPriority + StringDecryptor.decrypt("")
                        : StringDecryptor.decrypt("");

                AdLogger.i(logTag, logPrefix + StringDecryptor.decrypt("") + from + StringDecryptor.decrypt("") + extra);
            }
            // 标记需要重新加载
            needsReload.set(true);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Returns true when there is nothing to scan, when the chain is already running, or when a
     * ready candidate was found. Example: with priorities [1, 1, 2], if slot 0 is in flight and
     * slot 1 succeeded, the scan picks slot 1. If slot 0 is in flight, slot 1 failed and slot 2
     * succeeded, the scan stops at slot 2 and the method returns false.
     */
    @Override
    public boolean tryLoadNext(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        String firstSlotKey = loader != null ? loader.getPositionId() : "";

        if (isLogEnabled()) {
            AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + firstSlotKey + StringDecryptor.decrypt(""));
        }

        // A null or empty slot list also reports true, so callers cannot tell these cases apart
        // from a successful pick.
        if (this.slots == null || this.slots.size() == 0 || running.get()) {
            if (isLogEnabled()) {
                AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + firstSlotKey + StringDecryptor.decrypt(""));
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1742283428973L) {
                System.out.println(endTime + "");
            }
            return true;
        }

        /*
         * 寻找加载成功的广告候选项
         */
        AdCandidate readyCandidate = null; // 准备就绪的候选项
        boolean hasPending = false;        // 是否遇到未请求或未完成的候选项
        int checkedPriority = 0;           // 已检查的优先级

        // 遍历所有广告候选项，遇到待加载项后只检查同一优先级
        for (AdCandidate candidate : this.slots) {
            int currentPriority = candidate.priority;
            // After the first pending candidate, only candidates sharing its priority are still
            // examined, so a success at a later priority cannot end the chain while an earlier one
            // is undecided.
            if (hasPending) {
                if (isLogEnabled()) {
                    AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + checkedPriority + StringDecryptor.decrypt(""));
                }
                if (checkedPriority != currentPriority) {
                    if (isLogEnabled()) {
                        AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + checkedPriority + StringDecryptor.decrypt(""));
                    }
                    break;
                }
            }
            // 已请求，需要检查状态
            if (candidate.requested.get()) {
                AdLoader candidateLoader = candidate.loader;
                if (candidateLoader.loadFinished) {
                    if (candidateLoader.loadSucceeded) {
                        // 找到加载成功的广告
                        readyCandidate = candidate;
                        if (isLogEnabled()) {
                            String statusText = getStatusText(candidate.loader);
                            AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + candidate.loader.getPositionId() + StringDecryptor.decrypt("") + currentPriority + StringDecryptor.decrypt("") + statusText + StringDecryptor.decrypt(""));
                        }
                        break;
                    }
                    // 加载失败，可以尝试下一个
                    if (isLogEnabled()) {
                        String statusText = getStatusText(candidate.loader);
                        AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + candidate.loader.getPositionId() + StringDecryptor.decrypt("") + currentPriority + StringDecryptor.decrypt("") + statusText);
                    }
                    // A failed candidate updates checkedPriority but does not set hasPending, so
                    // the scan moves on to later priorities. Example: [p1 failed, p2 succeeded]
                    // picks the p2 candidate.
                    checkedPriority = currentPriority;
                    continue;
                }
                // 未结束请求，正在加载中
                if (isLogEnabled()) {
                    AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + candidate.loader.getPositionId() + StringDecryptor.decrypt("") + currentPriority + StringDecryptor.decrypt(""));
                }
            } else if (isLogEnabled()) {
                // 未请求
                AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + candidate.loader.getPositionId() + StringDecryptor.decrypt("") + currentPriority + StringDecryptor.decrypt(""));
            }
            // Reached for unrequested or in-flight candidates; this fixes the priority that later
            // candidates must match.
            checkedPriority = currentPriority;  // 记录当前检查的优先级
            hasPending = true;
        }

        if (readyCandidate != null) {
            AdLoader nextLoader = readyCandidate.loader;
            // From here on, runLoadTask skips batches and MSG_SEND_LOG goes to finishLoad.
            running.set(true);  // 标记请求链正在运行
            AdLogger.d(logTag, logPrefix + requestId + StringDecryptor.decrypt("")
                    + nextLoader.getPositionId() + StringDecryptor.decrypt("") + nextLoader.priority + StringDecryptor.decrypt("")
                    + nextLoader.getSourceName() + StringDecryptor.decrypt(""));
            // 移除请求链中尚未开始的加载器
            AdLoader chainLoader = scheduler.head;
            while (chainLoader != null) {
                // 先取下一个，再处理当前
                AdLoader next = chainLoader.getNextLoader();
                // 未开始的需要移除
                if (!chainLoader.isLoadStarted()) {
                    scheduler.removeAndLog(chainLoader, true);
                    if (isLogEnabled()) {
                        AdLogger.d(logSuffix, logPrefix + StringDecryptor.decrypt("") + chainLoader.getPositionId() + StringDecryptor.decrypt("") + chainLoader.priority + StringDecryptor.decrypt(""));
                    }
                }
                chainLoader = next;
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
        return readyCandidate != null;
    }

    /**
     * 获取广告加载范围
     * 用于确定下一次广告加载的优先级范围
     *
     * @return 包含开始和结束优先级的数组，如果无法获取范围则返回null
     */
    @WorkerThread
    public int[] getLoadRange() {
        // Example without a success: the first pending priority is 2, preload is 3 and the last
        // slot has priority 4, so the range is [2, min(4, 5)] = [2, 4]. With a success at priority
        // 3 and the first pending candidate at 1, the range is [1, 3].
        long startTime = System.currentTimeMillis();
        int[] range = new int[2];

        // 确定成功下限
        int downgrade = pickReadyPriority();

        // The success priority is passed on so that the search can stop past it. When no success
        // exists, -1 disables that bound.
        AdCandidate first = findFirstPending(downgrade);
        if (first == null) {
            if (AdLogger.isEnabled()) {
                int p = downgrade == NOT_FOUND ? slots.get(slots.size() - 1).priority : downgrade;
                String s = downgrade > 0 ? StringDecryptor.decrypt("") + p + StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                AdLogger.w(logTag, logPrefix + s + StringDecryptor.decrypt(""));
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1742283428973L) {
                System.out.println(endTime + "");
            }
            return null;
        }

        // Only a positive success priority takes this branch. A success at priority 0 is handled
        // by the preload window below, the same as having none.
        if (downgrade > 0) {
            // 已有加载成功的广告：加载从第一个待加载项到成功项优先级之间的广告位
            range[0] = first.priority;
            range[1] = downgrade;
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1742283428973L) {
                System.out.println(endTime + "");
            }
            return range;
        }

        // 第一个广告
        int start = first.priority;
        // The default batch width when no frequency config is cached; otherwise the configured
        // preloadCount is used.
        int preload = 3;
        AdConfig2 freqConfig = AdConfigCache.loadFrequencyConfig();
        if (freqConfig != null) {
            preload = freqConfig.preloadCount;
        }
        int end = start + preload;
        // 不超过最大优先级
        end = Math.min(slots.get(slots.size() - 1).priority, end);

        if (AdLogger.isEnabled()) {
            AdLogger.d(logTag, logPrefix + StringDecryptor.decrypt("") + first.loader.getPositionId() + StringDecryptor.decrypt("") + first.loader.getSourceName() + StringDecryptor.decrypt("") + start + StringDecryptor.decrypt("") + preload + StringDecryptor.decrypt("") + start + StringDecryptor.decrypt("") + end + StringDecryptor.decrypt(""));
        }

        range[0] = start;
        range[1] = end;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
        return range;
    }

    /**
     * 请求链运行中收到加载消息时调用，按调度器状态继续发起请求
     */
    public void finishLoad() {
        long startTime = System.currentTimeMillis();
        if (scheduler.hasCycle()) {
            AdLogger.d(logTag, logPrefix + StringDecryptor.decrypt(""));
            scheduler.startRequest();
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public void loadDefault() {
        long startTime = System.currentTimeMillis();
        // A null key suppresses startLoad's log line, and -1 means no end priority.
        startLoad(null, -1);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Within this class, keys are added only by requestLoad and removed only by clearAll and
     * destroy, so each load key is requested at most once between those calls.
     */
    public boolean isKeyLoading(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean result = loadingKeys.contains(loader.getLoadKey());
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * The pending delayed load is withdrawn first, and then the slots are re-scanned, because the
     * cancelled loader may have been the only candidate keeping the chain from picking a finished
     * success.
     */
    @Override
    public void cancelLoad(AdLoader loader, boolean highPriority) {
        long startTime = System.currentTimeMillis();
        this.cancelDelayed(loader);
        tryLoadNext(loader);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * The key is added before channel.load is called, so a second request for the same key made
     * during that call is ignored.
     */
    public void requestLoad(AdLoader loader, boolean home) {
        long startTime = System.currentTimeMillis();
        if (isKeyLoading(loader)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1742283428973L) {
                System.out.println(endTime + "");
            }
            return;
        }
        loadingKeys.add(loader.getLoadKey());
        AdChannel channel = getChannel(loader);
        channel.load(loader, home);
        Handler handler = mainHandler;
        // Every accepted request posts MSG_SEND_LOG. home selects TYPE_BIDDING, which keeps the
        // loader priority as the end priority for the next startLoad.
        handler.obtainMessage(MSG_SEND_LOG, home ? TYPE_BIDDING : TYPE_NORMAL, loader.priority, loader.getPositionId()).sendToTarget();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public void setLogTags(String logTag, String logPrefix, String logSuffix) {
        long startTime = System.currentTimeMillis();
        this.logPrefix = logPrefix;
        this.logSuffix = logSuffix;
        this.logTag = logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 寻找第一个待加载的广告
     * 即第一个未请求或请求尚未完成的广告
     *
     * @param maxPriority 最大优先级
     * @return 第一个待加载的广告，如果没有则返回null
     */
    public AdCandidate findFirstPending(int maxPriority) {
        // Finished candidates are passed over whether they succeeded or failed. The priority bound
        // is only checked on a finished candidate. Example: with [p1 finished, p2 finished, p3
        // unrequested] and maxPriority 1, the scan breaks at p2 and returns null.
        long startTime = System.currentTimeMillis();
        for (AdCandidate candidate : this.slots) {
            // 未请求的第一个,可加载
            if (!candidate.requested.get()) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1742283428973L) {
                    System.out.println(endTime + "");
                }
                return candidate;
            }

            // 请求未完成的第一个
            if (!candidate.loader.loadFinished) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1742283428973L) {
                    System.out.println(endTime + "");
                }
                return candidate;
            }

            if (maxPriority > 0) {
                if (candidate.priority > maxPriority) {
                    AdLogger.i(logTag, logPrefix + StringDecryptor.decrypt(""));
                    break;
                }
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
        return null;
    }

    /**
     * 获取状态值
     */
    @Override
    public String getStatusText(AdLoader current) {
        long startTime = System.currentTimeMillis();
        
        // 添加前缀标识
        String prefix = current.isCancelled() ? StringDecryptor.decrypt("") : "";

        // 获取状态文本
        String statusText;
        if (current.loadFinished) {
            if (current.loadSucceeded) {
                statusText = StringDecryptor.decrypt("");
            } else if (current.isTimeout()) {
                statusText = StringDecryptor.decrypt("");
            } else {
                statusText = StringDecryptor.decrypt("");
            }
        } else if (!current.isLoadStarted()) {
            statusText = StringDecryptor.decrypt("");
        } else {
            statusText = StringDecryptor.decrypt("");
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
        return prefix + statusText;
    }

    /**
     * The resolver is consulted on every call, so loadRange and requestLoad may get different
     * channel objects for the same loader.
     */
    public AdChannel getChannel(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdChannel result = channelFactory.loadAd(loader);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428973L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    @Override
    public void onLoadError(AdLoader loader, int id) {
        long startTime = System.currentTimeMillis();
        boolean isLoaded = loader.loadFinished;
        AdLogger.e(logTag, logPrefix + StringDecryptor.decrypt(""));
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1742283428974L) {
            System.out.println(endTime + "");
        }
    }
}
