/*
 * View callback that receives the loaded list of GravityBean items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.util.ArrayList

interface GravityListener : BaseView {
    fun onGravityBeansLoaded(gravityList: ArrayList<GravityBean>)
}
