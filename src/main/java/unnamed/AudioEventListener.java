/*
 * Declares the callbacks for audio rendering events and an EventDispatcher that posts each event
 * to a Handler, so the listener runs on that handler's thread. A dispatcher built with a null
 * listener stores a null handler, and then every public method does nothing, so callers can invoke
 * it without checking. On an input format change the listener gets the deprecated
 * onAudioFormatChanged first, then onAudioInputFormatChanged. Disabling refreshes the counters
 * with ensureUpdated both before posting and again on the handler thread.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

/**
 * A listener for audio rendering information.
 */
public interface AudioEventListener {

    void onAudioEnabled(DecoderCounters counters);

    void onAudioInputFormatChanged(
            AudioFormat audioFormat, @Nullable DecoderReuseEvaluation decoderReuseEvaluation);

    /**
     * EventDispatcher.audioPositionAdvancing passes its playoutStartSystemTimeMs argument here
     * unchanged as positionUs.
     */
    void onAudioPositionAdvancing(long positionUs);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onAudioDecoderReleased(String decoderName);

    void onAudioDisabled(DecoderCounters counters);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);

    void onAudioSinkError(Exception audioSinkError);

    /**
     * Called with the new input format, before
     * {@link #onAudioInputFormatChanged(AudioFormat, DecoderReuseEvaluation)}.
     */
    @Deprecated
    void onAudioFormatChanged(AudioFormat audioFormat);

    void onAudioCodecError(Exception decoderException);

    void onAudioDecoderInitialized(
            String decoderName, long initializedTimestampMs, long initializationDurationMs);

    /**
     * A helper class to dispatch events to an {@link AudioEventListener}.
     */
    final class EventDispatcher {

        /**
         * Null exactly when listener is null; the public methods test only this field, and that is
         * enough to guard the listener calls.
         */
        @Nullable
        private final Handler handler;
        @Nullable
        private final AudioEventListener listener;

        /**
         * Creates an instance.
         *
         * @param handler  Handler on which listener methods are dispatched; not used if the listener is {@code null}.
         * @param listener The listener.
         */
        public EventDispatcher(@Nullable Handler handler, @Nullable AudioEventListener listener) {
            // A non-null listener requires a handler, which goes through DrmUtil.checkNotNull;
            // with a null listener the handler argument is ignored and the field is set to null.
            this.handler = listener != null ? DrmUtil.checkNotNull(handler) : null;
            this.listener = listener;
        }

        /**
         * Invokes {@link AudioEventListener#onAudioEnabled(DecoderCounters)}.
         */
        public void audioEnabled(final DecoderCounters decoderCounters) {
            if (handler != null) {
                // The call is posted, not made directly, so the listener runs on the handler's
                // thread; the final parameters are captured by the lambda.
                handler.post(() -> dispatchAudioEnabled(decoderCounters));
            }
        }

        /**
         * Invokes {@link AudioEventListener#onAudioDecoderInitialized(String, long, long)}.
         */
        public void decoderInitialized(
                final String decoderName,
                final long initializedTimestampMs,
                final long initializationDurationMs) {
            if (handler != null) {
                handler.post(() -> dispatchDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs));
            }
        }

        /**
         * Invokes {@link AudioEventListener#onAudioInputFormatChanged(AudioFormat,
         * DecoderReuseEvaluation)}.
         */
        public void audioInputFormatChanged(
                final AudioFormat audioFormat,
                @Nullable final DecoderReuseEvaluation decoderReuseEvaluation) {
            if (handler != null) {
                handler.post(() -> dispatchAudioInputFormatChanged(audioFormat, decoderReuseEvaluation));
            }
        }

        /**
         * Invokes {@link AudioEventListener#onAudioPositionAdvancing(long)}.
         */
        public void audioPositionAdvancing(final long playoutStartSystemTimeMs) {
            if (handler != null) {
                handler.post(() -> dispatchAudioPosition(playoutStartSystemTimeMs));
            }
        }

        /**
         * Invokes {@link AudioEventListener#onAudioUnderrun(int, long, long)}.
         */
        public void audioUnderrun(
                final int bufferSize, final long bufferSizeMs, final long elapsedSinceLastFeedMs) {
            if (handler != null) {
                handler.post(() -> dispatchAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs));
            }
        }

        /**
         * Invokes {@link AudioEventListener#onAudioDecoderReleased(String)}.
         */
        public void decoderReleased(String decoderName) {
            if (handler != null) {
                // Posts dispatchDecoderCreated, which calls onAudioDecoderReleased with the same
                // name.
                handler.post(() -> dispatchDecoderCreated(decoderName));
            }
        }

        /**
         * Invokes {@link AudioEventListener#onAudioDisabled(DecoderCounters)}.
         */
        public void disableAudio(final DecoderCounters decoderCounters) {
            // Counters are refreshed here on the caller's thread and again in
            // dispatchDecoderInputFormatChanged before onAudioDisabled runs.
            decoderCounters.ensureUpdated();
            if (handler != null) {
                handler.post(() -> dispatchDecoderInputFormatChanged(decoderCounters));
            }
        }

        /**
         * Invokes {@link AudioEventListener#onSkipSilenceEnabledChanged(boolean)}.
         */
        public void skipSilenceEnabledChanged(final boolean skipSilenceEnabled) {
            if (handler != null) {
                handler.post(() -> dispatchSkipSilence(skipSilenceEnabled));
            }
        }

        /**
         * Invokes {@link AudioEventListener#onAudioSinkError(Exception)}.
         */
        public void audioSinkError(final Exception audioSinkError) {
            if (handler != null) {
                handler.post(() -> dispatchAudioSinkError(audioSinkError));
            }
        }

        /**
         * Invokes {@link AudioEventListener#onAudioCodecError(Exception)}.
         */
        public void audioCodecError(final Exception audioCodecError) {
            if (handler != null) {
                handler.post(() -> dispatchDecoderError(audioCodecError));
            }
        }

        /**
         * castNonNull is sound here because these dispatch methods run only from posted runnables,
         * and those are posted only when handler, and therefore listener, is non-null.
         */
        private void dispatchAudioEnabled(DecoderCounters decoderCounters) {
            Nullness.castNonNull(listener).onAudioEnabled(decoderCounters);
        }

        private void dispatchDecoderInitialized(
                String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            Nullness.castNonNull(listener)
                    .onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
        }

        private void dispatchAudioInputFormatChanged(
                AudioFormat audioFormat, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
            // The deprecated callback must run first, then the newer one with the reuse
            // evaluation, as the interface documents.
            Nullness.castNonNull(listener).onAudioFormatChanged(audioFormat);
            Nullness.castNonNull(listener).onAudioInputFormatChanged(audioFormat, decoderReuseEvaluation);
        }

        private void dispatchAudioPosition(long playoutStartSystemTimeMs) {
            Nullness.castNonNull(listener).onAudioPositionAdvancing(playoutStartSystemTimeMs);
        }

        private void dispatchAudioUnderrun(
                int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            Nullness.castNonNull(listener)
                    .onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }

        private void dispatchDecoderCreated(String decoderName) {
            Nullness.castNonNull(listener).onAudioDecoderReleased(decoderName);
        }

        private void dispatchDecoderInputFormatChanged(DecoderCounters decoderCounters) {
            decoderCounters.ensureUpdated();
            Nullness.castNonNull(listener).onAudioDisabled(decoderCounters);
        }

        private void dispatchSkipSilence(boolean skipSilenceEnabled) {
            Nullness.castNonNull(listener).onSkipSilenceEnabledChanged(skipSilenceEnabled);
        }

        private void dispatchAudioSinkError(Exception audioSinkError) {
            Nullness.castNonNull(listener).onAudioSinkError(audioSinkError);
        }

        private void dispatchDecoderError(Exception decoderException) {
            Nullness.castNonNull(listener).onAudioCodecError(decoderException);
        }
    }
}
