// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served by Maven Central): the options a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public int shadowBgColor = 0;
    public boolean hasStatusBar = true;
    public boolean isFullScreen = false;
    public Boolean hasStatusBarShadow = false;
    public boolean isDestroyOnDismiss = false;
    public PopupAnimation popupAnimation = null;
    public PopupAnimator customAnimator = null;
    public View atView = null;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public int offsetX;
    public int offsetY;
}
