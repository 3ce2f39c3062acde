/*
 * Lets a BaseView receive loaded LandingBean items through one callback.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

import java.util.ArrayList

interface LandingDataCallback : BaseView {
    fun onLandingDataReceived(data: ArrayList<LandingBean>)
}
