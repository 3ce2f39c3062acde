/*
 * Extension that passes the time, 500 by default, and block to OnDebounceClickListener.
 */
package unnamed

import android.view.View
import com.drake.brv.listener.OnDebounceClickListener

/**
 * <pre>
 *     View相关的扩展方法都定义在此
 * </pre>
 */
fun View.setDebounceClickListener(time: Long = 500L, block: Function1<View, Unit>) {
    setOnClickListener(OnDebounceClickListener(time, block))
}
