/*
 * Holds the settings for one image save: target size, compression format and quality, source and
 * target paths, and a listener. These are all fixed by the constructor. The source and output Uris
 * are filled in later through setters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImageSaveConfig {
    private int            width;
    private int            height;
    /**
     * Null until setSourceUri is called; the constructor leaves it unset.
     */
    private Uri            sourceUri;
    /**
     * Null until setOutputUri is called, so getOutputUri can return null before then.
     */
    private Uri            outputUri;
    private int            quality;
    private String         sourcePath;
    private String         targetPath;
    private Bitmap.CompressFormat compressFormat;
    private ImageProcessListener listener;

    /**
     * Stores quality and the size as given, with no range or null checks.
     */
    public ImageSaveConfig(int width, int height, Bitmap.CompressFormat compressFormat, int quality, String sourcePath, String targetPath, ImageProcessListener listener) {
        this.width = width;
        this.height = height;
        this.compressFormat = compressFormat;
        this.quality = quality;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.listener = listener;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public int getWidth() {
        return width;
    }

    public void setSourceUri(Uri uri) {
        this.sourceUri = uri;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public int getHeight() {
        return height;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getQuality() {
        return quality;
    }

    public ImageProcessListener getListener() {
        return listener;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

}
