// Stand-in for BackgroundLibrary's BLView (com.noober.background, not served by Maven Central): a plain View (the library's
// bl_* background attributes are not read; layouts give it a background of their own).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BLView extends View {
    public BLView(Context context) {
        super(context);
    }

    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
