/*
 * View callback receiving an updated list of widget beans.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import java.util.ArrayList

interface WidgetUpdateCallback : BaseView{
    fun updateWidgets(arrayList: ArrayList<WidgetBean>)
}
