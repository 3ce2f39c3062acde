/*
 * Glide transformation that runs the GPUImage pixelation filter with a configurable pixel size, 10
 * by default. equals, hashCode and the disk cache key all derive from the pixel size, so
 * transformations with equal sizes compare equal and share cache entries.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

public class PixelationTransformation extends GpuFilterTransformation {

    private static final String ID2 =
            "jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation.1";
    private static final int VERSION2 = 1;

    private float pixel;

    public PixelationTransformation() {
        this(10.0F);
    }

    public PixelationTransformation(float pixelSize) {
        super(new GPUImagePixelationFilter());
        this.pixel = pixelSize;
        ((GPUImagePixelationFilter) getFilter()).setPixel(pixel);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PixelationTransformation
                && ((PixelationTransformation) o).pixel == pixel;
    }

    @Override
    public int hashCode() {
        // Scales the size by 10 and truncates, so 10.0 gives 1525023760; near sizes such as 10.01
        // and 10.05 share a hash, which equals still tells apart.
        return 1525023660 + (int) (pixel * 10);
    }

    @Override
    public String toString() {
        return "PixelationFilterTransformation(pixel=" + pixel + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appends the size to the ID, so the default 10.0 yields the ID followed by "10.0" and
        // each size gets its own cache key.
        messageDigest.update((ID2 + pixel).getBytes(u60f3u8f6cu8f6cu73a9u73a9u73a9u60f3u7545.转想玩畅想));
    }
}
