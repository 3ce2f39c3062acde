/*
 * View that receives one LandingBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

interface LandingBeanView : BaseView {
    fun showLandingBean(bean: LandingBean)
}
