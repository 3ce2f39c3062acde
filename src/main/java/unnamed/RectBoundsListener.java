/*
 * Callback that is handed a RectF through its single method.
 */
package unnamed;

import android.graphics.RectF;

public interface RectBoundsListener {
  void onRectReady(RectF rectangle);
}
