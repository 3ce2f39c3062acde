// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served by Maven Central): a popup whose content sits in the middle.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.Gravity;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;
    protected View contentView;

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        centerPopupContainer = new FrameLayout(getContext());
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentView = inflateImpl(centerPopupContainer);
    }

    @Override
    protected int getMaxWidth() {
        int max = super.getMaxWidth();
        return max != 0 ? max : (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
