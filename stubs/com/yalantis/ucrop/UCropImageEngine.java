// Stand-in for uCrop's UCropImageEngine (com.yalantis.ucrop, PictureSelector's fork, not served by Maven Central): how the crop
// screen loads images; kept for the callers that set one (this stand-in's crop decodes the image itself).
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
