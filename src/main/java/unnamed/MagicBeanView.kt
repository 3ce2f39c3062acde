/*
 * View contract that receives the magic-screen bean to show, which may be null.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

interface MagicBeanView : BaseView {
    fun showMagicBean(bean: MagicBean?)
}
