/*
 * Abstract lifecycle base whose hooks, covering creation, binding, start, stop, events, data
 * changes and destruction, all default to no-ops, so subclasses override only what they need.
 */
package unnamed

import android.view.ViewGroup

abstract class CourseViewBase {
    open fun onCreate() {}

    open fun onBind(parent: ViewGroup? = null) {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onRefresh() {}

    open fun onRecycle() {}

    open fun onDestroy() {}

    open fun onPause() {}

    open fun onDetach() {}

    open fun onEvent(code: String) {}

    open fun onDataChanged(data: AdError) {}
}
