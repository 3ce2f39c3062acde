package unnamed

import android.view.View
import java.lang.ref.WeakReference

/** 主界面悬浮的推广入口：登记后展示，切到"我的"tab 时隐藏，切回其他 tab 时再展示 */
object ExposureTracker {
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
}
