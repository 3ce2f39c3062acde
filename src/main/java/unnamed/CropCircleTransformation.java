/*
 * Deprecated bitmap transformation that crops images to a circle by passing the pool and target
 * size to TransformUtils.circleCrop. All instances are interchangeable: equals accepts any
 * CropCircleTransformation, hashCode is a constant, and the disk cache key comes from one fixed ID
 * string, so cached results are shared across instances.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

@Deprecated
public class CropCircleTransformation extends BitmapTransformation
{
    /**
     * Appended to ID, so changing it changes the disk cache key.
     */
    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.CropCircleTransformation." + VERSION;

    public CropCircleTransformation()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CropCircleTransformation;
    }

    @Override
    public Bitmap transform(@NonNull Context context,
                               @NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight)
    {
		return TransformUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        messageDigest.update(ID.getBytes(CacheKey.CHARSET));
    }

    @Override
    public int hashCode()
    {
        return 1288474723;
    }

    @Override
    public String toString()
    {
        return "CropCircleTransformation()";
    }
}
