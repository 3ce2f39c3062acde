/*
 * Keeps a sparse list of timestamp and value points, seeded with time 0 and the initial value, and
 * answers lookups against it. addSample keeps a point only when it lies at least WINDOW_SIZE past
 * the last kept timestamp; sampleRange returns the stored point at or around a time, and
 * getValueAt maps a value back to its timestamp.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

public final class SlidingWindowSampler implements qt {
    @VisibleForTesting
    public static final long WINDOW_SIZE = 100000L;
    private long lastUpdate;
    private final long totalDuration;
    private final LongList timestamps;
    private final LongList values;

    public SlidingWindowSampler(long l, long l2, long l3) {
        this.lastUpdate = l;
        this.totalDuration = l3;
        this.timestamps = new LongList();
        this.values = new LongList();
        this.timestamps.add(0L);
        this.values.add(l2);
    }

    public boolean isWithinWindow(long l) {
        // With the last timestamp at 0, a sample at 99999 is inside the window and dropped, while
        // one at 100000 is kept because the test is strict less-than.
        return l - this.timestamps.get(this.timestamps.size() - 1) < WINDOW_SIZE;
    }

    @Override
    public SeekResult.SeekResultPoint sampleRange(long l) {
        TimePosition timePosition;
        TimePosition timePosition2;
        int n = AndroidVersion.floorIndex(this.timestamps, l, true, true);
        // A single point is returned on an exact time match or when n is the last index, since
        // there is no following point to pair with.
        if ((timePosition2 = new TimePosition(this.timestamps.get(n), this.values.get(n))).time == l || n == this.timestamps.size() - 1) {
            return new SeekResult.SeekResultPoint(timePosition2);
        }
        timePosition = new TimePosition(this.timestamps.get(n + 1), this.values.get(n + 1));
        return new SeekResult.SeekResultPoint(timePosition2, timePosition);
    }

    public void setLastUpdate(long l) {
        this.lastUpdate = l;
    }

    @Override
    public long getValueAt(long l) {
        // Searches the values list rather than the timestamps and returns the timestamp at that
        // index, the reverse of sampleRange.
        int n = AndroidVersion.floorIndex(this.values, l, true, true);
        return this.timestamps.get(n);
    }

    @Override
    public long getLastUpdate() {
        return this.lastUpdate;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public long getTotalDuration() {
        return this.totalDuration;
    }

    public void addSample(long l, long l2) {
        if (this.isWithinWindow(l)) {
            return;
        }
        this.timestamps.add(l);
        this.values.add(l2);
    }
}
