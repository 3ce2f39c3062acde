/*
 * Implements TaskProcessor by passing its one stored task and each media item to a DownloadHelper
 * static method, then returning that same task.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadHelper;

public final class Processor implements TaskProcessor {
    public final DownloadTask3 delegate;

    public Processor(DownloadTask3 task2) {
        this.delegate = task2;
    }

    @Override
    public final DownloadTask3 process(MediaItem mediaItem) {
        DownloadTask3 task2 = this.delegate;
        DownloadHelper.想玩玩转转想畅转(task2, mediaItem);
        return task2;
    }
}
