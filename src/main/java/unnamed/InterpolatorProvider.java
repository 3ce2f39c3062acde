package unnamed;

import android.view.animation.Interpolator;

/**
 * Supplies an animation interpolator.
 */
public interface InterpolatorProvider {
    Interpolator getInterpolator();
}
