/*
 * Holds two unrelated pieces of list and tab UI. The first is a floating promotion view, held
 * weakly: trackView shows it, onMineTab hides it, and onNonMineTab shows it again. The second,
 * attach, adds a scroll listener to a RecyclerView. Each time scrolling stops, it walks the
 * visible positions and reports each ExecCardSource item's execId to EventTracker3 at most once.
 * The set of reported ids belongs to that one attach call.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.lang.ref.WeakReference

/** 主界面悬浮的推广入口：登记后展示，切到"我的"tab 时隐藏，切回其他 tab 时再展示 */
object ExposureTracker {
    /**
     * A weak reference, so this object does not keep the view or its activity alive. Once the view
     * is collected, the tab calls do nothing.
     */
    private var floatView: WeakReference<View>? = null

    fun trackView(view: View) {
        floatView = WeakReference(view)
        view.visibility = View.VISIBLE
    }

    fun onMineTab() {
        floatView?.get()?.visibility = View.GONE
    }

    fun onNonMineTab() {
        floatView?.get()?.visibility = View.VISIBLE
    }

    /** 列表曝光打点：滑动停止时上报新露出的条目，每个条目只报一次 */
    fun attach(recyclerView: RecyclerView) {
        // Captured by this listener only. Attaching again, or attaching to another list, starts
        // with an empty set, so those ids can be reported again.
        val reported = HashSet<String>()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // Positions are checked only when scrolling settles, not on every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val manager = rv.layoutManager as? LinearLayoutManager ?: return
                val adapter = rv.adapter as? BaseQuickAdapter<*, *> ?: return
                // Partly visible items count too. When nothing is visible both ends are -1, so the
                // index is negative and getItemOrNull gives null.
                for (position in manager.findFirstVisibleItemPosition()..manager.findLastVisibleItemPosition()) {
                    // Subtracting the header count turns a list position into a data index.
                    // Headers, footers and positions out of range give null. Items that are not
                    // ExecCardSource are skipped.
                    val item = adapter.getItemOrNull(position - adapter.headerLayoutCount) as? ExecCardSource ?: continue
                    // HashSet.add is false for an id already seen, so the same execId is sent once
                    // per attach.
                    if (reported.add(item.execId)) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(StringDecryptor.decrypt(""), item.execId)
                        )
                    }
                }
            }
        })
    }
}
