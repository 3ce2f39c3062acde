// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup, not served by Maven Central): a popup whose content sits just below the view
// given to XPopup.Builder.atView (at the top left when there is none).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        attachPopupContainer = new FrameLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        View atView = popupInfo.atView;
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationOnScreen(location);
            lp.leftMargin = location[0] + popupInfo.offsetX;
            lp.topMargin = location[1] + atView.getHeight() + popupInfo.offsetY;
        }
        addView(attachPopupContainer, lp);
        inflateImpl(attachPopupContainer);
    }
}
