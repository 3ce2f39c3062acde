/*
 * Rebuilds a debug strip for a list item. The strip is cleared each time, then either hidden or
 * given one text view showing the item's execId.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** 列表条目的调试信息栏：调试模式下显示素材 id，否则隐藏 */
object DebugLayoutHelper {

    fun initDebugView(root: LinearLayout?, item: ExecCardSource) {
        root ?: return
        // Clearing first keeps a reused row from stacking old labels.
        root.removeAllViews()
        if (!DebugManager.isDebugMode()) {
            root.visibility = View.GONE
            return
        }
        root.visibility = View.VISIBLE
        root.addView(TextView(root.context).apply { text = item.execId })
    }
}
