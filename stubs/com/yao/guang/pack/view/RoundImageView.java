// Stand-in for the ad SDK com.yao.guang (RoundImageView): the SDK's rounded image view; only the members its callers use.
package com.yao.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends android.widget.ImageView {
    public RoundImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
