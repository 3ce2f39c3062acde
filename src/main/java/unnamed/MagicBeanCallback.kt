/*
 * View callback, extending BaseView, that receives the loaded MagicBean list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.util.ArrayList

interface MagicBeanCallback : BaseView {
    fun onMagicBeansLoaded(magicBeans: ArrayList<MagicBean>)
}
