// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's fork, not served by Maven Central). The crop screen is not rebuilt:
// start() crops the source image itself, centred to the first aspect ratio asked for and scaled down to the max result size,
// writes it to the destination and hands the fragment the result the crop screen would (RESULT_OK, output Uri under "output");
// started from an Activity, the result reaches its onActivityResult through the Activity's own pending result (REQUEST_CROP).
package com.yalantis.ucrop;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private final Uri source;
    private final Uri destination;
    private float ratioX, ratioY;
    private int maxWidth, maxHeight;
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public UCrop withAspectRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public UCrop withOptions(Options options) {
        if (options.aspectRatios != null && options.aspectRatios.length > 0) {
            AspectRatio ratio = options.aspectRatios[Math.min(Math.max(options.selectedByDefault, 0), options.aspectRatios.length - 1)];
            withAspectRatio(ratio.getAspectRatioX(), ratio.getAspectRatioY());
        }
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        Intent data = new Intent();
        int code = cropInto(context, data);
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, code, data));
    }

    public void start(Activity activity) {
        Intent data = new Intent();
        int code = cropInto(activity, data);
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        try {
            activity.createPendingResult(REQUEST_CROP, data, flags).send(code);
        } catch (PendingIntent.CanceledException ignored) {
            // the activity is gone: nobody waits for the result
        }
    }

    /** Crops into the destination and fills {@code data} as the crop screen would; returns its result code. */
    private int cropInto(Context context, Intent data) {
        try {
            int[] size = crop(context);
            data.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            data.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, size[0]);
            data.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, size[1]);
            return Activity.RESULT_OK;
        } catch (Exception e) {
            data.putExtra(EXTRA_ERROR, e);
            return RESULT_ERROR;
        }
    }

    private int[] crop(Context context) throws Exception {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IllegalArgumentException("cannot decode " + source);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) w = Math.round(h * ratioX / ratioY);
            else h = Math.round(w * ratioY / ratioX);
        }
        Bitmap out = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        float scale = 1f;
        if (maxWidth > 0 && w > maxWidth) scale = Math.min(scale, (float) maxWidth / w);
        if (maxHeight > 0 && h > maxHeight) scale = Math.min(scale, (float) maxHeight / h);
        if (scale < 1f) out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        try (OutputStream os = context.getContentResolver().openOutputStream(destination)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return new int[]{out.getWidth(), out.getHeight()};
    }

    public static class Options {
        private int selectedByDefault;
        private AspectRatio[] aspectRatios;

        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatio) {
            this.selectedByDefault = selectedByDefault;
            this.aspectRatios = aspectRatio;
        }

        /** Gestures of the crop screen's tabs; this stand-in has no crop screen, so they change nothing. */
        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
        }
    }
}
