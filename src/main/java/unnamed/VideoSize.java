package unnamed;

import android.os.Bundle;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

/** Represents the size of a video. */
public final class VideoSize implements Bundleable {

  private static final int FIELD_HEIGHT = 1;
  private static final int FIELD_PIXEL_RATIO = 3;
  private static final int FIELD_ROTATION = 2;
  private static final int FIELD_WIDTH = 0;

  /** The default instance with all the fields initialized with default values. */
  public static final VideoSize ZERO_SIZE = new VideoSize(0, 0);

  private static final int DEFAULT_ROTATION = 0;
  private static final float DEFAULT_PIXEL_RATIO = 1;
  private static final int DEFAULT_WIDTH = 0;
  private static final int DEFAULT_HEIGHT = 0;

  /** The width of the video in pixels. */
  public final @IntRange(from = 0) int width;

  /** The height of the video in pixels. */
  public final @IntRange(from = 0) int height;

  /** The rotation of the video in degrees, from 0 to 359. */
  public final @IntRange(from = 0, to = 359) int rotationDegrees;

  /** The width to height ratio of pixels in the video. */
  public final @FloatRange(from = 0, fromInclusive = false) float pixelWidthHeightRatio;

  /**
   * Constructs a VideoSize with {@link #rotationDegrees} and {@link #pixelWidthHeightRatio} set to
   * their default values.
   *
   * @param width See {@link #width}.
   * @param height See {@link #height}.
   */
  public VideoSize(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
    this(width, height, DEFAULT_ROTATION, DEFAULT_PIXEL_RATIO);
  }

  /**
   * Constructs a VideoSize.
   *
   * @param width See {@link #width}.
   * @param height See {@link #height}.
   * @param rotationDegrees See {@link #rotationDegrees}.
   * @param pixelWidthHeightRatio See {@link #pixelWidthHeightRatio}.
   */
  public VideoSize(
      @IntRange(from = 0) int width,
      @IntRange(from = 0) int height,
      @IntRange(from = 0, to = 359) int rotationDegrees,
      @FloatRange(from = 0, fromInclusive = false) float pixelWidthHeightRatio) {
    this.width = width;
    this.height = height;
    this.rotationDegrees = rotationDegrees;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof VideoSize)) {
      return false;
    } else {
      VideoSize other = (VideoSize) obj;
      return this.width == other.width
          && this.height == other.height
          && this.rotationDegrees == other.rotationDegrees
          && this.pixelWidthHeightRatio == other.pixelWidthHeightRatio;
    }
  }

  @Override
  public int hashCode() {
    int result = 7;
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + rotationDegrees;
    result = 31 * result + Float.floatToRawIntBits(pixelWidthHeightRatio);
    return result;
  }

  // Bundleable implementation.

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(keyForField(FIELD_WIDTH), width);
    bundle.putInt(keyForField(FIELD_HEIGHT), height);
    bundle.putInt(keyForField(FIELD_ROTATION), rotationDegrees);
    bundle.putFloat(keyForField(FIELD_PIXEL_RATIO), pixelWidthHeightRatio);
    return bundle;
  }

  public static final Creator<VideoSize> CREATOR = bundle -> {
    int width = bundle.getInt(keyForField(FIELD_WIDTH), DEFAULT_WIDTH);
    int height = bundle.getInt(keyForField(FIELD_HEIGHT), DEFAULT_HEIGHT);
    int rotationDegrees = bundle.getInt(keyForField(FIELD_ROTATION), DEFAULT_ROTATION);
    float pixelWidthHeightRatio =
        bundle.getFloat(keyForField(FIELD_PIXEL_RATIO), DEFAULT_PIXEL_RATIO);
    return new VideoSize(width, height, rotationDegrees, pixelWidthHeightRatio);
  };

  private static String keyForField(int field) {
    return Integer.toString(field, Character.MAX_RADIX);
  }
}
