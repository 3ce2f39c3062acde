package unnamed

import android.view.View

/**
 * Single-method callback that receives the clicked view.
 */
interface ViewClickListener {
    fun onClick(view: View)
}
