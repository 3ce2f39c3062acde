// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served by Maven Central): a popup view shown in a real Android
// Dialog window. The subclass's impl layout is inflated on the first show(), then onCreate() runs once; show()/dismiss()
// call beforeShow()/onShow() and onDismiss(); a touch outside the content or Back dismisses it when its PopupInfo allows.
// As a LifecycleOwner it is created with onCreate(), resumed while shown, stopped when dismissed, destroyed with onDestroy().
// A popup is done with by calling its onDestroy(), which closes its dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    protected final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public PopupInfo popupInfo;
    private Dialog hostDialog;
    private boolean created;
    private boolean showing;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    protected int getImplLayoutId() {
        return -1;
    }

    /** Places the impl layout into this view; each kind of popup puts its content where it shows. */
    protected abstract void addInnerContent();

    protected View inflateImpl(ViewGroup container) {
        View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        ViewGroup.LayoutParams lp = impl.getLayoutParams();
        int maxWidth = getMaxWidth(), maxHeight = getMaxHeight();
        if (getPopupWidth() > 0) lp.width = getPopupWidth();
        else if (maxWidth > 0 && (lp.width == ViewGroup.LayoutParams.MATCH_PARENT || lp.width > maxWidth)) lp.width = maxWidth;
        if (getPopupHeight() > 0) lp.height = getPopupHeight();
        else if (maxHeight > 0 && (lp.height == ViewGroup.LayoutParams.MATCH_PARENT || lp.height > maxHeight)) lp.height = maxHeight;
        container.addView(impl, lp);
        return impl;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected boolean onBackPressed() {
        return false;
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
        if (hostDialog != null) hostDialog.dismiss();
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    /** The container that holds the impl layout. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The inflated impl layout. */
    public View getPopupImplView() {
        View content = getPopupContentView();
        return content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0 ? ((ViewGroup) content).getChildAt(0) : content;
    }

    public BasePopupView show() {
        if (showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (!created) {
            created = true;
            addInnerContent();
            View content = getPopupContentView();
            if (content != null) content.setClickable(true); // touches on the content don't reach the outside listener
            setOnClickListener(v -> {
                if (popupInfo.isDismissOnTouchOutside) dismiss();
            });
            onCreate();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        if (hostDialog == null) {
            hostDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            hostDialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            hostDialog.setOnDismissListener(d -> onHostDismissed());
            hostDialog.setOnKeyListener((d, keyCode, e) -> keyCode == android.view.KeyEvent.KEYCODE_BACK
                    && e.getAction() == android.view.KeyEvent.ACTION_UP && onBackPressed()); // true: the popup handled back
        }
        hostDialog.setCancelable(popupInfo.isDismissOnBackPressed);
        if (popupInfo.isFullScreen) hostDialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setBackgroundColor(popupInfo.hasShadowBg ? (popupInfo.shadowBgColor != 0 ? popupInfo.shadowBgColor : 0x7F000000) : Color.TRANSPARENT);
        beforeShow();
        hostDialog.show();
        showing = true;
        View content = getPopupContentView();
        if (popupInfo.customAnimator != null && content != null) {
            popupInfo.customAnimator.targetView = content;
            popupInfo.customAnimator.initAnimator();
            popupInfo.customAnimator.animateShow();
        }
        onShow();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return this;
    }

    public void dismiss() {
        if (!showing || hostDialog == null) return;
        if (popupInfo.customAnimator != null && popupInfo.customAnimator.targetView != null) popupInfo.customAnimator.animateDismiss();
        hostDialog.dismiss();
    }

    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        dismiss();
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    private void onHostDismissed() {
        if (!showing) return;
        showing = false;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (afterDismiss != null) {
            Runnable r = afterDismiss;
            afterDismiss = null;
            r.run();
        }
        if (popupInfo.isDestroyOnDismiss) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            onDestroy();
        }
    }
}
