/*
 * Base for popup animators. It holds the animated view, a duration and an optional PopupAnimation,
 * and tracks whether an animation is running. Subclasses implement initAnimator, onShow and
 * onDismiss. The two apply helpers attach listeners that set isAnimating true on start and false
 * on end, for either ViewPropertyAnimator or ValueAnimator animations.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupAnimator {

    public View targetView;
    /**
     * Updated by the listeners the two apply methods attach, so an animation that never passes
     * through them leaves this flag unchanged.
     */
    public boolean isAnimating = false;
    public int animationDuration=0;
    public PopupAnimation popupAnimation;

    /**
     * Leaves targetView and popupAnimation null and the duration 0 until a subclass assigns them.
     */
    public BasePopupAnimator() {
        
    }

    public BasePopupAnimator(View targetView, int animationDuration) {
        this(targetView, animationDuration, null);
    }

    public BasePopupAnimator(View targetView, int animationDuration, PopupAnimation popupAnimation) {
        
        this.targetView = targetView;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    /**
     * setListener replaces any listener already on the ViewPropertyAnimator, so a caller's
     * listener set before this call is lost. Setting one afterwards stops the flag from updating.
     */
    public ViewPropertyAnimator applyAnimationListener(ViewPropertyAnimator animate) {
        
        return animate.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });
    }

    public int getAnimationDuration() {
        
        return animationDuration;
    }

    /**
     * removeAllListeners first drops every listener already attached, so only the flag-tracking
     * listener remains. Callers must add their own listeners after this call.
     */
    public ValueAnimator applyValueAnimatorListener(ValueAnimator animator) {
        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });
        return animator;
    }

    public abstract void initAnimator();

    public abstract void onShow();

    public abstract void onDismiss();
}
