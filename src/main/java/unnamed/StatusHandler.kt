/*
 * Default callbacks for a StateLayout state view. Show adds the view the first time and afterwards
 * only makes it visible, while hide sets it to GONE without removing it. The companion object
 * serves as the shared default handler.
 */
package unnamed

import android.view.View
import com.drake.statelayout.StateLayout
import com.drake.statelayout.Status

interface StatusHandler {

    fun onShow(container: StateLayout, state: View, status: Status, any: Any?) {
        if (container.indexOfChild(state) != -1) {
            state.visibility = View.VISIBLE
        } else {
            container.addView(state)
        }
    }

    fun onHide(container: StateLayout, state: View, status: Status, any: Any?) {
        state.visibility = View.GONE
    }

    companion object DefaultStatusHandler : StatusHandler
}
