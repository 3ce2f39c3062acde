/*
 * Wraps a GPUImage filter as a bitmap transformation: transform loads the source bitmap into a
 * fresh GPUImage, applies the held filter and returns the filtered bitmap. Equality and hashing go
 * through the filter, while the disk cache key combines fixed ID bytes with the filter's string
 * form.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GpuFilterTransformation extends BitmapTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CacheKey.CHARSET);
    private static final int VERSION = 1;

    private GPUImageFilter gpuFilter;

    /**
     * The filter reference is kept as given, so later changes to that filter object affect later
     * transforms and cache keys.
     */
    public GpuFilterTransformation(GPUImageFilter filter) {
        gpuFilter = filter;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GpuFilterTransformation
                && ((GpuFilterTransformation) o).gpuFilter.equals(gpuFilter);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /**
     * Unchecked cast: T is whatever the caller assigns to, and a mismatch fails with
     * ClassCastException at that call site.
     */
    public <T> T getFilter() {
        return (T) gpuFilter;
    }

    @Override
    public Bitmap transform(@NonNull Context context,
                               @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth, outHeight and pool are not read, so the output size is whatever GPUImage
        // yields for the source.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(gpuFilter);
        Bitmap result =  gpuImage.getBitmapWithFilterApplied();
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Filters with equal toString output share disk cache entries even when equals tells them
        // apart.
        messageDigest.update(gpuFilter.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals as long as the filter's hashCode agrees with its equals.
        return 1751294359 + gpuFilter.hashCode();
    }
}
