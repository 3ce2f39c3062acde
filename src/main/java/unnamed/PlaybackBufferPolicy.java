/*
 * Declares the callbacks a player uses to decide whether to keep loading and when buffered media
 * is enough to start playback, plus lifecycle hooks and the allocator.
 */
package unnamed;

import com.google.android.exoplayer2.Renderer;

public interface PlaybackBufferPolicy {
    boolean shouldContinueLoading(long playbackPosition, float playbackSpeed, boolean rebufferingNow, long targetLiveOffsetUs);

    boolean shouldStartPlayback(long bufferedDurationUs, long availableDurationUs, float playbackSpeed);

    boolean isLoadingAllowed();

    Allocator2 getAllocator();

    void onStopped();

    void onReleased();

    void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelection2[] trackSelections2);

    void onPrepared();

    long getBackBufferDurationUs();
}
