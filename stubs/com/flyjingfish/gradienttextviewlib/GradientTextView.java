// Stand-in for GradientTextView (com.flyjingfish.gradienttextviewlib, not served by Maven Central): a plain AppCompatTextView;
// the library's gradient text and stroke attributes are not read; setGradientColors paints the text in the first colour.
package com.flyjingfish.gradienttextviewlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradientColors(int[] gradientColors) {
        if (gradientColors != null && gradientColors.length > 0) setTextColor(gradientColors[0]);
    }
}
