/*
 * Contract for a track selection that extends ExoPlayer's TrackSelection. It adds hooks to turn
 * adaptation on and off, evaluate quality against buffered chunk queues, decide on track switches
 * and exclude tracks at a given time. Its Factory builds selections from TrackGroupSpec
 * definitions, and each spec pairs a format with track indices and a type.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.List;

public interface PlaybackTrackSelection extends TrackSelection {

   public interface Factory {
      /**
       * Returns selections built from the given definitions together with the track groups, source
       * factory and timeline.
       */
      PlaybackTrackSelection[] createTracks(TrackGroupSpec[] definitions, TrackGroupArray2 trackGroups, MediaSource.Factory mediaSourceFactory, Timeline timeline);
   }

   void disableAdaptation();

   void enableAdaptation();

    AudioFormat getPlaybackInfo();

   int getSelectionReason();

   @Nullable
   Object getSelectionData();

   int getTrackCount();

   int getBufferedQuality();

   int evaluateQuality(long bufferedDurationUs, List<? extends MediaChunk> queue);

   boolean isTrackExcluded(int index, long nowMs);

   void onPlaybackStarted();

   void setEnabled(boolean enabled);

   void setPlaybackSpeed(float speed);

   boolean shouldSwitchTrack(long bufferedDurationUs, PlaybackState playbackState, List<? extends MediaChunk> list);

   boolean isTrackBlacklisted(int index, long nowMs);

   void resetSelection();

   void updateSelectedTrack(long startTimeUs, long endTimeUs, long convertedEndTimeUs, List<? extends MediaChunk> list, MediaChunkIterator[] iterators);

   public static final class TrackGroupSpec {
      public final Format group;
      public final int[] tracks;
      public final int type;

       /**
        * Shorthand that takes the track indices as varargs and uses type 0.
        */
       public TrackGroupSpec(Format group, int... tracks) {
           this(group, tracks, 0);
       }

       public TrackGroupSpec(Format group, int[] tracks, int type) {
           this.group = group;
           this.tracks = tracks;
           this.type = type;
       }
   }
}
