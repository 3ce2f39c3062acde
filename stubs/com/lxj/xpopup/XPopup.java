// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the builder that sets a popup's options and hands it back.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {
    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) { this.context = context; }

        public Builder dismissOnTouchOutside(Boolean value) { popupInfo.isDismissOnTouchOutside = value; return this; }
        public Builder dismissOnBackPressed(Boolean value) { popupInfo.isDismissOnBackPressed = value; return this; }
        public Builder hasShadowBg(Boolean value) { popupInfo.hasShadowBg = value; return this; }
        public Builder shadowBgColor(int color) { popupInfo.shadowBgColor = color; return this; }
        public Builder hasStatusBar(boolean value) { popupInfo.hasStatusBar = value; return this; }
        public Builder setFullScreen(boolean value) { popupInfo.isFullScreen = value; return this; }
        public Builder hasStatusBarShadow(Boolean value) { popupInfo.hasStatusBarShadow = value; return this; }
        public Builder isDestroyOnDismiss(boolean value) { popupInfo.isDestroyOnDismiss = value; return this; }
        /**
         * Only stored: these stub popups never read popupAnimation, and only customAnimator
         * animates, whereas XPopup plays the chosen built-in animation.
         */
        public Builder popupAnimation(PopupAnimation value) { popupInfo.popupAnimation = value; return this; }
        public Builder customAnimator(PopupAnimator value) { popupInfo.customAnimator = value; return this; }
        public Builder atView(View view) { popupInfo.atView = view; return this; }
        public Builder offsetX(int value) { popupInfo.offsetX = value; return this; }
        public Builder offsetY(int value) { popupInfo.offsetY = value; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public LoadingPopupView asLoading(CharSequence title, int bindLayoutId) {
            LoadingPopupView popupView = new LoadingPopupView(context, bindLayoutId);
            popupView.setTitle(title);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
