/*
 * Colors a TextView from a ColorBean; for a disabled bean it runs the callback instead and leaves
 * the color untouched.
 */
package unnamed

import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

object TextColorHelper {

    fun applyTextColor(view: TextView, bean: ColorBean, onDisabled: Function0<Unit>) {
        if (bean.disable) {
            onDisabled.invoke()
        } else {
            view.setTextColor(bean.color)
        }
    }

}
