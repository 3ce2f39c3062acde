/*
 * Contract for a download task that reports progress, totals, status, errors and its path, and
 * offers lifecycle calls to pause, reset, free and mark it done. Nested interfaces cover handling
 * message snapshots and starting a task with a listener. Speed-control methods come from
 * Listeners.SpeedControl.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadTask3 extends Listeners.SpeedControl {

    interface SnapshotListener {

        boolean acceptSnapshot(MessageSnapshot snapshot);

        MessageSnapshot toErrorSnapshot(Throwable t);

        boolean handleBlockComplete(MessageSnapshot snapshot);

        boolean handleRetry(MessageSnapshot snapshot);

        boolean handleWarn(MessageSnapshot snapshot);

        SnapshotQueue getSnapshotQueue();
    }

    interface TaskControl {

        void start();

        boolean attachListener(DownloadListener listener);
    }

    boolean isStarted();

    boolean isOver();

    long getSoFarBytes();

    long getTotalBytes();

    Throwable getThrowable();

    String getPath();

    boolean isCompleted();

    int getErrorCode();

    byte getStatus();

    void markDone();

    boolean pause();

    void free();

    void reset();

}
