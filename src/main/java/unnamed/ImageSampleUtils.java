/*
 * Works out how much to downsample or scale an image for a target view. computeImageSampleSize
 * picks an integer sample size from the source and target dimensions according to the scale type.
 * It then passes that value through fitSampleSizeToMax, so the decoded size stays within
 * maxBitmapSize, which the static initializer fills once from the GL texture limit.
 * computeMinImageSampleSize gives the smallest divisor that fits that limit, and computeImageScale
 * gives a float factor for the final bitmap. resolveImageSize fills in missing target dimensions
 * from a default.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class ImageSampleUtils {

	private static final int DEFAULT_MAX_TEXTURE_SIZE = 2048;


	/**
	 * Assigned once in the static initializer, with width and height both taken from the single
	 * texture-size value.
	 */
	private static ImageDimensions maxBitmapSize;

	// Largest bitmap size the GL driver can handle, never below the default
	static {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		int maxW = Math.max(maxTextureSize[0], DEFAULT_MAX_TEXTURE_SIZE);
		int maxH = Math.max(maxTextureSize[0], DEFAULT_MAX_TEXTURE_SIZE);
		maxBitmapSize = new ImageDimensions(maxW, maxH);
	}


	private ImageSampleUtils(){}


	public static int computeImageSampleSize(ImageDimensions imageSize, ImageDimensions targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		final int srcWidth = imageSize.getWidth();
		final int srcHeight = imageSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		int scale = 1;
		switch (viewScaleType) {
		case FIT_INSIDE:
			if (powerOf2Scale) {
				final int halfWidth = srcWidth / 2;
				final int halfHeight = srcHeight / 2;
				// Doubles the scale until both halved dimensions fit the target: 4000x3000 into
				// 500x500 halves to 2000x1500, and the loop stops at 4 (500 and 375).
				while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
					scale *= 2;
				}
			} else {
				// Integer division, so 4000x3000 into 500x500 gives max(8, 6) = 8. A zero target
				// dimension throws ArithmeticException.
				scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
			}
			break;
		case CROP:
			if (powerOf2Scale) {
				final int halfWidth = srcWidth / 2;
				final int halfHeight = srcHeight / 2;
				// Stops as soon as either halved dimension fits, so the other dimension stays at
				// least as large as the target.
				while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
					scale *= 2;
				}
			} else {
				// Takes the smaller ratio so the target is still covered: 4000x3000 into 500x500
				// gives min(8, 6) = 6.
				scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
			}
			break;
		default:
			break;
		}

		// Integer division yields 0 when the source is smaller than the target.
		if (scale < 1) {
			scale = 1;
		}
		scale = fitSampleSizeToMax(srcWidth, srcHeight, scale, powerOf2Scale);

		return scale;
	}
	
	// Grows the sample size until the decoded image fits within the maximum bitmap size
	private static int fitSampleSizeToMax(int imageWidth, int imageHeight, int inSampleSize, boolean powerOf2Scale) {
		int maxWidth = maxBitmapSize.getWidth();
		int maxHeight = maxBitmapSize.getHeight();
		// Power-of-2 mode doubles the sample size and the other mode steps it by one, until both
		// decoded dimensions fit.
		while ((imageWidth / inSampleSize) > maxWidth || (imageHeight / inSampleSize) > maxHeight) {
			if (powerOf2Scale) {
				inSampleSize *= 2;
			} else {
				inSampleSize += 1;
			}
		}
		return inSampleSize;
	}

	public static int computeMinImageSampleSize(ImageDimensions imageSize) {
		final int srcWidth = imageSize.getWidth();
		final int srcHeight = imageSize.getHeight();
		final int targetWidth = maxBitmapSize.getWidth();
		final int targetHeight = maxBitmapSize.getHeight();

		// Uses the ceiling so that a 4100-wide image against a 2048 limit gives 3, not 2.
		final int widthScale = (int) Math.ceil((float) srcWidth / targetWidth);
		final int heightScale = (int) Math.ceil((float) srcHeight / targetHeight);

		return Math.max(widthScale, heightScale);
	}

	public static float computeImageScale(ImageDimensions imageSize, ImageDimensions targetSize, ViewScaleType viewScaleType, boolean stretch) {
		final int srcWidth = imageSize.getWidth();
		final int srcHeight = imageSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		final float widthScale = (float) srcWidth / targetWidth;
		final float heightScale = (float) srcHeight / targetHeight;

		int destWidth;
		int destHeight;
		// FIT_INSIDE matches the side with the larger ratio so the whole image fits, and CROP
		// matches the smaller so the target is covered. For example, 1000x500 into 200x200 with
		// FIT_INSIDE gives ratios 5 and 2.5 and a destination of 200x100.
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			destWidth = targetWidth;
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
			destHeight = targetHeight;
		}

		float scale = 1;
		// Without stretch only downscaling counts, and with stretch any change to both sides does.
		// In the example above, the scale is 200/1000 = 0.2.
		if ((!stretch && destWidth < srcWidth && destHeight < srcHeight) || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
			scale = (float) destWidth / srcWidth;
		}
		return scale;
	}

	public static ImageDimensions resolveImageSize(ImageTarget imageTarget, ImageDimensions defaultImageSize) {
		// Each non-positive dimension of the target is replaced independently by the matching
		// default dimension.
		int width = imageTarget.getWidth();
		if (width <= 0) width = defaultImageSize.getWidth();

		int height = imageTarget.getHeight();
		if (height <= 0) height = defaultImageSize.getHeight();

		return new ImageDimensions(width, height);
	}
}
