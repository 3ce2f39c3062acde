/*
 * Gesture listener that turns a fling into a scroll of the given WheelView.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Only the vertical velocity is passed on and horizontal velocity is ignored; returning
        // true marks the fling as handled.
        this.wheelView.scrollBy(velocityY);
        return true;
    }
}
