/*
 * Builds one short Toast on the application context whose view is inflated from the given layout;
 * show displays it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast

/** 以给定布局代替文字展示的 Toast */
class CustomToast(context: Context, layoutId: Int) {
    private val toast = Toast(context.applicationContext).apply {
        view = LayoutInflater.from(context).inflate(layoutId, null)
        duration = Toast.LENGTH_SHORT
    }

    fun show() = toast.show()
}
