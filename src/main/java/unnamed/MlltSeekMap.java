/*
 * Seek map built from the reference table of an ID3 MLLT frame, relating playback time to byte
 * position by linear interpolation between reference points. create adds up byte and millisecond
 * deltas into two parallel arrays, and the constructor stores them and fills in the duration.
 * getSeekPoints and getPosition locate a bracketing reference through interpolatePair. Time values
 * inside the tables are milliseconds, converted to and from microseconds at the public methods.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.metadata.id3.MlltFrame;

public final class MlltSeekMap implements SeekMap {

  /** Creates a new {@link MlltSeekMap}. */
  public static MlltSeekMap create(
      long firstFrameBytePosition, MlltFrame mlltFrame, long durationUs) {
    // There is one reference per deviation plus the starting point; for example, 2 deviations give
    // 3 entries, with index 0 at the first frame.
    int referenceCount = mlltFrame.bytesDeviations.length + 1;
    long[] referenceTimesUs = new long[referenceCount];
    long[] referencePositions = new long[referenceCount];
    referenceTimesUs[0] = firstFrameBytePosition;
    referencePositions[0] = 0;
    long position = 0;
    for (int index = 1; index <= mlltFrame.bytesDeviations.length; index++) {
      // Each step adds the fixed spacing plus that step's deviation; for example, spacing 400 with
      // deviations 5 and then -3 gives start+405 and start+802.
      firstFrameBytePosition += mlltFrame.bytesBetweenReference + mlltFrame.bytesDeviations[index - 1];
      // Milliseconds accumulate the same way; for example, spacing 26 with deviations 1 and then 0
      // gives 27 and 53.
      position += mlltFrame.millisecondsBetweenReference + mlltFrame.millisecondsDeviations[index - 1];
      referenceTimesUs[index] = firstFrameBytePosition;
      referencePositions[index] = position;
    }
    return new MlltSeekMap(referenceTimesUs, referencePositions, durationUs);
  }

  private final long[] referencePositions;
  private final long[] referenceTimesUs;
  private final long durationUs;

  private MlltSeekMap(long[] referencePositions, long[] referenceTimesUs, long durationUs) {
    this.referenceTimesUs = referencePositions;
    this.referencePositions = referenceTimesUs;

    // An unset duration is taken from the last reference time.
    if (durationUs == -9223372036854775807L) {
      // The last entry holds the sum of all accumulated steps, and msToUs scales it from
      // milliseconds to microseconds.
      this.durationUs = AndroidVersion.msToUs(referenceTimesUs[referenceTimesUs.length - 1]);
    } else {
      this.durationUs = durationUs;
    }
  }

  private static Pair<Long, Long> interpolatePair(
      long input, long[] inputReferences, long[] outputReferences) {
    // Finds the reference index for input; its value and the next one bracket the interpolation.
    int referenceIndex = AndroidVersion.binarySearchFloor(inputReferences, input, true, true);
    long inputValue = inputReferences[referenceIndex];
    long outputValue = outputReferences[referenceIndex];
    // At the last reference there is no next point, so the reference pair itself is returned
    // rather than the input.
    if (referenceIndex == inputReferences.length - 1) {
      return Pair.create(inputValue, outputValue);
    }
    long nextInputValue = inputReferences[referenceIndex + 1];
    long nextOutputValue = outputReferences[referenceIndex + 1];
    // Equal neighbouring inputs would divide by zero, so the proportion is 0 in that case; for
    // example, input 40 between 27 and 53 with outputs 405 and 802 gives 0.5 and an output of 405
    // + 198 = 603 after truncation.
    double proportion =
        nextInputValue == inputValue
            ? 0.0
            : ((double) input - inputValue) / (nextInputValue - inputValue);
    return Pair.create(
        input, outputValue + (long) (proportion * (nextOutputValue - outputValue)));
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    Pair<Long, Long> timeMsAndPosition;
    // The requested time is clamped to the range from 0 to durationUs before it is converted to
    // milliseconds, so seeks outside that range land at the ends.
    timeMsAndPosition =
        interpolatePair(
            AndroidVersion.usToMs(AndroidVersion.constrainValue(timeUs, 0, durationUs)),

            referencePositions,
            referenceTimesUs);
    long timeUs2 = AndroidVersion.msToUs(timeMsAndPosition.first);
    long position = timeMsAndPosition.second;
    // Only one TimePosition is passed to SeekPoints.
    return new SeekPoints(new TimePosition(timeUs2, position));
  }

  @Override
  public long getPosition(long timeUs) {
    // Unlike getSeekPoints, timeUs is passed on without clamping or unit conversion, and only the
    // interpolated output goes through msToUs.
    return AndroidVersion.msToUs(
        interpolatePair(
                timeUs,

                referenceTimesUs,
                referencePositions)
            .second);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDataEndPosition() {
    return -1L;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }
}
