/*
 * Supplies the set of animators to run for a given view.
 */
package unnamed

import android.animation.Animator
import android.view.View

interface AnimatorProvider {
  fun createAnimators(view: View): Array<Animator>
}
