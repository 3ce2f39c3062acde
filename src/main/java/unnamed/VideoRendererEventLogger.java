/*
 * Provides static no-op handlers for video renderer events, so invoking any of them has no effect
 * on the passed callback or arguments.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

// Empty callback bodies; each takes the receiving callback as its first argument.
public final class VideoRendererEventLogger {

    /**
     * The dropped-frame count and elapsed time are accepted but discarded.
     */
    public static void onDroppedFrames(VideoRendererCallback callback, int droppedFrameCount, long elapsedMs) {
    }

    public static void onVideoEnabled(VideoRendererCallback callback, DecoderCounterSet counters) {
    }

    public static void onVideoDecoderInitialized(VideoRendererCallback callback, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void onVideoFrameProcessingOffset(VideoRendererCallback callback, long totalProcessingOffsetUs, int frameCount) {
    }

    public static void onVideoInputFormatChangedWithReuse(VideoRendererCallback callback, TrackFormat format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void onVideoCodecError(VideoRendererCallback callback, Exception error) {
    }

    /**
     * Kept alongside onVideoInputFormatChangedWithReuse, which also receives the decoder reuse
     * evaluation; both bodies are empty.
     */
    @Deprecated
    public static void onVideoInputFormatChanged(VideoRendererCallback callback, TrackFormat format) {
    }

    public static void onVideoDisabled(VideoRendererCallback callback, DecoderCounterSet counters) {
    }

    /**
     * The output object and render time are ignored.
     */
    public static void onRenderedFirstFrame(VideoRendererCallback callback, Object output, long renderTimeMs) {
    }

    public static void onVideoDecoderReleased(VideoRendererCallback callback, String decoderName) {
    }

    /**
     * The new VideoDimensions are received and ignored.
     */
    public static void onVideoSizeChanged(VideoRendererCallback callback, VideoDimensions videoSize) {
    }
}
