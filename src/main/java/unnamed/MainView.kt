/*
 * Contract for the main screen's page switching and its cache of views.
 */
package unnamed

import android.view.View

/** 主界面视图契约 */
interface MainView {
    fun onPageSelected(position: Int)
    fun clearViewCache()
    fun findCachedView(id: Int): View?
}
