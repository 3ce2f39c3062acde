/*
 * Compresses an image from an ImageSource into a file. The constructor reads only the dimensions,
 * and compress derives a sample size from them, decodes, rotates JPEGs by their stored orientation
 * and writes PNG or JPEG at quality 60. The source is opened once in the constructor and three
 * more times in compress, so it must support repeated open calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Checker;

public class ImageCompressor {
    private ImageSource source;
    private File file;
    private boolean forcePng;
    private int width;
    private int height;

    /**
     * 构造函数，初始化图片加载选项，读取图片尺寸
     */
    public ImageCompressor(ImageSource source, File saveFile, boolean forcePng) throws IOException {
        this.file = saveFile;
        this.source = source;
        this.forcePng = forcePng;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeStream(source.open(), null, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    /**
     * Bitmap 旋转方法
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private int calculateSampleSize() {
        // Odd sides are rounded up to even, which changes the fields themselves. Example:
        // 3000x4000 gives scale 0.75 and longSide 4000, so the result is 2; 1000x2000 gives scale
        // 0.5, so ceil(2000 / 2560) = 1.
        width = (width % 2 == 1) ? width + 1 : width;
        height = (height % 2 == 1) ? height + 1 : height;

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = ((float) shortSide / longSide);

        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) return 1;
            if (longSide < 4990) return 2;
            if (longSide > 4990 && longSide < 10240) return 4;
            return longSide / 1280;
        } else if (scale <= 0.5625 && scale > 0.5) {
            int sampleSize = longSide / 1280;
            return sampleSize != 0 ? sampleSize : 1;
        } else {
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    /**
     * 图片压缩
     */
    public File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateSampleSize();

        // 使用 this.source 读取图片输入流
        Bitmap tagBitmap = BitmapFactory.decodeStream(source.open(), null, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        if (Checker.SINGLE.isJPG(source.open())) {
            tagBitmap = rotateBitmap(tagBitmap, Checker.SINGLE.getOrientation(source.open()));
        }

        // PNG is used when forced or when the bitmap has alpha, since JPEG cannot keep it; the
        // quality of 60 affects only JPEG output.
        tagBitmap.compress(forcePng || tagBitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
        // The bitmap is recycled once its bytes are in memory and must not be used after this.
        tagBitmap.recycle();

        // 写入文件并关闭输出流
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(stream.toByteArray());
        fos.flush();
        fos.close();
        stream.close();

        return file;
    }
}
