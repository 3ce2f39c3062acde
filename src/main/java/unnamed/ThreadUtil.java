/*
 * Routes Runnables to three places: a cached background pool for parallel work, a single scheduled
 * worker thread that runs tasks one after another and can delay them, and a Handler on the main
 * looper for UI work. All three are created once when the class loads and are never shut down, so
 * every caller shares them. runSafely is the exception and runs the task on the caller's own
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * SDK 线程工具：后台线程池、单一工作线程（可延时）与主线程 Handler。
 */
public final class ThreadUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    private ThreadUtil() {
    }

    /** 在后台线程池执行 */
    public static void runInBackground(Runnable task) {
        background.execute(task);
    }

    /** 在工作线程上按顺序执行 */
    public static void runOnWorker(Runnable task) {
        worker.execute(task);
    }

    /** 在后台线程池执行 */
    public static void execute(Runnable task) {
        background.execute(task);
    }

    /** 延时 delayMs 毫秒后在工作线程执行 */
    public static void execute(Runnable task, long delayMs) {
        // Delayed tasks share the one worker thread with runOnWorker, so a long task there holds
        // back both queued and delayed tasks.
        worker.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    /** 在主线程执行 */
    public static void runOnUiThread(Runnable task) {
        mainHandler.post(task);
    }

    /** 延时 delayMs 毫秒后在主线程执行 */
    public static void postDelayed(Runnable task, long delayMs) {
        mainHandler.postDelayed(task, delayMs);
    }

    /** 在当前线程执行（task 可为空），task 抛出的异常不外传 */
    public static void runSafely(Runnable task) {
        if (task == null) {
            return;
        }
        // Only Exception subclasses are caught here; an Error thrown by the task still propagates
        // to the caller.
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
